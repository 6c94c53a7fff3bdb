package com.almevel.mumuclass.lib_common.entity;

import java.util.List;

/**
 * 学生所学的一门学科及其教材
 */
public class TeaGiveLessons {
    private String subjectName;
    private String subjectId;
    private String studyPhase;
    private String studyPhaseName;
    private List<TeachingMaterialBean> teachingMaterial;

    public String getSubjectName() {
        return subjectName;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getStudyPhase() {
        return studyPhase;
    }

    public String getStudyPhaseName() {
        return studyPhaseName;
    }

    public List<TeachingMaterialBean> getTeachingMaterial() {
        return teachingMaterial;
    }

    public static class TeachingMaterialBean {
        private String bookId;
        private String bookName;

        public String getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }
    }
}
