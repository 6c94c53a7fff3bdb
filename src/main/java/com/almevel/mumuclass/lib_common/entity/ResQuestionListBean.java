/*
 * One question record, serializable so it can be passed whole between components. It holds ids,
 * type codes, HTML content, the answer, the score, choices, audio attachments and, for composite
 * questions, sub-questions of the same class. Two derived checks classify it: isChoose compares
 * the type code with two fixed codes, and isComlex is true only when there is at least one
 * sub-question. Only scoreTotal has a setter.
 */
package com.almevel.mumuclass.lib_common.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 一道题，组合题带小题
 */
public class ResQuestionListBean implements Serializable {
    private String questionId;
    private String questionType;
    private String questionTypeName;
    private String typeString;
    private String filterType;
    private String content;
    private String answer;
    /**
     * A float, so a fractional score such as 2.5 is kept exactly.
     */
    private float scoreTotal;
    private boolean needPictureAnswer;
    private List<ChoiceListBean> choiceList;
    private List<Attach> attachments;
    /**
     * Holds the same class, so a sub-question could in turn hold sub-questions; a null or empty
     * list means a plain question.
     */
    private List<ResQuestionListBean> subQuestions;
    private List<String> chapterIds;
    private List<String> pointIds;
    /** 各选项的选择率和失分率 percentError */
    private Map<String, Float> percentMap;

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getQuestionTypeName() {
        return questionTypeName;
    }

    public String getTypeString() {
        return typeString;
    }

    public String getFilterType() {
        return filterType;
    }

    public String getContent() {
        return content;
    }

    public String getAnswer() {
        return answer;
    }

    public float getScoreTotal() {
        return scoreTotal;
    }

    public void setScoreTotal(float scoreTotal) {
        this.scoreTotal = scoreTotal;
    }

    public boolean isNeedPictureAnswer() {
        return needPictureAnswer;
    }

    /**
     * 是否选择题（单选、多选）
     */
    public boolean isChoose() {
        // The constant is on the left of equals, so a null questionType gives false instead of
        // throwing. Any code other than the two listed also gives false.
        return "QT001".equals(questionType) || "QT002".equals(questionType);
    }

    /**
     * 是否组合题：有小题
     */
    public boolean isComlex() {
        // Null and empty lists both count as not composite, so getSubQuestions is safe to loop
        // over only when this returns true.
        return subQuestions != null && !subQuestions.isEmpty();
    }

    public List<ChoiceListBean> getChoiceList() {
        return choiceList;
    }

    public List<Attach> getAttachments() {
        return attachments;
    }

    public List<ResQuestionListBean> getSubQuestions() {
        return subQuestions;
    }

    public List<String> getChapterIds() {
        return chapterIds;
    }

    public List<String> getPointIds() {
        return pointIds;
    }

    public Map<String, Float> getPercentMap() {
        return percentMap;
    }

    /**
     * 附件（音频）
     */
    public static class Attach implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
