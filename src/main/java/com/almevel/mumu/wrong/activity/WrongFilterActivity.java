package com.almevel.mumu.wrong.activity;

import android.app.Activity;
import android.content.Intent;

import com.almevel.mumuclass.lib_common.base.BaseViewActivity;

/**
 * 错题筛选
 */
public class WrongFilterActivity extends BaseViewActivity {

    public static void startForResult(Activity activity, int requestCode, String subjectId, String classId, String status, String pashCode) {
        Intent intent = new Intent(activity, WrongFilterActivity.class)
                .putExtra("subjectId", subjectId)
                .putExtra("classId", classId)
                .putExtra("status", status)
                .putExtra("pashCode", pashCode);
        activity.startActivityForResult(intent, requestCode);
    }
}
