/*
 * A process-wide holder for the wrong-question notebook. One eager instance keeps the current
 * filters (study date, question type, source), a changed flag, and the picked questions, chapters
 * and points. Screens reach it through getInstance. The three lists are final and returned live,
 * so an edit made through a getter is seen by every other reader. Questions are matched by
 * questionId, so adding an id that is already present does nothing. clear resets everything in
 * place and keeps the same list objects.
 */
package com.almevel.mumu_view.wrong;

import com.almevel.mumu_view.wrong.modle.WrongQuestionChapter;
import com.almevel.mumu_view.wrong.modle.WrongQuestionPoint;
import com.almevel.mumu_view.wrong.modle.WrongQuestionSource;
import com.almevel.mumu_view.wrong.modle.WrongQuestionType;
import com.almevel.mumu_view.wrong.modle.WrongStudyDate;
import com.almevel.mumuclass.lib_common.entity.ResQuestionListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题本的筛选条件和选中的题目、章节、知识点
 */
public class WrongDataManager {
    /**
     * Created when the class loads, so getInstance never returns null and creating it needs no
     * locking.
     */
    private static final WrongDataManager instance = new WrongDataManager();

    /**
     * Only callers set this to true; within this class only clear writes it, setting it back to
     * false.
     */
    private boolean changed;
    private WrongStudyDate studyDate;
    private WrongQuestionType questionType;
    private WrongQuestionSource sourceInfo;
    /**
     * Final and never reassigned, so a list reference taken from a getter stays valid after clear,
     * which empties it in place.
     */
    private final List<ResQuestionListBean> selectedQuestions = new ArrayList<>();
    private final List<WrongQuestionChapter.Section.Item> selectedChapters = new ArrayList<>();
    private final List<WrongQuestionPoint> selectedPoints = new ArrayList<>();

    public static WrongDataManager getInstance() {
        return instance;
    }

    /**
     * 筛选条件是否被修改
     */
    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public WrongStudyDate getStudyDate() {
        return studyDate;
    }

    public void setStudyDate(WrongStudyDate studyDate) {
        this.studyDate = studyDate;
    }

    public WrongQuestionType getQuestionType() {
        return questionType;
    }

    public void setQuestionType(WrongQuestionType questionType) {
        this.questionType = questionType;
    }

    public WrongQuestionSource getSourceInfo() {
        return sourceInfo;
    }

    public void setSourceInfo(WrongQuestionSource sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public List<WrongQuestionChapter.Section.Item> getSelectedChapters() {
        return selectedChapters;
    }

    public List<WrongQuestionPoint> getSelectedPoints() {
        return selectedPoints;
    }

    /**
     * Returns the live list; adding through it skips the questionId check that addQuestion makes.
     */
    public List<ResQuestionListBean> getSelectedQuestions() {
        return selectedQuestions;
    }

    public int getSelectedCount() {
        return selectedQuestions.size();
    }

    /**
     * 题目按 questionId 匹配
     */
    public boolean isQuestionSelected(ResQuestionListBean question) {
        return indexOf(question) >= 0;
    }

    /**
     * The duplicate check is a linear scan by id. For example, adding a bean whose id is already
     * stored leaves the count unchanged.
     */
    public void addQuestion(ResQuestionListBean question) {
        if (!isQuestionSelected(question)) {
            selectedQuestions.add(question);
        }
    }

    /**
     * Removes by matching id, so a different object with the same questionId removes the stored
     * entry.
     */
    public void removeQuestion(ResQuestionListBean question) {
        int index = indexOf(question);
        if (index >= 0) {
            selectedQuestions.remove(index);
        }
    }

    /**
     * Returns the first position whose questionId equals the argument's, or -1 if none does.
     * Stored beans need a non-null questionId because equals is called on it.
     */
    private int indexOf(ResQuestionListBean question) {
        for (int i = 0; i < selectedQuestions.size(); i++) {
            if (selectedQuestions.get(i).getQuestionId().equals(question.getQuestionId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 清空筛选条件和所有选择
     */
    public void clear() {
        changed = false;
        studyDate = null;
        questionType = null;
        sourceInfo = null;
        // The lists are emptied in place rather than replaced, so anyone holding them sees them
        // empty.
        selectedQuestions.clear();
        selectedChapters.clear();
        selectedPoints.clear();
    }
}
