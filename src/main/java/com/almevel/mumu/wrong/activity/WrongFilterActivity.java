/*
 * Lets the user choose wrong-question filters in two levels, then stores the choices in
 * WrongDataManager. loadFilter fetches the filter JSON, and showFilters builds five top-level
 * entries: the term, type and source options, plus chapter and point panels. Options from
 * WrongDataManager's current values are pre-selected. WrongFilterManager holds the same bean lists
 * that the adapters show, so click positions, selection flags and selected() all use the same
 * objects. Confirm copies the selected term, type and source into WrongDataManager and marks it
 * changed. Reset rebuilds everything from the stored JSON with nothing selected.
 */
package com.almevel.mumu.wrong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.almevel.mumu.wrong.R;
import com.almevel.mumu.wrong.WrongFilterManager;
import com.almevel.mumu.wrong.adapter.ChapterExpandableAdapter;
import com.almevel.mumu.wrong.adapter.ChapterPointAdapter;
import com.almevel.mumu.wrong.adapter.FilterAdapter;
import com.almevel.mumu_view.wrong.WrongDataManager;
import com.almevel.mumu_view.wrong.modle.WrongQuestionChapter;
import com.almevel.mumu_view.wrong.modle.WrongQuestionPoint;
import com.almevel.mumu_view.wrong.modle.WrongQuestionSource;
import com.almevel.mumu_view.wrong.modle.WrongQuestionType;
import com.almevel.mumu_view.wrong.modle.WrongStudyDate;
import com.almevel.mumuclass.lib_common.base.BaseViewActivity;
import com.almevel.mumuclass.lib_common.base.GlobalVariable;
import com.almevel.mumuclass.lib_common.entity.QuestionFilterBean;
import com.almevel.mumuclass.lib_common.entity.ResponseResult;
import com.almevel.mumuclass.lib_common.request.PostListenner;
import com.almevel.mumuclass.lib_common.utils.JsonUtils;
import com.almevel.mumuclass.lib_common.utils.http.HttpClient;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 错题筛选：左边一级是学年学期、题型、来源、章节、知识点，右边是它的选项
 */
public class WrongFilterActivity extends BaseViewActivity implements View.OnClickListener {
    private ListView firstList;
    private ListView secondList;
    private ExpandableListView chapterList;
    /**
     * Only one of secondList, chapterList and pointList is visible at a time; showLevel decides
     * which one.
     */
    private ListView pointList;
    /** 服务器返回的筛选项，重置时重新解析 */
    private String filterJson;

    /**
     * The extras are read back in loadFilter; a null pashCode is allowed and sent as an empty
     * string.
     */
    public static void startForResult(Activity activity, int requestCode, String subjectId, String classId, String status, String pashCode) {
        Intent intent = new Intent(activity, WrongFilterActivity.class)
                .putExtra("subjectId", subjectId)
                .putExtra("classId", classId)
                .putExtra("status", status)
                .putExtra("pashCode", pashCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_filter);
        setBack(true);
        setTitle("筛选");

        firstList = (ListView) findView(R.id.wrong_filter_first_lv);
        secondList = (ListView) findView(R.id.wrong_filter_second_lv);
        chapterList = (ExpandableListView) findView(R.id.wrong_filter_chapter_lv);
        pointList = (ListView) findView(R.id.wrong_filter_point_lv);
        findView(R.id.wrong_filter_reset_btn).setOnClickListener(this);
        findView(R.id.wrong_filter_sure_btn).setOnClickListener(this);
        firstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes into the same list that was given to the first adapter in
                // showFilters, so rows and beans line up.
                showLevel(WrongFilterManager.getInstance().getFirstFilterList().get(position));
            }
        });
        secondList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getSecondFilterList is the list that showLevel last gave to the second adapter,
                // so the tapped row is the bean it shows.
                selectOption(WrongFilterManager.getInstance().getSecondFilterList().get(position));
            }
        });

        loadFilter();
    }

    private void loadFilter() {
        String pashCode = getIntent().getStringExtra("pashCode");
        Map<String, String> params = new TreeMap<>();
        params.put("studentId", GlobalVariable.getInstance().getUser().getUid());
        params.put("subjectId", getIntent().getStringExtra("subjectId"));
        params.put("classId", getIntent().getStringExtra("classId"));
        params.put("status", getIntent().getStringExtra("status"));
        // An absent pashCode becomes "", so the request always carries the key.
        params.put("pashCode", pashCode == null ? "" : pashCode);

        HttpClient.getWrongFilter(params, new PostListenner(this, Loading.show(null, this, "加载中...")) {
            @Override
            protected void code2000(ResponseResult result) {
                super.code2000(result);
                // Must be stored before showFilters, which parses filterJson; it is also what
                // makes the buttons work in onClick.
                filterJson = result.getResult();
                WrongDataManager manager = WrongDataManager.getInstance();
                // WrongDataManager's current choices are passed in so that they show as selected
                // when the screen opens.
                showFilters(manager.getStudyDate(), manager.getQuestionType(), manager.getSourceInfo());
            }
        });
    }

    /**
     * 由服务器返回的数据重建两级筛选、章节和知识点，和给定条件相同的选项显示为选中
     */
    private void showFilters(WrongStudyDate date, WrongQuestionType type, WrongQuestionSource source) {
        List<QuestionFilterBean> dates = new ArrayList<>();
        for (WrongStudyDate d : JsonUtils.listFromJsonWithSubKey(filterJson, WrongStudyDate.class, "studyDates")) {
            // A term matches only when both year and period are equal. The label reads year + "学年
            // 第" + period + "学期"; for example, year X and period 2 give "X学年 第2学期".
            dates.add(new QuestionFilterBean(d.getStudyYear() + "学年 第" + d.getStudyPeriod() + "学期", d, date != null
                    && d.getStudyYear().equals(date.getStudyYear()) && d.getStudyPeriod().equals(date.getStudyPeriod())));
        }
        List<QuestionFilterBean> types = new ArrayList<>();
        for (WrongQuestionType t : JsonUtils.listFromJsonWithSubKey(filterJson, WrongQuestionType.class, "questionTypes")) {
            // A type counts as already chosen when its questionType equals the current one.
            types.add(new QuestionFilterBean(t.getName(), t, type != null && t.getQuestionType().equals(type.getQuestionType())));
        }
        List<QuestionFilterBean> sources = new ArrayList<>();
        for (WrongQuestionSource s : JsonUtils.listFromJsonWithSubKey(filterJson, WrongQuestionSource.class, "sources")) {
            // A source counts as already chosen when its source field equals the current one.
            sources.add(new QuestionFilterBean(s.getName(), s, source != null && s.getSource().equals(source.getSource())));
        }

        // The order matters: selected(0), selected(1) and selected(2) in onClick rely on terms,
        // types and sources being at indexes 0, 1 and 2. Chapters and points carry null data, so
        // they never fill the second list.
        List<QuestionFilterBean> levels = new ArrayList<>();
        levels.add(new QuestionFilterBean("学年学期", dates, false));
        levels.add(new QuestionFilterBean("题型", types, false));
        levels.add(new QuestionFilterBean("来源", sources, false));
        levels.add(new QuestionFilterBean("章节", null, false));
        levels.add(new QuestionFilterBean("知识点", null, false));
        // Stored before the adapter is set, so the click handlers and showLevel read this same
        // list.
        WrongFilterManager.getInstance().setFirstFilterList(levels);
        firstList.setAdapter(new FilterAdapter(this, levels));

        // The sections are parsed from the whole JSON; every group is then expanded so all
        // chapters show without a tap.
        List<WrongQuestionChapter.Section> sections = JsonUtils.objectFromJson(filterJson, WrongQuestionChapter.class).getSections();
        chapterList.setAdapter(new ChapterExpandableAdapter(this, sections));
        for (int i = 0; i < sections.size(); i++) {
            chapterList.expandGroup(i);
        }
        pointList.setAdapter(new ChapterPointAdapter(this, JsonUtils.listFromJsonWithSubKey(filterJson, WrongQuestionPoint.class, "points")));
        // The term level is shown first, both on load and after reset.
        showLevel(levels.get(0));
    }

    /**
     * 选中一级的一项：有选项的在第二级列出，章节和知识点显示各自的列表
     */
    @SuppressWarnings("unchecked")
    private void showLevel(QuestionFilterBean level) {
        WrongFilterManager manager = WrongFilterManager.getInstance();
        // Selection is by identity, so exactly one top-level entry is marked.
        for (QuestionFilterBean bean : manager.getFirstFilterList()) {
            bean.setSelected(bean == level);
        }
        manager.setFirstFilter(level);
        ((BaseAdapter) firstList.getAdapter()).notifyDataSetChanged();

        // For chapters and points, the manager keeps the previous option list and the second list
        // keeps its old adapter; it is only hidden below.
        if (level.getData() != null) {
            manager.setSecondFilterList((List<QuestionFilterBean>) level.getData());
            secondList.setAdapter(new FilterAdapter(this, manager.getSecondFilterList()));
        }
        secondList.setVisibility(level.getData() != null ? View.VISIBLE : View.GONE);
        // These literals must match the labels given at 997 and 998, or the panels never appear.
        chapterList.setVisibility("章节".equals(level.getName()) ? View.VISIBLE : View.GONE);
        pointList.setVisibility("知识点".equals(level.getName()) ? View.VISIBLE : View.GONE);
    }

    /**
     * 第二级单选，再点选中的一项取消选择
     */
    private void selectOption(QuestionFilterBean option) {
        // The new state is worked out before every flag is cleared. For example, tapping the
        // option that is already selected gives false; after the clear it stays false and the
        // second filter becomes null, so the tap deselects it.
        boolean selected = !option.isSelected();
        for (QuestionFilterBean bean : WrongFilterManager.getInstance().getSecondFilterList()) {
            bean.setSelected(false);
        }
        option.setSelected(selected);
        // The manager holds the chosen bean, or null when nothing is selected, matching the flags.
        WrongFilterManager.getInstance().setSecondFilter(selected ? option : null);
        ((BaseAdapter) secondList.getAdapter()).notifyDataSetChanged();
    }

    /**
     * 一级中第 index 项里选中的选项的数据，没有选中时为 null
     */
    @SuppressWarnings("unchecked")
    private Object selected(int index) {
        // Valid only for indexes 0 to 2, whose data is a list of options. The first selected bean
        // is returned; selectOption keeps at most one per list.
        for (QuestionFilterBean bean : (List<QuestionFilterBean>) WrongFilterManager.getInstance().getFirstFilterList().get(index).getData()) {
            if (bean.isSelected()) {
                // Returns the wrapped model object (WrongStudyDate, WrongQuestionType or
                // WrongQuestionSource), not the bean.
                return bean.getData();
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // 筛选项加载之前两个按钮都不起作用
        if (filterJson == null) {
            return;
        }
        if (v.getId() == R.id.wrong_filter_sure_btn) {
            WrongDataManager manager = WrongDataManager.getInstance();
            // Each cast follows the level order built in showFilters; a level with no selection
            // stores null.
            manager.setStudyDate((WrongStudyDate) selected(0));
            manager.setQuestionType((WrongQuestionType) selected(1));
            manager.setSourceInfo((WrongQuestionSource) selected(2));
            // The changed flag and RESULT_OK tell whoever reads WrongDataManager that the filters
            // were updated.
            manager.setChanged(true);
            setResult(RESULT_OK);
            finish();
        } else {
            // 章节和知识点的选择就在 WrongDataManager 中，一起清空
            WrongFilterManager.getInstance().reset();
            WrongDataManager.getInstance().getSelectedChapters().clear();
            WrongDataManager.getInstance().getSelectedPoints().clear();
            // With null arguments nothing is marked selected; the lists and adapters are rebuilt
            // from the JSON already loaded, and no new request is made.
            showFilters(null, null, null);
        }
    }
}
