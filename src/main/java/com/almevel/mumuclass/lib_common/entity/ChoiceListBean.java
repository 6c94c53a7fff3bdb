/*
 * A read-only pair of an option label and its HTML value. It is serializable so it can travel
 * inside a serialized question's choice list.
 */
package com.almevel.mumuclass.lib_common.entity;

import java.io.Serializable;

/**
 * 选项：选项字母和内容（HTML）
 */
public class ChoiceListBean implements Serializable {
    private String option;
    private String value;

    public String getOption() {
        return option;
    }

    public String getValue() {
        return value;
    }
}
