/*
 * Tests the student wrong-question book. It pages questions from the server into a list with a
 * header row and lets rows be selected. From a selection it can download a paper, create a redo
 * task, or group similar questions into practice. Routed and its subclass PadRouted record what
 * ARouter opens: each test registers a path to one of them, and the route's extras land in static
 * fields when ARouter sets the fragment's arguments. setUp stores a study year and period, logs in
 * and clears the shared WrongDataManager, whose selections and filters would otherwise carry over;
 * open() builds the book for one subject and waits for a given number of questions.
 */
package com.almevel.mumu.wrong.activity;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.almevel.mumu.wrong.R;
import com.almevel.mumu_view.view.exercise.classification.ClassificationNormalView;
import com.almevel.mumu_view.view.exercise.matching.MatchingNormalView;
import com.almevel.mumu_view.wrong.WrongDataManager;
import com.almevel.mumu_view.wrong.modle.*;
import com.almevel.mumuclass.lib_common.base.GlobalVariable;
import com.almevel.mumuclass.lib_common.entity.*;
import com.almevel.mumuclass.lib_common.utils.SaveDate;
import com.almevel.mumuclass.lib_common.view.Mp3Player;
import com.almevel.server.Host;
import com.google.gson.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.nio.file.*;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudentWrongActivityTest {
    /**
     * Shared Gson used both to parse test JSON and to turn routed extras into JSON for comparison.
     */
    private static final Gson GSON = new Gson();
    private ActivityController<StudentWrongActivity> controller;
    private StudentWrongActivity book;

    /** A routed screen: ARouter makes it with the route's extras as its arguments. */
    public static class Routed extends Fragment {
        /**
         * These are static so the test can read them after ARouter has created the fragment. setUp
         * resets extras, and type records which subclass was made.
         */
        static Class<?> type;
        static Bundle extras;

        @Override
        public void setArguments(Bundle args) {
            // getClass gives the runtime class, so a PadRouted route can be told apart from a
            // Routed one.
            type = getClass();
            extras = args;
        }
    }

    public static class PadRouted extends Routed {
    }

    /**
     * Registers a fragment route whose group is the second path segment. For example,
     * "/studentTask/detial" splits into "", "studentTask", "detial", so the group is studentTask.
     */
    private static void route(String path, Class<?> type) {
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put(path, RouteMeta.build(RouteType.FRAGMENT, type, path, path.split("/")[1], 0, 0)));
    }

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        // Writes a study year and period into the save_date preferences before the book is opened.
        RuntimeEnvironment.getApplication().getSharedPreferences("save_date", Context.MODE_PRIVATE).edit()
                .putString("studyYear", "2026").putString("studyPeriod", "1").apply();
        Host.logIn("20260001", "123456");
        // Clears the singleton's selections and filters left by earlier tests.
        WrongDataManager.getInstance().clear();
        Routed.extras = null;
    }

    /** Opens the book of 数学 and waits for it to show n questions. */
    private void open(int n) throws Exception {
        controller = Robolectric.buildActivity(StudentWrongActivity.class, new Intent()
                .putExtra("subjectName", "数学").putExtra("subjectId", "sub2")).setup();
        book = controller.get();
        Host.waitFor(() -> count() == n);
    }

    private ListView list() {
        // The list is the first child of the view found by that id.
        return (ListView) ((ViewGroup) book.findViewById(R.id.student_wrong_listview)).getChildAt(0);
    }

    /**
     * Subtracts one for the header row, so the result is the number of questions.
     */
    private int count() {
        return list().getAdapter().getCount() - 1;
    }

    /** The row of the i-th question (position 0 is the header row). */
    private View row(int i) {
        // Builds a new row view from the adapter each time, so it shows the current selection
        // state.
        return list().getAdapter().getView(i + 1, null, list());
    }

    private static String texts(View view) {
        List<String> texts = new ArrayList<>();
        Host.texts(view, texts);
        return texts.toString();
    }

    private void select(int... rows) {
        for (int i : rows) {
            row(i).findViewById(R.id.btn_consolidate_joined).performClick();
        }
    }

    private void click(int id) {
        book.findViewById(id).performClick();
    }

    /**
     * Scrolls to the top or the bottom first, then sends a down, a move and an up at x 10. The
     * touch goes from mid-height to just above the bottom edge for a pull down, or to y 1 for a
     * pull up. For a 400 px view: from 200 to 399, or from 200 to 1.
     */
    private void pull(boolean down) {
        View view = book.findViewById(R.id.student_wrong_listview);
        list().setSelection(down ? 0 : count());
        Host.idle(100);
        float from = view.getHeight() / 2f, to = down ? view.getHeight() - 1 : 1;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, from, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, to, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, to, 0));
    }

    @Test
    public void pagesLoadOnPullsAndNoQuestionsShowEmpty() throws Exception {
        open(10);
        assertEquals("数学错题本", book.getTitle().toString());
        // Pulling up loads a second page of 3 more questions. A further pull finds no more, and
        // pulling down reloads only the first 10.
        pull(false);
        Host.waitFor(() -> count() == 13);
        pull(false);
        Host.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        pull(true);
        Host.waitFor(() -> count() == 10);

        Host.logIn("20260002", "123456");
        // The second account has no wrong questions, so once the loading dialog closes the empty
        // view shows.
        open(0);
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, book.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void typeLabelReloadsFromPageOne() throws Exception {
        open(10);
        pull(false);
        Host.waitFor(() -> count() == 13);
        book.findViewById(R.id.student_wrong_type_tv).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1).performClick();
        Host.waitFor(() -> count() == 2);
        assertTrue(texts(row(0)).contains("0 是正数"));
    }

    @Test
    public void rowsShowTheirQuestionAndTeachersTheRates() throws Exception {
        open(10);
        assertEquals("[1、单选题 (5分), 选中, 下列各数中，是负数的是, 播放, A, -3, B, 0, C, 2, D, 5]", texts(row(0)));
        assertTrue(((ViewGroup) row(0).findViewById(R.id.music_layout)).getChildAt(0) instanceof Mp3Player);
        assertEquals("[3、填空题, 主观题, 选中, 3a+2a=____]", texts(row(2)));
        assertTrue(((ViewGroup) row(3).findViewById(R.id.answer_layout)).getChildAt(0) instanceof MatchingNormalView);
        assertTrue(((ViewGroup) row(4).findViewById(R.id.answer_layout)).getChildAt(0) instanceof ClassificationNormalView);

        // Switches identity from 2 to 1 in the stored user JSON and sets the result as the global
        // user. Rows built after this show the lost-score and option rates.
        String teacher = SaveDate.getInstence(book).getUser().replace("\"identity\":2", "\"identity\":1");
        GlobalVariable.getInstance().setUser(GSON.fromJson(teacher, User.class));
        View choice = row(0);
        assertEquals("失分率：40.00%", ((TextView) choice.findViewById(R.id.lost_socre_tv)).getText().toString());
        RecyclerView rates = choice.findViewById(R.id.option_rv);
        RecyclerView.ViewHolder holder = rates.getAdapter().createViewHolder(rates, 0);
        rates.getAdapter().bindViewHolder(holder, 0);
        // The text of the first option's rate item, followed by the adapter's item count, 4 here
        // for options A to D.
        assertEquals("[选A 60.00% ] 4", texts(holder.itemView) + " " + rates.getAdapter().getItemCount());
    }

    @Test
    public void selectTogglesRowAndCount() throws Exception {
        open(10);
        TextView num = book.findViewById(R.id.student_wrong_num_tv);
        select(0);
        // A selected row takes the selected color, its button reads cancel and the counter goes
        // up; clicking again reverses all three.
        assertEquals(book.getResources().getColor(R.color.wrong_item_selected_color), ((ColorDrawable) row(0).getBackground()).getColor());
        assertEquals("取消 已选 1 题", ((TextView) row(0).findViewById(R.id.btn_consolidate_joined)).getText() + " " + num.getText());
        select(0);
        assertEquals("选中 已选 0 题", ((TextView) row(0).findViewById(R.id.btn_consolidate_joined)).getText() + " " + num.getText());
    }

    @Test
    public void actionsNeedASelection() throws Exception {
        open(10);
        click(R.id.student_wrong_down_btn);
        click(R.id.student_wrong_ct_btn);
        click(R.id.student_wrong_gg_btn);
        // Each of the three actions shows the same toast, so three toasts appear and no activity
        // is started.
        assertEquals("3 您还未选中任何题目！", ShadowToast.shownToastCount() + " " + ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(book).getNextStartedActivity());
    }

    @Test
    public void downloadShowsAndSavesThePaper() throws Exception {
        open(10);
        select(0, 1);
        click(R.id.student_wrong_down_btn);
        // Confirming the dialog starts the preview for a result, with the selected question ids in
        // the order they were selected.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(0);
        Intent intent = shadowOf(book).getNextStartedActivityForResult().intent;
        assertEquals("[w1, w2]", intent.getStringArrayListExtra("questionIds").toString());
        DownloadPreviewActivity preview = (DownloadPreviewActivity) Host.open(intent);
        // The preview returns the path of the saved paper. The file is read as UTF-8 and must hold
        // the second question and its answer.
        Host.waitFor(() -> shadowOf(preview).getResultIntent() != null);
        String path = shadowOf(preview).getResultIntent().getStringExtra("path");
        String paper = new String(Files.readAllBytes(Paths.get(path)), "UTF-8");
        assertTrue(paper.contains("<p>2、下列各数中，是正数的有</p>") && paper.contains("答案：CD"));
        assertTrue(texts(preview.getWindow().getDecorView()).contains("已保存到：" + path));
    }

    @Test
    public void redoCreatesTaskAndOpensIt() throws Exception {
        route("/studentTask/detial", Routed.class);
        route("/studentTask/detialOfPad", PadRouted.class);
        open(10);
        // Selection order is kept: row 5 first, then row 0, so questionIds are w6 then w1; the
        // small question ids come only from w6.
        select(5, 0);
        click(R.id.student_wrong_ct_btn);
        Host.waitFor(() -> Routed.extras != null);
        assertEquals(Routed.class, Routed.type);
        assertEquals("{\"taskId\":\"redo1\",\"packageId\":\"package1\",\"status\":\"003\",\"resBookDirectory\":\"【学生错题重做】\",\"taskType\":\"5\"}",
                GSON.toJson(Routed.extras.getSerializable("model")));
        assertTrue(book.isFinishing());
        assertEquals("{\"taskId\":\"redo1\",\"packageId\":\"package1\",\"classId\":\"c1\",\"questionIds\":[\"w6\",\"w1\"],\"smallQuestionIds\":[\"w6-1\",\"w6-2\"]}",
                Host.server.data.getAsJsonArray("redoTasks").get(0).toString());

        // With the large-screen qualifier the book opens the pad route instead.
        RuntimeEnvironment.setQualifiers("+large");
        Routed.extras = null;
        open(10);
        click(R.id.student_wrong_ct_btn);
        Host.waitFor(() -> Routed.extras != null);
        assertEquals(PadRouted.class, Routed.type);
    }

    @Test
    public void consolidateGroupsSimilarQuestions() throws Exception {
        route("/studentTask/consolidate_list", Routed.class);
        open(10);
        select(0, 5);
        click(R.id.student_wrong_gg_btn);
        Host.waitFor(() -> Routed.extras != null);
        String groups = "";
        for (JsonElement e : GSON.toJsonTree(Routed.extras.getSerializable("beans")).getAsJsonArray()) {
            JsonObject group = e.getAsJsonObject();
            // Builds one entry per group from its title, sort, mix flag and the total score of its
            // first item.
            groups += group.get("title").getAsString() + group.get("sort") + group.get("mix") + group.getAsJsonArray("mDatas").get(0).getAsJsonObject().get("scoreTotal") + " ";
        }
        assertEquals("综合填空1true3.0 综合解答2true6.0 单选题1false2.0 填空题3false2.0 ", groups);

        // Adding row 2 to the selection makes the request fail and a toast is shown.
        select(0, 5, 2);
        click(R.id.student_wrong_gg_btn);
        Host.waitFor(() -> "获取巩固练习的习题失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void filterSendsTheChosenFiltersOnResume() throws Exception {
        open(10);
        pull(false);
        Host.waitFor(() -> count() == 13);
        click(R.id.student_wrong_select_tv);
        Intent filter = shadowOf(book).getNextStartedActivityForResult().intent;
        assertEquals(WrongFilterActivity.class.getName(), filter.getComponent().getClassName());
        // The filter screen is given the book's subject, class and status.
        assertEquals("sub2 c1 002", filter.getStringExtra("subjectId") + " " + filter.getStringExtra("classId") + " " + filter.getStringExtra("status"));

        WrongDataManager data = WrongDataManager.getInstance();
        data.setStudyDate(new WrongStudyDate("2025", "2"));
        data.setQuestionType(new WrongQuestionType("QT001", "单选题"));
        data.setSourceInfo(new WrongQuestionSource("1", "作业"));
        data.getSelectedChapters().addAll(Arrays.asList(GSON.fromJson("[{id:ch1},{id:ch2}]", WrongQuestionChapter.Section.Item[].class)));
        data.getSelectedPoints().addAll(Arrays.asList(GSON.fromJson("[{pointId:p1},{pointId:p2}]", WrongQuestionPoint[].class)));
        // Marking the filters as changed is what makes the resume below reload with them.
        data.setChanged(true);
        List<Map<String, String>> sent = new ArrayList<>();
        // The handler records the request params and answers with an empty list; add returns true,
        // so the list is always returned.
        Host.server.on("getStudentWrong", r -> sent.add(r.params) ? new ArrayList<>() : null);
        controller.pause().resume();
        Host.waitFor(() -> !sent.isEmpty());
        // Chapter and point ids are joined with commas, paging restarts at index 1 with size 10,
        // and the stored study year and period give way to the chosen ones.
        assertEquals("{chapterId=ch1,ch2, pageIndex=1, pageSize=10, pointId=p1,p2, questionSource=1, questionType=QT001, status=002, "
                + "studentId=s1, studyPeriod=2, studyYear=2025, subjectId=sub2}", sent.get(0).toString());
    }

    @Test
    public void rowTapOpensTheQuestionAndLeavingClears() throws Exception {
        route("/question/exerciseDetail", Routed.class);
        open(10);
        select(0);
        // Position 2 is the second question because of the header row; its bean is passed along
        // with the status and the marking flag.
        list().performItemClick(row(1), 2, 2);
        assertEquals("w2 002 true", ((ResQuestionListBean) Routed.extras.getSerializable("bean")).getQuestionId() + " "
                + Routed.extras.getString("status") + " " + Routed.extras.getBoolean("isShowMark"));
        WrongDataManager.getInstance().setStudyDate(new WrongStudyDate("2025", "2"));
        // Pausing, stopping and destroying the activity clears the shared manager's selection and
        // filters.
        controller.pause().stop().destroy();
        assertEquals(0, WrongDataManager.getInstance().getSelectedCount());
        assertNull(WrongDataManager.getInstance().getStudyDate());
    }
}
