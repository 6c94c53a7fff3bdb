/*
 * A LitePal table row that saves a subject and textbook pair together with the study phase. Static
 * helpers look up a row by bookId and save a row.
 */
package com.almevel.mumuclass.lib_common.entity;

import org.litepal.crud.DataSupport;

/**
 * 本地保存的学科与教材
 */
public class ResourceId extends DataSupport {
    private String subjectId;
    private String subjectName;
    private String bookId;
    private String bookName;
    private String studyPhase;
    private String studyPhaseName;

    public static ResourceId findByBookId(String bookId) {
        // Returns the first row whose bookId matches, or null when none does. If several rows
        // share a bookId, only the first is returned.
        return DataSupport.where("bookId = ?", bookId).findFirst(ResourceId.class);
    }

    public static void saveResourceId(ResourceId resourceId) {
        // LitePal's save inserts a new row for an object not yet stored and updates the existing
        // row for one that was loaded or saved before.
        resourceId.save();
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setStudyPhase(String studyPhase) {
        this.studyPhase = studyPhase;
    }

    public void setStudyPhaseName(String studyPhaseName) {
        this.studyPhaseName = studyPhaseName;
    }
}
