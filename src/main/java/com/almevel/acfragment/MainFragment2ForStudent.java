/*
 * Builds a student's home screen: a banner carousel, the student's subjects, classroom counts, and
 * one notice from the message boxes. onCreateView binds the views, fills the header from the
 * global user and starts several independent requests. Each request's callback updates its own
 * part of the screen. The three count requests all write into the shared classCount and re-render
 * every count, so they may finish in any order. The carousel's auto-play starts in onStart and
 * stops in onStop, and clicks open other screens through ARouter routes or activity start helpers.
 */
package com.almevel.acfragment;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.shisan.template.R;
import com.almevel.activity.AppCache;
import com.almevel.activity.MessageDetailActivity;
import com.almevel.activity.WebActivity;
import com.almevel.adapter.StudentSubjectAdapter;
import com.almevel.mumuclass.lib_common.base.BaseApplication;
import com.almevel.mumuclass.lib_common.base.BaseViewActivity;
import com.almevel.mumuclass.lib_common.base.GlobalVariable;
import com.almevel.mumuclass.lib_common.entity.ImageMainBean;
import com.almevel.mumuclass.lib_common.entity.MsgBoxBean;
import com.almevel.mumuclass.lib_common.entity.NewClassCountBean;
import com.almevel.mumuclass.lib_common.entity.ResourceId;
import com.almevel.mumuclass.lib_common.entity.ResponseResult;
import com.almevel.mumuclass.lib_common.entity.TeaGiveLessons;
import com.almevel.mumuclass.lib_common.entity.User;
import com.almevel.mumuclass.lib_common.request.PostJsonListenner;
import com.almevel.mumuclass.lib_common.request.PostListenner;
import com.almevel.mumuclass.lib_common.utils.DateUtils;
import com.almevel.mumuclass.lib_common.utils.ImageLoader;
import com.almevel.mumuclass.lib_common.utils.JsonUtils;
import com.almevel.mumuclass.lib_common.utils.SortTreeMap;
import com.almevel.mumuclass.lib_common.utils.StringUtils;
import com.almevel.mumuclass.lib_common.utils.http.HttpClient;
import com.almevel.mumuclass.lib_common.view.EbagGridView;
import com.almevel.views.MyScrollView;
import com.tencent.qcloud.timchat.utils.TimeUtil;
import com.zhaojin.myviews.Loading;
import com.zhaojin.myviews.TagViewPager;
import com.zsitech.oncon.barcode.core.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class MainFragment2ForStudent extends BaseFragment implements View.OnClickListener {
    /**
     * Logged-in user read from GlobalVariable; its uid is the studentId for every load request, so
     * it must be set before those requests are built.
     */
    private User user;
    /**
     * Adapter behind the subject grid; it is created in initView and filled by the
     * loadStudentSubjects response.
     */
    private StudentSubjectAdapter subjectAdapter;

    @BindView(R.id.share_open_task_btn)
    ImageView top_banner_img;
    @BindView(R.id.chart_line)
    RelativeLayout titleLayout;
    @BindView(R.id.myFriends_listView)
    RelativeLayout topLayout;
    @BindView(R.id.share_open_task_webview)
    MyScrollView mScrollView;
    @BindView(R.id.tab_recyclerView)
    TextView textViewName;
    @BindView(R.id.linlayout_color_info)
    TextView textViewSchoolName;
    @BindView(R.id.stu_open_task_to_work_layout)
    TextView textView_schoolName_title;
    @BindView(R.id.student_conmmet_score_tv)
    EbagGridView student_subject_gridview;
    @BindView(R.id.student_conmmet_score_plus_tv)
    TextView student_subject_null_tv;
    @BindView(R.id.student_conmmet_score_img)
    RelativeLayout student_classroom_layout;
    @BindView(R.id.student_comment_bottom_t_layout)
    TextView student_classroom_task_comment_count_tv;
    @BindView(R.id.student_comment_best_student_des_tv)
    TextView student_classroom_task_count_tv;
    @BindView(R.id.student_comment_best_type_img)
    TextView student_classroom_task_more_tv;
    @BindView(R.id.student_record_data_tv)
    TextView student_classroom_record_count_tv;
    @BindView(R.id.student_record_select_dir)
    TextView student_classroom_record_more_tv;
    @BindView(R.id.student_comment_best_subject_layout)
    TextView student_classroom_des_tv;//课堂记录
    @BindView(R.id.student_comment_bottom_view2)
    TextView student_classroom_comment_more_tv;//课堂点评
    @BindView(R.id.stu_open_task_anwser_pic_layout)
    LinearLayout student_evaluate_layout;//点评
    @BindView(R.id.stu_open_task_anwser_pic_btn)
    TextView student_evaluate_name_tv;
    @BindView(R.id.stu_open_task_anwser_camera_btn)
    TextView student_evaluate_scorce_tv;
    @BindView(R.id.open_task_upload_btn)
    TextView student_evaluate_total_tv;
    @BindView(R.id.video_delete_iv)
    TextView student_evaluate_more_tv;
    @BindView(R.id.open_task_details_layout)
    Button student_evaluate_check_btn;
    @BindView(R.id.download_bar_view)
    TagViewPager tagViewPager;
    @BindView(R.id.student_record_listview)
    RelativeLayout noticeLayout;//通知
    @BindView(R.id.student_record_detail_top_view)
    TextView noticeTitle;
    @BindView(R.id.student_record_detail_listview)
    TextView noticeTime;
    @BindView(R.id.frameLayout)
    TextView noticeMsg;
    @BindView(R.id.stu_open_task_anwser_layout)
    View readStatus;


    /**
     * Message box shown in the notice row; it stays null until showNotice finds an entry whose box
     * id is not "111".
     */
    private MsgBoxBean noticeBox = null;
    /**
     * Counts merged from three separate responses: the task count, the comment score, and the
     * history count with its class and subject ids. The record-more click reads its subject id,
     * which is only filled once the history response arrives.
     */
    private NewClassCountBean classCount = new NewClassCountBean();

    /**
     * Copy of the banner list, kept so the click listener can map the pager's current item back to
     * a banner.
     */
    private List<ImageMainBean> bannerList;

    /**
     * Shows the first message box whose id is not "111" in the notice row, or hides the row when
     * there is none. For box "5", the row text is replaced by a fixed task message, or by a
     * comment-specific one when the latest content mentions 点评.
     */
    public void showNotice(List<MsgBoxBean> list) {
        if (noticeLayout != null) {
            for (MsgBoxBean msgBoxBean : list) {
                if (!"111".equals(msgBoxBean.getBoxId())) {
                    noticeBox = msgBoxBean;
                    break;
                }
            }
            // The layout is hidden when the list is empty or every entry is "111"; noticeBox keeps
            // any value set by an earlier call.
            if (StringUtils.isEmpty(list) || noticeBox == null) {
                noticeLayout.setVisibility(View.GONE);
            } else {
                noticeLayout.setVisibility(View.VISIBLE);
                if ("0".equals(noticeBox.getUnReadMsgCount())) {
                    readStatus.setVisibility(View.GONE);
                } else {
                    readStatus.setVisibility(View.VISIBLE);
                }
                // The parsed time is turned into a string, and three trailing zeros are dropped
                // before parsing it back: for example "12345000" becomes 12345, while "12345678"
                // is left as it is.
                String time = DateUtils.getLong(noticeBox.getLatestMsgCreateTime(), "yyyy-MM-dd HH:mm:ss") + "";
                if (time.endsWith("000")) {
                    time = time.substring(0, time.length() - 3);
                }
                noticeTime.setText(TimeUtil.getChatTimeStr((Long.parseLong(time))));
                noticeMsg.setText(noticeBox.getLatestMsgContent());
                if ("4".equals(noticeBox.getBoxId())) {
                    noticeTitle.setText("集体备课");
                } else if ("5".equals(noticeBox.getBoxId())) {
                    noticeTitle.setText("任务");
                    noticeMsg.setText("有最新的学习任务消息，请查收!");
                    if (!TextUtils.isEmpty(noticeBox.getLatestMsgContent()) && noticeBox.getLatestMsgContent().contains("点评")) {
                        noticeMsg.setText("老师已点评你的任务，请查收!");
                    }
                }
                // A click routes by the cached user's identity: value 1 opens the
                // /task/teacher/list route, and any other value opens the message detail for this
                // box. Either way, the box's unread messages are then cleared on the server.
                noticeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (1 == AppCache.getUser(getActivity()).getIdentity().getIdentity()) {
                            ARouter.getInstance().build("/task/teacher/list").navigation();
                        } else {
                            MessageDetailActivity.start(getActivity(), noticeBox);
                        }
                        clearUnReadMessages(noticeBox.getBoxId());
                    }
                });
            }
        }

    }

    /**
     * Sends the global user's uid and the box id to the unread-clear endpoint; both callbacks only
     * defer to PostJsonListenner, so the screen is not changed by the reply.
     */
    private void clearUnReadMessages(String boxId) {
        final Map<String, Object> params = new HashMap<>();
        params.put("userId", GlobalVariable.getInstance().getUser().getUid());
        params.put("boxId", boxId);
        PostJsonListenner postJsonListenner = new PostJsonListenner(getActivity(), null) {
            @Override
            protected void code2000(ResponseResult model) {
                super.code2000(model);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        };

        HttpClient.cleanUnReadMsg(getActivity(), params, postJsonListenner);

    }


    @Override
    @OnClick({com.almevel.template.R.id.btn_qr, com.almevel.template.R.id.btn_qr_top,
            com.almevel.template.R.id.student_evaluate_check_btn, com.almevel.template.R.id.student_evaluate_more_tv,
            com.almevel.template.R.id.student_classroom_task_more_tv, com.almevel.template.R.id.student_classroom_comment_more_tv,
            com.almevel.template.R.id.student_classroom_record_more_tv})
    public void onClick(View view) {
        // Both QR button ids open the scanner. Task-more opens the task list with empty chapter
        // and subject ids, intent_type 123 and isClassRoom true. Comment-more and record-more open
        // their own routes.
        int id = view.getId();
        if (id == com.almevel.template.R.id.btn_qr || id == com.almevel.template.R.id.btn_qr_top) {
            CaptureActivity.start(getActivity(), null);
        } else if (id == com.almevel.template.R.id.student_evaluate_check_btn
                || id == com.almevel.template.R.id.student_evaluate_more_tv) { //点评
        } else if (id == com.almevel.template.R.id.student_classroom_task_more_tv) { //任务
            ARouter.getInstance().build("/studentTask/list").withString("chapterId", "").withString("subjectId", "").withInt("intent_type", 123).withBoolean("isClassRoom", true).navigation();
        } else if (id == com.almevel.template.R.id.student_classroom_comment_more_tv) { //课堂点评
            ARouter.getInstance().build("/studentTask/comment").navigation();
        } else if (id == com.almevel.template.R.id.student_classroom_record_more_tv) { //课堂记录
            ARouter.getInstance().build("/studentTask/record").withString("subjectId", classCount.getSubjectId()).navigation();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        user = GlobalVariable.getInstance().getUser();
        // Views must be bound before initView and the padding code run, because both use the
        // injected fields.
        View view = LayoutInflater.from(getActivity()).inflate(com.almevel.template.R.layout.fragment_main2, null);
        unbinder = ButterKnife.bind(this, view);
        // On KitKat and later, the top and title bars are pushed down by 25 times the screen
        // scale, e.g. a scale of 2 gives 50 pixels of top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            topLayout.setPadding(0, (int) (BaseViewActivity.getScreenScale(getActivity()) * 25), 0, 0);
            titleLayout.setPadding(0, (int) (BaseViewActivity.getScreenScale(getActivity()) * 25), 0, 0);
        }
        initView();
        // The four requests run independently; subjects show a loading dialog while the three
        // count requests do not.
        loadStudentSubjects();
        loadCommentScore();
        loadTaskCount();
        loadHistoryCount();
        // The classroom section starts hidden; loadStudentSubjects also hides it when there are no
        // subjects.
        student_classroom_layout.setVisibility(View.GONE);

        // If building the banner request throws, the carousel is hidden so an empty pager is not
        // shown.
        try {
            loadActivityBanners();
        } catch (Exception e) {
            e.printStackTrace();
            tagViewPager.setVisibility(View.GONE);
        }
        initScrollListener();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Makes the lesson's first teaching material the current book in BaseApplication; the material
     * list must be non-empty, or get(0) throws. When no ResourceId is stored for that book id, a
     * new entry is saved and both globals come from it. Otherwise the stored book id is kept but
     * the subject id comes from the lesson.
     */
    private void bindLessonResource(TeaGiveLessons lesson) {
        TeaGiveLessons.TeachingMaterialBean bean = lesson.getTeachingMaterial().get(0);
        ResourceId currentEntry = ResourceId.findByBookId(bean.getBookId());
        ResourceId newEntry = new ResourceId();
        newEntry.setSubjectId(lesson.getSubjectId());
        newEntry.setSubjectName(lesson.getSubjectName());
        newEntry.setBookId(bean.getBookId());
        newEntry.setBookName(bean.getBookName());
        newEntry.setStudyPhase(lesson.getStudyPhase());
        newEntry.setStudyPhaseName(lesson.getStudyPhaseName());
        if (currentEntry == null) {
            ResourceId.saveResourceId(newEntry);
            BaseApplication.bookId = newEntry.getBookId();
            BaseApplication.subjectId = newEntry.getSubjectId();
        } else {
            BaseApplication.bookId = currentEntry.getBookId();
            BaseApplication.subjectId = lesson.getSubjectId();
        }
    }

    /**
     * Configures the carousel and gives it one page per banner. Each page is an ImageView built on
     * demand, loaded from the banner's image path, cropped to fill, and given the shared banner
     * click listener.
     */
    private void setupBanner(final List<ImageMainBean> banners) {
        tagViewPager.init(com.almevel.template.R.drawable.shape_photo_tag_select,
                com.almevel.template.R.drawable.shape_photo_tag_nomal, 16, 8, 2, 20);
        tagViewPager.setAutoNext(true, 4000);
        tagViewPager.setId(View.NO_ID);
        tagViewPager.setOnGetView(new TagViewPager.OnGetView() {

            @Override
            public View getView(ViewGroup parent, int position) {
                ImageView imageView = new ImageView(getActivity());
                ImageLoader.load(getContext(), imageView, banners.get(position).getActivityImgPath());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(bannerClickListener);
                parent.addView(imageView);
                return imageView;
            }
        });
        // The page count comes from the banner list size and the start page is 0, so the pager's
        // positions match the list indices.
        tagViewPager.setAdapter(banners.size(), 0);
    }

    View.OnClickListener bannerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null == bannerList || bannerList.size() > 0) {
                // The pager's current item is reduced modulo the list size, e.g. item 7 with 3
                // banners gives index 1. A web page opens only if that banner has a non-empty
                // activity URL.
                int index = tagViewPager.getCurrentItem() % bannerList.size();
                if (bannerList.size() > index && !TextUtils.isEmpty(bannerList.get(index).getActivityImgUrl())) {
                    WebActivity.start(getContext(), "", bannerList.get(index).getActivityImgUrl());
                }
            }
        }
    };

    /**
     * Fills the header with the user's real name and the student's school, which is shown twice,
     * and sets up the four-column subject grid. A grid tap opens the subject detail with the
     * lesson's name, id and study phase (sent under "pashCode"), then makes that lesson's book
     * current.
     */
    private void initView() {
        // The user is re-read here in case it was still null when onCreateView read it.
        if (user == null) user = GlobalVariable.getInstance().getUser();
        top_banner_img.setImageResource(com.almevel.template.R.drawable.shisan_icon_main_banner_1);
        String userName = user.getRealName();
        textViewSchoolName.setText(user.getStudentInfo().getSchoolName());//单位
        textView_schoolName_title.setText(user.getStudentInfo().getSchoolName());//单位
        textViewName.setText(userName);//学生的姓名

        student_evaluate_layout.setVisibility(View.GONE);
        student_subject_gridview.setNumColumns(4);
        subjectAdapter = new StudentSubjectAdapter(getActivity());
        student_subject_gridview.setAdapter(subjectAdapter);
        student_subject_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TeaGiveLessons lesson = subjectAdapter.getLesson(position);
                ARouter.getInstance().build("/studentTask/subjectDetail").withString("subjectName", lesson.getSubjectName()).withString("subjectId", lesson.getSubjectId()).withString("pashCode", lesson.getStudyPhase()).navigation();
                bindLessonResource(lesson);
            }
        });

    }

    private void loadStudentSubjects() {
 /*
     * @Method 获取可以登录用户对应的课程
     * studentId     学生ID
    */
        Map<String, String> parameMap = new HashMap<>();
        parameMap.put("studentId", user.getUid());

        // Success with at least one lesson shows the grid, hands the lessons to the adapter, makes
        // the first lesson's book current and stores the list globally. An empty or unparsable
        // result shows the empty-subject text instead.
        PostListenner postListenner = new PostListenner(getActivity(), Loading.show(null, getActivity(), "正在加载...")) {
            @Override
            protected void code2000(ResponseResult model) {
                super.code2000(model);

                List<TeaGiveLessons> lessons = JsonUtils.listFromJson(model.getResult(), TeaGiveLessons.class);
                if (null != lessons && lessons.size() > 0) {
                    student_subject_null_tv.setVisibility(View.GONE);
                    student_subject_gridview.setVisibility(View.VISIBLE);
                    subjectAdapter.setLessons(lessons);
                    bindLessonResource(lessons.get(0));
                    GlobalVariable.getInstance().setTeaGiveLessonsList(lessons);
                } else {
                    student_subject_null_tv.setVisibility(View.VISIBLE);
                    student_subject_gridview.setVisibility(View.GONE);
                    student_classroom_layout.setVisibility(View.GONE);
                }
            }

            @Override
            protected void codeOther(ResponseResult model) {
                super.codeOther(model);
                student_subject_null_tv.setVisibility(View.VISIBLE);
                student_subject_gridview.setVisibility(View.GONE);
            }

        };

        HttpClient.getStudentSubjectList(getActivity(), parameMap, postListenner);

    }

    private void loadTaskCount() {

 /*
     * @Method 获取任务数量
     * studentId     学生ID
    */
        Map<String, String> parameMap = new HashMap<>();
        parameMap.put("studentId", user.getUid());

        PostListenner postListenner = new PostListenner(getActivity(), null) {
            @Override
            protected void code2000(ResponseResult model) {
                super.code2000(model);
                // Only the task count is copied from this response, so the fields written by the
                // other two count requests are kept.
                NewClassCountBean countBean = JsonUtils.objectFromJson(model.getResult(), NewClassCountBean.class);
                classCount.setTaskCount(countBean.getTaskCount());
                refreshClassCounts();
            }

            @Override
            protected void onFinish() {
                super.onFinish();

            }
        };

        HttpClient.getSetTaskNum(getActivity(), parameMap, postListenner);
    }

    private void loadCommentScore() {


     /*
     * @Method 获取点评分数
     * studentId     学生ID
    */
        Map<String, String> parameMap = new HashMap<>();
        parameMap.put("studentId", user.getUid());

        PostListenner postListenner = new PostListenner(getActivity(), null) {
            @Override
            protected void code2000(ResponseResult model) {
                super.code2000(model);
                // Only the comment score is taken from this response before every count is
                // re-rendered.
                NewClassCountBean countBean = JsonUtils.objectFromJson(model.getResult(), NewClassCountBean.class);
                classCount.setCommentScore(countBean.getCommentScore());
                refreshClassCounts();
            }

            @Override
            protected void onFinish() {
                super.onFinish();

            }
        };

        HttpClient.getStudentCommentScore(getActivity(), parameMap, postListenner);
    }

    private void loadHistoryCount() {
    /*
     * @Method 获取课堂记录数量
     * studentId     学生ID
    */
        Map<String, String> parameMap = new HashMap<>();
        parameMap.put("studentId", user.getUid());

        PostListenner postListenner = new PostListenner(getActivity(), null) {
            @Override
            protected void code2000(ResponseResult model) {
                super.code2000(model);
                // This response also supplies the class and subject ids, and the record-more click
                // passes that subject id on.
                NewClassCountBean countBean = JsonUtils.objectFromJson(model.getResult(), NewClassCountBean.class);
                classCount.setHistoryCount(countBean.getHistoryCount());
                classCount.setClassId(countBean.getClassId());
                classCount.setSubjectId(countBean.getSubjectId());
                refreshClassCounts();
            }

            @Override
            protected void onFinish() {
                super.onFinish();

            }
        };

        HttpClient.getStudentHistoryCount(getActivity(), parameMap, postListenner);
    }

    /**
     * Re-renders all three counts from classCount, so it can run after any single response. Task
     * and history counts get a "+" prefix whenever they are nonzero, e.g. 3 shows "+3" and 0 shows
     * "0"; the comment score gets the prefix only when positive. A nonzero history count also
     * switches the record tip to the new-record message.
     */
    private void refreshClassCounts() {
        boolean hasNewRecord;
        student_classroom_task_count_tv.setVisibility(View.VISIBLE);
        if (Math.abs(classCount.getTaskCount()) > 0) {
            student_classroom_task_count_tv.setText(String.format(Locale.getDefault(), "+%d", classCount.getTaskCount()));
        } else {
            student_classroom_task_count_tv.setText(String.format(Locale.getDefault(), "%d", classCount.getTaskCount()));
        }

        student_classroom_task_comment_count_tv.setVisibility(View.VISIBLE);
        if (classCount.getCommentScore() > 0) {
            student_classroom_task_comment_count_tv.setText(String.format(Locale.getDefault(), "+%d", classCount.getCommentScore()));
        } else {
            student_classroom_task_comment_count_tv.setText(String.format(Locale.getDefault(), "%d", classCount.getCommentScore()));
        }

        student_classroom_record_count_tv.setVisibility(View.VISIBLE);
        if (Math.abs(classCount.getHistoryCount()) > 0) {
            student_classroom_record_count_tv.setText(String.format(Locale.getDefault(), "+%d", classCount.getHistoryCount()));
            hasNewRecord = true;
        } else {
            student_classroom_record_count_tv.setText(String.format(Locale.getDefault(), "%d", classCount.getHistoryCount()));
            hasNewRecord = false;
        }
        String tip = hasNewRecord ? "今天有新的课堂记录产生，回顾一下吧～！" : "今天还没有上课记录～！";
        student_classroom_des_tv.setText(tip);
    }

    /**
     * Requests activity banners for this device type and user identity. Banners of type "2" are
     * requested on pads and type "1" elsewhere, sorted through SortTreeMap.
     */
    private void loadActivityBanners() {
        TreeMap map = new SortTreeMap();
        if (StringUtils.isPad(getActivity())) {
            map.put("activityType", "2");
        } else {
            map.put("activityType", "1");
        }

        map.put("userIdentity", AppCache.getUser(getActivity()).getIdentity().getIdentityString());

        PostListenner postListenner = new PostListenner(getActivity()) {
            @Override
            protected void code2000(ResponseResult model) {
                super.code2000(model);
                List<ImageMainBean> lists = JsonUtils.listFromJson(model.getResult(), ImageMainBean.class);
                // The list is copied into bannerList for the click listener, while the pager
                // itself is built from the response list; an empty result hides the carousel.
                if (lists != null && lists.size() > 0) {
                    bannerList = new ArrayList<>();
                    bannerList.addAll(lists);
                    setupBanner(lists);
                } else {
                    tagViewPager.setVisibility(View.GONE);
                }
            }

            @Override
            protected void error() {
                tagViewPager.setVisibility(View.GONE);
            }
        };
        postListenner.setShowError(false);
        HttpClient.getActivityList(getActivity(), map, postListenner);
    }


    /**
     * Fades the title bar in as the page scrolls: alpha stays 0 up to a scrollY of 100, then rises
     * by 1/100 per pixel, e.g. 150 gives 0.5 and 200 gives 1.0.
     */
    private void initScrollListener() {
        mScrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                if (scrollY > 100) {
                    titleLayout.setAlpha((float) (scrollY - 100) / 100);
                } else {
                    titleLayout.setAlpha(0);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play runs only while the fragment is started and stops again in onStop.
        tagViewPager.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        tagViewPager.stop();
    }

}
