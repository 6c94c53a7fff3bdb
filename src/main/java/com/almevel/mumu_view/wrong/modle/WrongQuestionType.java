/*
 * A fixed pair of a question type code and its display name; both are set once in the constructor
 * and have no setters.
 */
package com.almevel.mumu_view.wrong.modle;

/**
 * 题型
 */
public class WrongQuestionType {
    private String questionType;
    private String name;

    public WrongQuestionType(String questionType, String name) {
        this.questionType = questionType;
        this.name = name;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getName() {
        return name;
    }
}
