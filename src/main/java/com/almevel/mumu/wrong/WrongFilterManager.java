/*
 * Holds, for the whole process, the chosen first-level and second-level question filters and the
 * option list each level offers. Callers store them with the setters and read them back with the
 * getters, and reset clears all of it at once.
 */
package com.almevel.mumu.wrong;

import com.almevel.mumuclass.lib_common.entity.QuestionFilterBean;

import java.util.ArrayList;
import java.util.List;

public class WrongFilterManager {

    /**
     * Holder idiom: the instance is created the first time getInstance touches this class, and JVM
     * class initialization makes that happen exactly once.
     */
    static class InstanceHolder {
        private static final WrongFilterManager INSTANCE = new WrongFilterManager();
    }

    private QuestionFilterBean firstFilter;
    private QuestionFilterBean secondFilter;
    private List<QuestionFilterBean> firstFilterList = new ArrayList<>();
    private List<QuestionFilterBean> secondFilterList = new ArrayList<>();
    private boolean filterChanged;

    public static WrongFilterManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setFirstFilter(QuestionFilterBean filter) {
        this.firstFilter = filter;
    }

    public void setFirstFilterList(List<QuestionFilterBean> list) {
        firstFilterList = list;
    }

    /**
     * Clears the stored lists in place, so a caller still holding a list it passed to a setter
     * sees that list emptied. The null checks cover a setter having been given null.
     */
    public void reset() {
        if (firstFilterList != null) {
            firstFilterList.clear();
        }
        if (secondFilterList != null) {
            secondFilterList.clear();
        }
        firstFilter = null;
        secondFilter = null;
        filterChanged = false;
    }


    public void setSecondFilter(QuestionFilterBean filter) {
        this.secondFilter = filter;
    }

    public void setSecondFilterList(List<QuestionFilterBean> list) {
        secondFilterList = list;
    }

    public List<QuestionFilterBean> getFirstFilterList() {
        return firstFilterList;
    }

    public List<QuestionFilterBean> getSecondFilterList() {
        return secondFilterList;
    }

    public QuestionFilterBean getFirstFilter() {
        return firstFilter;
    }

    public QuestionFilterBean getSecondFilter() {
        return secondFilter;
    }
}
