package com.almevel.mumuclass.lib_common.entity;

/**
 * 学校通讯录中的一个人：老师或学校管理员
 */
public class TableUserInfo {
    private String realName;
    private String userNo;
    private String head;

    public String getRealName() {
        return realName;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getHead() {
        return head;
    }
}
