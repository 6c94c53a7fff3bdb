/*
 * Holds the process-wide cache: a cache directory path, the notice settings and access to the
 * logged-in user. init must run before anything uses cachePath, because only init assigns it. The
 * getters read from memory first and fall back to what SaveDate stored, so each value is parsed at
 * most once until something clears it.
 */
package com.almevel.activity;

import android.content.Context;

import com.almevel.mumuclass.lib_common.base.GlobalVariable;
import com.almevel.mumuclass.lib_common.entity.AppNoticeConfig;
import com.almevel.mumuclass.lib_common.entity.User;
import com.almevel.mumuclass.lib_common.utils.JsonUtils;
import com.almevel.mumuclass.lib_common.utils.SaveDate;

import java.io.File;

/**
 * 应用缓存：登录用户、通知设置和本地缓存目录
 */
public class AppCache {
    /** 本地缓存目录 */
    public static String cachePath;
    private static AppNoticeConfig noticeConfig;

    /**
     * An instance method that sets only static fields. It creates the "mumu" folder under the app
     * cache dir and clears noticeConfig, so the next getNoticeConfig parses the stored JSON again.
     */
    public void init(Context context) {
        File dir = new File(context.getCacheDir(), "mumu");
        dir.mkdirs();
        cachePath = dir.getAbsolutePath();
        noticeConfig = null;
    }

    /**
     * 当前用户：先取内存中的，没有再取本地保存的，都没有返回 null
     */
    public static User getUser(Context context) {
        User user = GlobalVariable.getInstance().getUser();
        if (user == null) {
            // Whatever is parsed is put into GlobalVariable, even null, so a missing stored user
            // leaves both places null and the method returns null.
            user = JsonUtils.objectFromJson(SaveDate.getInstence(context).getUser(), User.class);
            GlobalVariable.getInstance().setUser(user);
        }
        return user;
    }

    public static AppNoticeConfig getNoticeConfig(Context context) {
        if (noticeConfig == null) {
            noticeConfig = JsonUtils.objectFromJson(SaveDate.getInstence(context).getNoticeConfig(), AppNoticeConfig.class);
        }
        // The fallback makes sure callers never get null, even when nothing was stored or the
        // stored JSON fails to parse.
        if (noticeConfig == null) {
            noticeConfig = new AppNoticeConfig();
        }
        return noticeConfig;
    }

    public static void saveNoticeConfig(AppNoticeConfig config) {
        // Only the in-memory copy is replaced, and nothing is written to SaveDate here; after
        // init, getNoticeConfig reads the stored value again.
        noticeConfig = config;
    }
}
