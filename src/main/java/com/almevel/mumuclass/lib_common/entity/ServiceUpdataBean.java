package com.almevel.mumuclass.lib_common.entity;

/**
 * 服务器维护状态："1" 为维护中
 */
public class ServiceUpdataBean {
    private String status;
    private String endTime;

    public String getStatus() {
        return status;
    }

    public String getEndTime() {
        return endTime;
    }
}
