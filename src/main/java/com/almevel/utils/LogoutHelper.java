/*
 * Ends the session with one static call; both user stores are cleared before the login activity is
 * started.
 */
package com.almevel.utils;

import android.content.Context;
import android.content.Intent;

import com.almevel.login.LoginActivity;
import com.almevel.mumuclass.lib_common.base.GlobalVariable;
import com.almevel.mumuclass.lib_common.utils.SaveDate;

/**
 * 退出登录：清除保存的和内存中的用户，以新任务打开登录页
 */
public class LogoutHelper {
    public static void logout(Context context) {
        SaveDate.getInstence(context).setUser("");
        GlobalVariable.getInstance().setUser(null);
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK allows starting from a non-activity context, and CLEAR_TASK empties the back
        // stack so Back cannot return to signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
