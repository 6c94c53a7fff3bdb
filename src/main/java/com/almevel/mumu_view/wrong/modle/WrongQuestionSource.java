/*
 * A fixed pair of a source code and its display name; both are set once in the constructor and
 * have no setters.
 */
package com.almevel.mumu_view.wrong.modle;

/**
 * 错题来源
 */
public class WrongQuestionSource {
    private String source;
    private String name;

    public WrongQuestionSource(String source, String name) {
        this.source = source;
        this.name = name;
    }

    public String getSource() {
        return source;
    }

    public String getName() {
        return name;
    }
}
