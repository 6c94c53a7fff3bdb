package com.almevel.mumuclass.lib_common.entity;

/**
 * 版本信息：低于 versionMixno 强制更新，低于 versionNo 可选更新
 */
public class VersionBean {
    private int versionNo;
    private int versionMixno;
    private String versionName;
    private String url;

    public int getVersionNo() {
        return versionNo;
    }

    public int getVersionMixno() {
        return versionMixno;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }
}
