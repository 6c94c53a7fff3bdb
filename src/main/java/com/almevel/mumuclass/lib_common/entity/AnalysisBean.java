/*
 * One group of practice questions that share an answer type: the type code, its display name and
 * the questions. The fields are private with no setters or constructor, so only reflection-based
 * mapping can fill them.
 */
package com.almevel.mumuclass.lib_common.entity;

import java.util.List;

/**
 * 一种作答类型的巩固练习题
 */
public class AnalysisBean {
    private String operTypes;
    private String operTypeName;
    private List<ResQuestionListBean> taskQuestionTemplates;

    public String getOperTypes() {
        return operTypes;
    }

    public String getOperTypeName() {
        return operTypeName;
    }

    public List<ResQuestionListBean> getTaskQuestionTemplates() {
        return taskQuestionTemplates;
    }
}
