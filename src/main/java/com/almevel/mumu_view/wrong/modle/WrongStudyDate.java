/*
 * A fixed pair of a study year and a study period; both are set once in the constructor and are
 * read-only afterwards.
 */
package com.almevel.mumu_view.wrong.modle;

/**
 * 学年和学期
 */
public class WrongStudyDate {
    private String studyYear;
    private String studyPeriod;

    public WrongStudyDate(String studyYear, String studyPeriod) {
        this.studyYear = studyYear;
        this.studyPeriod = studyPeriod;
    }

    public String getStudyYear() {
        return studyYear;
    }

    public String getStudyPeriod() {
        return studyPeriod;
    }
}
