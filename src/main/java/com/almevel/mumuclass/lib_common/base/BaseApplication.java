/*
 * Application start-up: initialises ARouter and LitePal, then loads four server settings from a
 * properties file in the assets into static fields of HttpClient. Any exception while reading is
 * printed and swallowed, and start-up carries on.
 */
package com.almevel.mumuclass.lib_common.base;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.almevel.mumuclass.lib_common.utils.http.HttpClient;

import org.litepal.LitePal;

import java.io.InputStream;
import java.util.Properties;

/**
 * 应用入口：初始化路由，读取服务器地址
 */
public class BaseApplication extends Application {
    /** 当前教材 */
    public static String bookId;
    /** 当前学科 */
    public static String subjectId;

    @Override
    public void onCreate() {
        super.onCreate();
        // Routing and the database are set up before the file read, so they are ready even if the
        // read fails.
        ARouter.init(this);
        LitePal.initialize(this);
        // 服务器地址来自 assets/server.properties
        try {
            InputStream in = getAssets().open("server.properties");
            Properties p = new Properties();
            p.load(in);
            in.close();
            // getProperty returns null for a missing key, so an absent entry sets that HttpClient
            // field to null.
            HttpClient.interfase = p.getProperty("interfase");
            HttpClient.question = p.getProperty("question");
            HttpClient.JIFENURL = p.getProperty("JIFENURL");
            HttpClient.task = p.getProperty("task");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
