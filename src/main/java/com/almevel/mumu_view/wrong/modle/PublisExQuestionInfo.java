/*
 * A write-only record that pairs one question id with its chapter ids and point ids. It has
 * setters and no getters, and each setter keeps the given list reference as is.
 */
package com.almevel.mumu_view.wrong.modle;

import java.util.List;

/**
 * 求巩固练习的一道题：题目和它的章节、知识点
 */
public class PublisExQuestionInfo {
    private String questionId;
    private List<String> chapterIds;
    private List<String> pointIds;

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setChapterIds(List<String> chapterIds) {
        this.chapterIds = chapterIds;
    }

    public void setPointIds(List<String> pointIds) {
        this.pointIds = pointIds;
    }
}
