/*
 * Shows a student's wrong questions for one subject as a paged, pull-to-refresh list. The filters
 * (study date, chapters, knowledge points, question type, source) and the current selection both
 * live in the WrongDataManager singleton, which other screens also change. The bottom buttons act
 * on that selection: open a download preview, publish it as a redo task, or fetch consolidation
 * exercises grouped by operation type. onCreate sets the manager's changed flag, so the first
 * onResume loads page 1; later resumes reload only if another screen set the flag again. A
 * WrongChangedEvent on EventBus refreshes the selected count, and onDestroy clears the manager's
 * shared state.
 */
package com.almevel.mumu.wrong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.almevel.mumu.wrong.R;
import com.almevel.mumu.wrong.adapter.StudentWrongAdapter;
import com.almevel.mumu.wrong.event.WrongChangedEvent;
import com.almevel.mumu.wrong.view.StudentWrongTypePop;
import com.almevel.mumu.wrong.view.WrongDownloadDialog;
import com.almevel.mumu_view.wrong.WrongDataManager;
import com.almevel.mumu_view.wrong.modle.PublisExQuestionInfo;
import com.almevel.mumu_view.wrong.modle.WrongQuestionChapter;
import com.almevel.mumu_view.wrong.modle.WrongQuestionPoint;
import com.almevel.mumu_view.wrong.modle.WrongQuestionType;
import com.almevel.mumu_view.wrong.modle.WrongStudyDate;
import com.almevel.mumuclass.lib_common.base.BaseViewActivity;
import com.almevel.mumuclass.lib_common.base.GlobalVariable;
import com.almevel.mumuclass.lib_common.entity.AnalysisBean;
import com.almevel.mumuclass.lib_common.entity.ClassesBean;
import com.almevel.mumuclass.lib_common.entity.PublishSuccessResult;
import com.almevel.mumuclass.lib_common.entity.ResQuestionListBean;
import com.almevel.mumuclass.lib_common.entity.ResQuestionListBeans;
import com.almevel.mumuclass.lib_common.entity.ResponseResult;
import com.almevel.mumuclass.lib_common.entity.TaskStudentModel;
import com.almevel.mumuclass.lib_common.request.PostListenner;
import com.almevel.mumuclass.lib_common.utils.ExercisesGroupingUtils;
import com.almevel.mumuclass.lib_common.utils.JsonUtils;
import com.almevel.mumuclass.lib_common.utils.SaveDate;
import com.almevel.mumuclass.lib_common.utils.StringUtils;
import com.almevel.mumuclass.lib_common.utils.ToastUtils;
import com.almevel.mumuclass.lib_common.utils.http.HttpClient;
import com.zhaojin.myviews.Loading;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentWrongActivity extends BaseViewActivity implements View.OnClickListener {

    private PullToRefreshListView listView;
    private StudentWrongTypePop typePop;
    private TextView selectText;
    private TextView numText;

    private Button downButton;
    private Button ctButton;
    private Button ggButton;

    /**
     * One-based page number sent to the server. A pull-down or filter change resets it to 1, a
     * pull-up raises it by one, and an empty later page lowers it back.
     */
    private int pageIndex =1;

    private String subjectName;
    private String subjectId;

    /**
     * Status code sent with every list and redo request and passed on to the detail and filter
     * screens. It starts at "002", and only that value turns on isShowMark in the detail screen.
     */
    private String status ="002";
    private StudentWrongAdapter adapter;
    /**
     * Backing list that the adapter shares. It is always changed in place, never replaced, so that
     * notifyDataSetChanged shows the new contents.
     */
    private List<ResQuestionListBean> questions = new ArrayList<>();
    /**
     * Source filter, re-read from WrongDataManager on each onResume; it is "" when no source info
     * is set.
     */
    private String questionSource;
    /**
     * Read from the launch intent and only forwarded to the filter screen; it is null when the
     * activity is opened through start().
     */
    private String pashCode;
    /**
     * Reused buffer filled by collectQuestionIds just before a download preview is opened.
     */
    private ArrayList<String> questionIds = new ArrayList<>();

    private void initViews() {

        listView = (PullToRefreshListView) findView(R.id.student_wrong_listview);
        typePop = (StudentWrongTypePop) findView(R.id.student_wrong_type_tv);
        selectText = (TextView) findView(R.id.student_wrong_select_tv);
        numText = (TextView) findView(R.id.student_wrong_num_tv);

        downButton = (Button) findView(R.id.student_wrong_down_btn);
        ctButton = (Button) findView(R.id.student_wrong_ct_btn);
        ggButton = (Button) findView(R.id.student_wrong_gg_btn);
        View empty = findView(R.id.empty);

        // BOTH turns on pull-down (reload page 1) and pull-up (load the next page).
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new StudentWrongAdapter(this,questions);
        listView.setAdapter(adapter);
        listView.setEmptyView(empty);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                loadWrongQuestions(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request. If the server returns nothing, code2000
                // lowers it again, so a failed pull-up does not skip a page.
                ++pageIndex;
                loadWrongQuestions(false);
            }
        });

        typePop.setMagin(getResources().getDimensionPixelSize(R.dimen.title_height));
        typePop.setOnChangeListener(new StudentWrongTypePop.OnTypeChangeListener() {
            @Override
            public void onTypeChange(String status) {
                // A type change restarts from page 1 and empties the list at once, so rows from
                // the old type never mix with the new ones. A loading dialog is shown because no
                // pull gesture is in progress.
                pageIndex = 1;
                StudentWrongActivity.this.status = status;
                questions.clear();
                loadWrongQuestions(true);
            }
        });

        selectText.setOnClickListener(this);

        downButton.setOnClickListener(this);
        ctButton.setOnClickListener(this);
        ggButton.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item positions are one higher than list indexes here, so position 1 maps to
                // questions.get(0).
                ResQuestionListBean bean = questions.get(position-1);
                ARouter.getInstance().build("/question/exerciseDetail")
                        .withSerializable("bean",bean)
                        .withBoolean("disShowBottom",true)
                        .withBoolean("isShowMark", status.equals("002"))
                        .withBoolean("showMyAnswer",true)
                        .withBoolean("isFromWrong",true)
                        .withString("status",status)
                        .navigation();
            }
        });

        // Shows the count that is already in WrongDataManager before any event arrives.
        updateSelectedCount();
    }

    /**
     * Only the subject name and id are put in the intent, so pashCode stays null for screens
     * opened this way.
     */
    public static void start(Activity activity, String subjectName, String subjectId) {

        Intent intent = new Intent(activity,StudentWrongActivity.class);
        intent.putExtra("subjectName",subjectName);
        intent.putExtra("subjectId",subjectId);
        activity.startActivity(intent);
    }

    /**
     * 打开重做任务的详情页
     */
    private void startStudentTask(PublishSuccessResult result) {
        // Builds the task model the detail screen expects, with fixed status "003" and task type
        // "5" plus a fixed directory label for redo tasks.
        TaskStudentModel model = new TaskStudentModel();
        model.setTaskId(result.getTaskId());
        model.setPackageId(result.getPackageId());
        model.setStatus("003");
        model.setResBookDirectory("【学生错题重做】");
        model.setTaskType("5");

        // Tablets and phones use different detail routes.
        String routerString = StringUtils.isPad(context) ? "/studentTask/detialOfPad" : "/studentTask/detial";
         ARouter.getInstance().build(routerString)
                 .withSerializable("model",model)
                 .withBoolean("hideUpload",true)
                 .navigation();

        // Finishing here means backing out of the new task does not return to this list.
        this.finish();
    }

    /**
     * onResume()方法中刷新页面数据
     * @param isShowLoading 是否显示Loading
     */
    private void refreshOnResume(boolean isShowLoading) {
        // 调用了WrongDataManager.setChanged(true)方法，表示筛选条件被修改了
        if (WrongDataManager.getInstance().isChanged()) {
            // The flag is cleared before loading, so the next onResume only redraws unless some
            // screen sets it again.
            WrongDataManager.getInstance().setChanged(false);

            pageIndex = 1;
            questions.clear();
            loadWrongQuestions(isShowLoading);
        } else {
            // No reload is needed, but the rows are redrawn so that selection changes made on
            // other screens, such as the detail page, are shown.
            adapter.notifyDataSetChanged();
        }
    }

    private void updateSelectedCount() {
        int num = WrongDataManager.getInstance().getSelectedCount();
        // The %d is filled with the selected count inside a colored font tag, and Html.fromHtml
        // renders the color; for example, 3 shows as "已选 3 题" with the 3 in orange.
        String text = "已选 <font color=\"#FF6600\">%d</font> 题";
        numText.setText(Html.fromHtml(String.format(Locale.getDefault(), text, num)));
    }

    private void loadWrongQuestions(boolean isShowLoading) {

        // A TreeMap sends the parameters in key order.
        Map<String, String> params = new TreeMap<>();
        params.put("studentId",GlobalVariable.getInstance().getUser().getUid());
        params.put("subjectId",subjectId);
        params.put("status",status);

        WrongStudyDate studyDate = WrongDataManager.getInstance().getStudyDate();
        // A study date chosen in the filter screen overrides the stored default school year and
        // term.
        if (studyDate != null) {
            // 有设置筛选条件时，使用筛选条件
            params.put("studyYear", studyDate.getStudyYear());
            params.put("studyPeriod", studyDate.getStudyPeriod());
        } else {
            // 没有筛选条件时，使用默认的学年、学期
            params.put("studyYear", SaveDate.getInstence(this).getStudyYear());
            params.put("studyPeriod", SaveDate.getInstence(this).getStudyPeriod());
        }

        // Chapter, point and type filters that are not set are sent as "", not left out.
        params.put("chapterId", joinChapterIds());
        WrongQuestionType questionType = WrongDataManager.getInstance().getQuestionType();
        params.put("questionType", questionType == null ? "" : questionType.getQuestionType());
        params.put("pointId", joinPointIds());
        params.put("questionSource", questionSource);
        // Pages hold 10 questions. For example, pageIndex 3 asks for questions 21 to 30.
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "10");


        // A loading dialog is shown only on request; pull gestures pass false because the list
        // shows its own refresh header.
        HttpClient.getStudentWrong(params, new PostListenner(StudentWrongActivity.this, isShowLoading ? Loading.show(null, this, "加载中...") : null) {
            @Override
            protected void code2000(ResponseResult result) {
                super.code2000(result);

                List<ResQuestionListBean> pageQuestions = JsonUtils.listFromJson(result.getResult(), ResQuestionListBean.class);
                // A non-empty page 1 replaces the list, and a non-empty later page is appended. An
                // empty page 1 leaves the list as it is; the filter-change paths have already
                // cleared it.
                if (!StringUtils.isEmpty(pageQuestions)) {

                    if (pageIndex == 1) {
                        questions.clear();
                    }
                    questions.addAll(pageQuestions);

                } else if (pageIndex != 1) {
                    // The next pull-up asks for this page again.
                    pageIndex--;
                    ToastUtils.makeText("没有更多数据了", StudentWrongActivity.this);
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Ends the pull-to-refresh animation that a pull gesture started.
                listView.onRefreshComplete();
            }
        });
    }

    /**
     * 收集题目ID
     */
    private void collectQuestionIds() {
        // Cleared first so that repeated downloads do not add ids from earlier selections.
        questionIds.clear();

        for (ResQuestionListBean questionListBean : WrongDataManager.getInstance().getSelectedQuestions()) {
            questionIds.add(questionListBean.getQuestionId());
        }
    }

    /**
     * 将选中的章节ID连接起来
     * @return 章节ID列表
     */
    private String joinChapterIds() {
        // Joins the selected chapter ids with commas and no trailing comma, so ids a, b, c become
        // "a,b,c". It returns "" when StringUtils.isEmpty reports the selection empty.
        StringBuilder builder = new StringBuilder();

        List<WrongQuestionChapter.Section.Item> chapters = WrongDataManager.getInstance().getSelectedChapters();
        if (StringUtils.isEmpty(chapters)) {
            return "";
        }

        for (int i = 0; i < chapters.size(); ++i) {
            builder.append(chapters.get(i).getId());

            if (i != chapters.size() - 1) {
                builder.append(",");
            }
        }

        return builder.toString();
    }

    /**
     * 将选中的知识点ID连接起来
     * @return 知识点ID列表
     */
    private String joinPointIds() {
        // Same joining as joinChapterIds, applied to the selected knowledge-point ids.
        StringBuilder builder = new StringBuilder();

        List<WrongQuestionPoint> points = WrongDataManager.getInstance().getSelectedPoints();
        if (StringUtils.isEmpty(points)) {
            return "";
        }

        for (int i = 0; i < points.size(); ++i) {
            builder.append(points.get(i).getPointId());

            if (i != points.size() - 1) {
                builder.append(",");
            }
        }

        return builder.toString();
    }

    /**
     * 所选题目Id列表
     * @return 以逗号分隔的题目ID
     */
    private String joinQuestionIds(){
        StringBuilder builder = new StringBuilder();


        // The bound comes from StringUtils.getListSize, and the selection is fetched from the
        // manager again on each pass; a comma goes after every id except the last.
        for (int i = 0; i < StringUtils.getListSize(WrongDataManager.getInstance().getSelectedQuestions()); i++) {

            builder.append(WrongDataManager.getInstance().getSelectedQuestions().get(i).getQuestionId());
            if (i != WrongDataManager.getInstance().getSelectedQuestions().size() - 1) {
                builder.append(",");
            }
        }

        return builder.toString();
    }

    /**
     * 组合题小题题目 Id
     * @return 以逗号分隔的小题ID
     */
    private String joinSmallQuestionIds(){
        // Only complex questions add ids here, and each adds the ids of all its sub-questions. The
        // trailing comma is cut at the end, so a complex question with subs s1 and s2 plus one
        // plain question gives "s1,s2".
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < StringUtils.getListSize(WrongDataManager.getInstance().getSelectedQuestions()); i++) {

            ResQuestionListBean questionListBean = WrongDataManager.getInstance().getSelectedQuestions().get(i);

            if(questionListBean.isComlex()){

                for (ResQuestionListBean subQuestion : questionListBean.getSubQuestions()) {
                    builder.append(subQuestion.getQuestionId()).append(",");
                }
            }


        }

        String s = builder.toString();
        if(s.endsWith(",")){
            s = s.substring(0,s.length()-1);
        }

        return s;
    }

    private void redoWrongQuestions(){

        // Publishes the selected questions as a redo task. On success the server's result is used
        // to open that task.
        Map<String, String> params = new TreeMap<>();
        params.put("studentId",GlobalVariable.getInstance().getUser().getUid());
        params.put("subjectId",subjectId);
        params.put("status",status);

        params.put("questionIds",joinQuestionIds());

        // The student's first class is always the one used.
        params.put("classId", GlobalVariable.getInstance().getUser().getStudentInfo().getClasses().get(0).getClassId());


        params.put("smallQuestionIds",joinSmallQuestionIds());

        HttpClient.reDoStudentWrong(params, new PostListenner(this, Loading.show(null,this,"布置中...")) {
            @Override
            protected void code2000(ResponseResult result) {
                super.code2000(result);

                PublishSuccessResult publishSuccessResult = JsonUtils.objectFromJson(result.getResult(), PublishSuccessResult.class);
                // Navigation happens only when the result parses to a non-null object.
                if(publishSuccessResult!=null){

                    startStudentTask(publishSuccessResult);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Builds one entry per selected question with its id and its chapter and point ids. The id
     * lists are copied, and an empty or missing list becomes an empty list, not null, before the
     * whole list is turned into JSON.
     */
    private String buildQuestionInfoJson() {
        List<PublisExQuestionInfo> infosList = new ArrayList<PublisExQuestionInfo>();

        for (ResQuestionListBean questionListBean : WrongDataManager.getInstance().getSelectedQuestions()) {

            PublisExQuestionInfo questionInfo = new PublisExQuestionInfo();
            questionInfo.setQuestionId(questionListBean.getQuestionId());

            List<String> chapterIds = new ArrayList<>();
            if(!StringUtils.isEmpty(questionListBean.getChapterIds())){
                chapterIds.addAll(questionListBean.getChapterIds());
            }

            List<String> pointsIds = new ArrayList<>();
            if(!StringUtils.isEmpty(questionListBean.getPointIds())){
                pointsIds.addAll(questionListBean.getPointIds());
            }

            questionInfo.setChapterIds(chapterIds);
            questionInfo.setPointIds(pointsIds);

            infosList.add(questionInfo);
        }

        return JsonUtils.jsonFromObject(infosList);
    }

    private void loadConsolidateExercises() {

        // Requests consolidation exercises of task type "6" built from the selected questions'
        // chapter and point ids, for the student's first class.
        Map<String, String> params = new HashMap<>();
        params.put("userId",GlobalVariable.getInstance().getUser().getUid());
        params.put("taskType","6");
        params.put("questionInfos",buildQuestionInfoJson());
        params.put("subjectId",subjectId);
        params.put("classId",GlobalVariable.getInstance().getUser().getStudentInfo().getClasses().get(0).getClassId());

        // No loading dialog is shown for this request.
        HttpClient.getquestionsbyinfo(params, new PostListenner(this, null) {
            @Override
            protected void code2000(ResponseResult result) {
                super.code2000(result);

                List<AnalysisBean> analyList = JsonUtils.listFromJson(result.getResult(), AnalysisBean.class);

                if(!StringUtils.isEmpty(analyList)){

                    openConsolidateList(analyList);
                }else{
                    ToastUtils.makeText("获取巩固练习的习题失败",StudentWrongActivity.this);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        });
    }

    public void openConsolidateList(List<AnalysisBean> analyList) {

        // Sorts the groups in ascending order of the number ExercisesGroupingUtils.getSort gives
        // for their operation types, so the groups reach groupByOperType in that order.
        Collections.sort(analyList, new Comparator<AnalysisBean>() {
            @Override
            public int compare(AnalysisBean o1, AnalysisBean o2) {
                return ExercisesGroupingUtils.getInstence().getSort(o1.getOperTypes()) - ExercisesGroupingUtils.getInstence().getSort(o2.getOperTypes());
            }
        });

        // The grouped beans are passed to the consolidation list screen as one serializable extra.
        List<ResQuestionListBeans> listBeans = groupByOperType(analyList);



        ARouter.getInstance()
                .build("/studentTask/consolidate_list")
                .withString("subjectId", subjectId)
                .withSerializable("beans", (Serializable) listBeans)
                .navigation();


    }

    /**
     * Turns each AnalysisBean into one group with its title, type and question templates, and
     * assigns scores to those templates. Groups are not merged.
     */
    private List<ResQuestionListBeans> groupByOperType(List<AnalysisBean> beans) {
        int sizeAll = StringUtils.getListSize(beans);
        List<ResQuestionListBeans> listBeans = new ArrayList<>();
        int sort =0;
        for (int j = 0; j < sizeAll; j++) {
            ResQuestionListBeans group = new ResQuestionListBeans();
            group.setTitle(beans.get(j).getOperTypeName());
            group.setType(beans.get(j).getOperTypes());
            int groupSort = ExercisesGroupingUtils.getInstence().getSort(beans.get(j).getOperTypes());
            // A sort value of 0 marks a mixed-type group. Such a group takes one more than the
            // previous group's sort; for example, sorted values 0, 0, 3 give sorts 1, 2, 3.
            if(groupSort == 0){//如果是混合题型
                groupSort = sort+1;
                group.setMix(true);
            }

            sort = groupSort;

            group.setSort(sort);


            List<ResQuestionListBean> subs = beans.get(j).getTaskQuestionTemplates();
            for (int k = 0; k < subs.size(); k++) {
                // Filter type QT006 sets scores on the sub-questions through the cloze rule and
                // QT008 through the general sub-question rule; every template then gets its own
                // item score.
                if("QT006".equals(subs.get(k).getFilterType())){
                    ExercisesGroupingUtils.getInstence().setClozeSubBeansScore(subs.get(k).getSubQuestions());
                }else if("QT008".equals(subs.get(k).getFilterType())){
                    ExercisesGroupingUtils.getInstence().setSubBeansScore(subs.get(k).getSubQuestions());
                }

                ExercisesGroupingUtils.getInstence().setItemScore(subs.get(k));
            }
            group.setmDatas(subs);
            listBeans.add(group);
        }

        return listBeans;
    }

    /**
     * Runs on the main thread because it updates a TextView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chageSizeEvent(WrongChangedEvent event) {
        updateSelectedCount();
    }

    @Override
    public void onClick(View v) {

        // The filter button works with nothing selected; every other button first needs at least
        // one selected question.
        if(v.getId() == selectText.getId()){

            ClassesBean classesBean = GlobalVariable.getInstance().getUser().getStudentInfo().getClasses().get(0);

            // Uses request code 1297, which the download preview also uses.
            WrongFilterActivity.startForResult(this,1297,subjectId,classesBean.getClassId(),status,pashCode);

        } else if (StringUtils.isEmpty(WrongDataManager.getInstance().getSelectedQuestions())) {

            ToastUtils.makeText("您还未选中任何题目！", this);

        } else {

            if(v.getId() == downButton.getId()){//下载试卷

                WrongDownloadDialog dialog = new WrongDownloadDialog(this,subjectName,subjectId);
                dialog.setOnDownloadListener(new WrongDownloadDialog.OnDownloadListener() {
                    @Override
                    public void onSelected(String downType) {
                        // The ids are collected when a download type is picked, so they match the
                        // selection at that moment.
                        collectQuestionIds();

                        DownloadPreviewActivity.startForResult(StudentWrongActivity.this, downType, questionIds, subjectId, questionSource,1297);
                    }
                });
                dialog.show();

            }else if(v.getId() == ctButton.getId()){//重做

                redoWrongQuestions();

            }else if(v.getId() == ggButton.getId()){

                loadConsolidateExercises();

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studnet_wrong);
        setBack(true);

        subjectName = getIntent().getStringExtra("subjectName");
        subjectId = getIntent().getStringExtra("subjectId");
        // pashCode is read here but only forwarded to the filter screen.
        pashCode = getIntent().getStringExtra("pashCode");
        setTitle(subjectName + "错题本");

        // Registered for WrongChangedEvent until onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // Forces the first onResume to load page 1 with a loading dialog, whatever state another
        // screen left.
        WrongDataManager.getInstance().setChanged(true);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the shared filters and selection so the next wrong-question screen starts empty.
        WrongDataManager.getInstance().clear();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-read on each resume before any reload, so a source picked in the filter screen is
        // part of the next request.
        questionSource = WrongDataManager.getInstance().getSourceInfo() == null ? "" : WrongDataManager.getInstance().getSourceInfo().getSource();

        refreshOnResume(true);
    }
}
