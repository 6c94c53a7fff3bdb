package com.almevel.mumuclass.lib_common.entity;

import java.io.Serializable;

/**
 * 一道题
 */
public class ResQuestionListBean implements Serializable {
    private String questionId;

    public String getQuestionId() {
        return questionId;
    }
}
