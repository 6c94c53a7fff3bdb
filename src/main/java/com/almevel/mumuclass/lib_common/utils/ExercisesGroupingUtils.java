package com.almevel.mumuclass.lib_common.utils;

import com.almevel.mumuclass.lib_common.entity.ResQuestionListBean;

import java.util.Arrays;
import java.util.List;

/**
 * 练习按作答类型分组：组的顺序和题目分数
 */
public class ExercisesGroupingUtils {
    private static final ExercisesGroupingUtils instance = new ExercisesGroupingUtils();
    /** 单一题型的作答类型，按此顺序排列 */
    private static final List<String> TYPES = Arrays.asList("QT001", "QT002", "QT003", "QT004", "QT005",
            "QT006", "QT007", "QT008", "QT009", "QT010");

    public static ExercisesGroupingUtils getInstence() {
        return instance;
    }

    /**
     * 作答类型的顺序，从 1 起；混合题型（如 "QT001,QT003"）为 0
     */
    public int getSort(String operTypes) {
        return TYPES.indexOf(operTypes) + 1;
    }

    /**
     * 完形填空的小题每空 1 分
     */
    public void setClozeSubBeansScore(List<ResQuestionListBean> subs) {
        for (ResQuestionListBean sub : subs) {
            sub.setScoreTotal(1);
        }
    }

    /**
     * 组合题没有分数的小题记 2 分
     */
    public void setSubBeansScore(List<ResQuestionListBean> subs) {
        for (ResQuestionListBean sub : subs) {
            if (sub.getScoreTotal() == 0f) {
                sub.setScoreTotal(2);
            }
        }
    }

    /**
     * 组合题的分数为小题分数之和
     */
    public void setItemScore(ResQuestionListBean item) {
        if (item.isComlex()) {
            float score = 0;
            for (ResQuestionListBean sub : item.getSubQuestions()) {
                score += sub.getScoreTotal();
            }
            item.setScoreTotal(score);
        }
    }
}
