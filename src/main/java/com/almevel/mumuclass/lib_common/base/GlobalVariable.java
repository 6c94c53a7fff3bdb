/*
 * An eager singleton that holds the current user and the list of taught lessons in memory only.
 * Nothing is saved, so both are null after a process restart until they are set again.
 */
package com.almevel.mumuclass.lib_common.base;

import com.almevel.mumuclass.lib_common.entity.TeaGiveLessons;
import com.almevel.mumuclass.lib_common.entity.User;

import java.util.List;

/**
 * 内存中的当前用户和所教课程
 */
public class GlobalVariable {
    private static final GlobalVariable instance = new GlobalVariable();
    /**
     * Null until setUser is called; getUser returns whatever was last set.
     */
    private User user;
    private List<TeaGiveLessons> teaGiveLessonsList;

    public static GlobalVariable getInstance() {
        return instance;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setTeaGiveLessonsList(List<TeaGiveLessons> teaGiveLessonsList) {
        this.teaGiveLessonsList = teaGiveLessonsList;
    }
}
