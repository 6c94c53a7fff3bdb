/*
 * Builds a plain list of school administrators from the school info saved on the device. The
 * entries come from the array under key "104" of that saved JSON, and each row shows a real name
 * and user number.
 */
package com.almevel.acfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.almevel.mumuclass.lib_common.entity.TableUserInfo;
import com.almevel.mumuclass.lib_common.utils.JsonUtils;
import com.almevel.mumuclass.lib_common.utils.SaveDate;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校管理员列表，取自学校通讯录保存的学校信息（"104"）
 */
public class SchoolAdminFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> names = new ArrayList<>();
        List<TableUserInfo> admins = JsonUtils.listFromJsonWithSubKey(
                SaveDate.getInstence(getContext()).getSchoolInfo(), TableUserInfo.class, "104");
        // When the saved info is absent or has nothing under "104", names stays empty and the list
        // simply shows no rows.
        if (admins != null) {
            for (TableUserInfo admin : admins) {
                // Same "name  number" text, with two spaces, as the rows in ContactsAdapter.
                names.add(admin.getRealName() + "  " + admin.getUserNo());
            }
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        // The ListView itself is the fragment's root view, so no layout is inflated and no
        // container is attached.
        return list;
    }
}
