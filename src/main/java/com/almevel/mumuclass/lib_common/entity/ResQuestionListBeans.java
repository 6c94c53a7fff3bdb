/*
 * A group of questions sharing a type, filled through setters only: title, type code, mix flag,
 * sort order and the question list. The list reference is stored as given, so later changes to
 * that list show through.
 */
package com.almevel.mumuclass.lib_common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一组同类型的题目
 */
public class ResQuestionListBeans implements Serializable {
    private String title;
    private String type;
    private boolean mix;
    /**
     * An int that defaults to 0 when the setter is never called.
     */
    private int sort;
    private List<ResQuestionListBean> mDatas;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMix(boolean mix) {
        this.mix = mix;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setmDatas(List<ResQuestionListBean> mDatas) {
        this.mDatas = mDatas;
    }
}
