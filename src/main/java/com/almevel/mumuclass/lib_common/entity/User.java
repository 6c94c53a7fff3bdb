package com.almevel.mumuclass.lib_common.entity;

import java.util.List;

/**
 * 登录用户：身份 1 为教师，2 为学生
 */
public class User {
    private String uid;
    private String token;
    private String realName;
    private String userNo;
    private String head;
    private String mobile;
    private String appWelcome;
    private String appWelcomeLink;
    private Identity identity;
    private StudentInfo studentInfo;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getRealName() {
        return realName;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getHead() {
        return head;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAppWelcome() {
        return appWelcome;
    }

    public String getAppWelcomeLink() {
        return appWelcomeLink;
    }

    public Identity getIdentity() {
        return identity;
    }

    public StudentInfo getStudentInfo() {
        return studentInfo;
    }

    public boolean isTeacher() {
        return identity != null && identity.getIdentity() == 1;
    }

    public boolean isStudent() {
        return identity != null && identity.getIdentity() == 2;
    }

    public static class Identity {
        private int identity;
        private String identityString;

        public int getIdentity() {
            return identity;
        }

        public String getIdentityString() {
            return identityString;
        }
    }

    public static class StudentInfo {
        private String schoolName;
        private List<ClassesBean> classes;

        public String getSchoolName() {
            return schoolName;
        }

        public List<ClassesBean> getClasses() {
            return classes;
        }
    }
}
