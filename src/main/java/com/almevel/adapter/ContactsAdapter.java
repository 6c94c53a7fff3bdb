/*
 * Lays out the school contacts as one flat list: a teacher header row, the teachers, an admin
 * header row, then the admins. Positions are mapped onto the two lists by getItem, which returns
 * null for the header rows, and getView styles any null item as a header. Both lists must be
 * non-null.
 */
package com.almevel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.almevel.mumuclass.lib_common.entity.TableUserInfo;

import java.util.List;

/**
 * 学校通讯录：教师标题、教师、学校管理员标题、学校管理员；都没有时没有行
 */
public class ContactsAdapter extends BaseAdapter {
    private Context context;
    private List<TableUserInfo> teachers;
    private List<TableUserInfo> admins;

    public ContactsAdapter(Context context, List<TableUserInfo> teachers, List<TableUserInfo> admins) {
        this.context = context;
        setData(teachers, admins);
    }

    /**
     * 保存传入的列表本身（不复制），列表以后的变化也会显示
     */
    public void setData(List<TableUserInfo> teachers, List<TableUserInfo> admins) {
        this.teachers = teachers;
        this.admins = admins;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Two header rows are always added when either list has entries; for example, 3 teachers
        // and 2 admins give 3 + 2 + 2 = 7 rows, and 0 teachers with 2 admins still give 4 rows,
        // including an empty teacher section.
        return teachers.isEmpty() && admins.isEmpty() ? 0 : teachers.size() + admins.size() + 2;
    }

    @Override
    public TableUserInfo getItem(int position) {
        // With 3 teachers the headers sit at positions 0 and 4.
        if (position == 0 || position == teachers.size() + 1) {
            return null;
        }
        // With 3 teachers, positions 1 to 3 map to teachers 0 to 2, and position 5 maps to
        // admins.get(5 - 3 - 2), which is admins.get(0).
        return position <= teachers.size() ? teachers.get(position - 1) : admins.get(position - teachers.size() - 2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item_contacts layout must have a TextView as its root, because both reused and new
        // views are cast to TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(com.almevel.template.R.layout.item_contacts, parent, false));
        TableUserInfo user = getItem(position);
        if (user == null) {
            // Only two null positions exist, so any header other than position 0 is the admin
            // header.
            view.setText(position == 0 ? "教师" : "学校管理员");
            view.setBackgroundColor(Color.LTGRAY);
        } else {
            view.setText(user.getRealName() + "  " + user.getUserNo());
            // The background is set in both branches because a recycled view may have been a
            // header before.
            view.setBackgroundColor(Color.WHITE);
        }
        return view;
    }
}
