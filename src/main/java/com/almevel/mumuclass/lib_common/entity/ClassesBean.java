/*
 * A serializable holder of a single class id, exposed read-only.
 */
package com.almevel.mumuclass.lib_common.entity;

import java.io.Serializable;

public class ClassesBean implements Serializable {
    private String classId;

    public String getClassId() {
        return classId;
    }
}
