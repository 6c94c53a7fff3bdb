package com.almevel.mumuclass.lib_common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * 本地保存的设置和数据
 */
public class SaveDate {
    private static SaveDate instance;
    private final Context context;
    private final SharedPreferences sp;

    private SaveDate(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("save_date", Context.MODE_PRIVATE);
    }

    public static SaveDate getInstence(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new SaveDate(context.getApplicationContext());
        }
        return instance;
    }

    private String get(String key) {
        return sp.getString(key, "");
    }

    private void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getLastUrl() {
        return get("lastUrl");
    }

    public String getLastUrlExersice() {
        return get("lastUrlExersice");
    }

    public String getLastUrljifen() {
        return get("lastUrljifen");
    }

    public String getLastUrlTask() {
        return get("lastUrlTask");
    }

    /**
     * 是否第一次打开应用
     */
    public boolean isOnce() {
        return sp.getBoolean("once", true);
    }

    public void setOnce(boolean once) {
        sp.edit().putBoolean("once", once).apply();
    }

    public String getUser() {
        return get("user");
    }

    public void setUser(String json) {
        put("user", json);
    }

    public String getSchoolInfo() {
        return get("schoolInfo");
    }

    public void setSchoolInfo(String json) {
        put("schoolInfo", json);
    }

    public String getNoticeConfig() {
        return get("noticeConfig");
    }

    public void setNoticeConfig(String json) {
        put("noticeConfig", json);
    }

    public boolean isStuWriteToast() {
        return sp.getBoolean("stuWriteToast", true);
    }

    public void setStuWriteToast(boolean show) {
        sp.edit().putBoolean("stuWriteToast", show).apply();
    }

    /**
     * 学年，默认为当前学年：8 月起算新学年
     */
    public String getStudyYear() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.MONTH) >= Calendar.AUGUST ? c.get(Calendar.YEAR) : c.get(Calendar.YEAR) - 1;
        return sp.getString("studyYear", String.valueOf(year));
    }

    /**
     * 学期，默认为当前学期：2 到 7 月为第 2 学期
     */
    public String getStudyPeriod() {
        int month = Calendar.getInstance().get(Calendar.MONTH);
        return sp.getString("studyPeriod", month >= Calendar.FEBRUARY && month < Calendar.AUGUST ? "2" : "1");
    }
}
