/*
 * Mutable counters for the student home page, together with the class and subject they belong to.
 * The three counts are ints that default to 0, so an unset count reads as zero. classId and
 * subjectId stay null until set.
 */
package com.almevel.mumuclass.lib_common.entity;

/**
 * 学生首页的任务数、点评分和课堂记录数
 */
public class NewClassCountBean {
    /**
     * Zero-based defaults mean a count that was never set cannot be told apart from a real zero.
     */
    private int taskCount;
    private int commentScore;
    private int historyCount;
    private String classId;
    private String subjectId;

    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public int getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(int commentScore) {
        this.commentScore = commentScore;
    }

    public int getHistoryCount() {
        return historyCount;
    }

    public void setHistoryCount(int historyCount) {
        this.historyCount = historyCount;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }
}
