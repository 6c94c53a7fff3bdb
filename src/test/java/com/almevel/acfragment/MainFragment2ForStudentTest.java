/*
 * Robolectric tests for the student home fragment inside MainActivity, run against a local
 * SchoolServer whose JSON data each test edits before reopening the screen. setUp starts the
 * server, logs in a student and installs Lost as ARouter's DegradeService, so every routed
 * navigation lands in Lost.last, where its path and extras can be asserted. open rebuilds the
 * activity each time, so every data change must be followed by open before it can be seen.
 */
package com.almevel.acfragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.almevel.activity.MainActivity;
import com.almevel.activity.MessageDetailActivity;
import com.almevel.mumuclass.lib_common.base.BaseApplication;
import com.almevel.mumuclass.lib_common.base.GlobalVariable;
import com.almevel.mumuclass.lib_common.entity.ResourceId;
import com.almevel.mumuclass.lib_common.entity.User;
import com.almevel.mumuclass.lib_common.utils.JsonUtils;
import com.almevel.server.Host;
import com.almevel.server.SchoolServer;
import com.almevel.template.R;
import com.google.gson.JsonArray;
import com.zsitech.oncon.barcode.core.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainFragment2ForStudentTest {
    private SchoolServer server;
    private ActivityController<MainActivity> controller;
    private MainFragment2ForStudent home;

    /** ARouter hands each postcard whose path has no route here (none has) to this service. */
    public static class Lost implements DegradeService {
        /**
         * Static so tests can read the postcard without a reference to the instance ARouter builds
         * from the class.
         */
        static Postcard last;

        @Override
        public void onLost(Context context, Postcard postcard) {
            last = postcard;
        }

        @Override
        public void init(Context context) {}
    }

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        server = Host.startServer();
        Host.logIn("20260001", "123456");
        // Describes Lost as a provider route, so ARouter can build it from the class.
        RouteMeta lost = RouteMeta.build(RouteType.PROVIDER, Lost.class, "/test/lost", "test", 0, 0);
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/test/lost", lost));
        // Puts Lost into ARouter's internal provider index by reflection, keyed by the
        // DegradeService interface name, so a lookup of that service by type finds Lost.
        Field index = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("providersIndex");
        index.setAccessible(true);
        ((Map<String, RouteMeta>) index.get(null)).put(DegradeService.class.getName(), lost);
        // Clears the postcard left by a previous test, so an old value cannot stand in for a
        // navigation that never happened.
        Lost.last = null;
    }

    /** Opens the main screen, lets its requests finish and keeps its home fragment. */
    private void open() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Host.settle(2000);
        home = (MainFragment2ForStudent) controller.get().getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static String extra(String key) {
        // Reads a string extra of the last routed postcard; throws NullPointerException if nothing
        // has been routed yet.
        return Lost.last.getExtras().getString(key);
    }

    private Intent next() {
        // Takes and removes the next recorded activity start, or returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private JsonArray boxes() {
        // The message boxes for student s1 in the server data; changes made here show on the next
        // open.
        return server.data.getAsJsonObject("msgBoxes").getAsJsonArray("s1");
    }

    @Test
    public void headerShowsNameAndSchool() throws Exception {
        open();
        assertEquals("张三", text(home.textViewName));
        assertEquals("实验中学", text(home.textViewSchoolName));
        assertEquals("实验中学", text(home.textView_schoolName_title));
    }

    @Test
    public void subjectsFillTheGridAndBecomeCurrent() throws Exception {
        // Saves an older subject choice for book b2, so the later click can show that this row is
        // updated rather than duplicated.
        ResourceId kept = new ResourceId();
        kept.setBookId("b2");
        kept.setSubjectId("old");
        ResourceId.saveResourceId(kept);
        open();
        // Five subjects laid out in four columns.
        assertEquals(5, home.student_subject_gridview.getCount());
        assertEquals(4, home.student_subject_gridview.getNumColumns());
        // Book b1 has no saved choice, so its first subject becomes current and is stored under
        // that book.
        assertEquals("b1", BaseApplication.bookId);
        assertEquals("sub1", BaseApplication.subjectId);
        assertEquals("sub1", ResourceId.findByBookId("b1").getSubjectId());

        // Position 1 is the second subject, sub2 of book b2.
        home.student_subject_gridview.performItemClick(null, 1, 1);
        assertEquals("/studentTask/subjectDetail", Lost.last.getPath());
        assertEquals("数学", extra("subjectName"));
        assertEquals("sub2", extra("subjectId"));
        assertEquals("03", extra("pashCode"));
        assertEquals("b2", BaseApplication.bookId);
        assertEquals("sub2", BaseApplication.subjectId);
        // Exactly one row for b2 proves the kept row was reused.
        assertEquals(1, DataSupport.where("bookId = ?", "b2").find(ResourceId.class).size());

        // Without subjects for s1, the next open shows the empty-state text and hides the grid.
        server.data.getAsJsonObject("subjects").remove("s1");
        open();
        assertEquals(View.VISIBLE, home.student_subject_null_tv.getVisibility());
        assertEquals(View.GONE, home.student_subject_gridview.getVisibility());
    }

    @Test
    public void countersShowTheThreeCalls() throws Exception {
        open();
        // The task count shows with a plus, the comment count with a minus, and a zero record
        // count has no sign.
        assertEquals("+3", text(home.student_classroom_task_count_tv));
        assertEquals("-2", text(home.student_classroom_task_comment_count_tv));
        assertEquals("0", text(home.student_classroom_record_count_tv));
        assertEquals("今天还没有上课记录～！", text(home.student_classroom_des_tv));

        // Raising historyCount to 2 changes both the record counter and the description line.
        server.data.getAsJsonObject("counts").getAsJsonObject("s1").addProperty("historyCount", 2);
        open();
        assertEquals("+2", text(home.student_classroom_record_count_tv));
        assertEquals("今天有新的课堂记录产生，回顾一下吧～！", text(home.student_classroom_des_tv));
    }

    @Test
    public void noticeShowsFirstBoxAndClearsItOnTap() throws Exception {
        open();
        assertEquals("任务", text(home.noticeTitle));
        assertEquals("老师已点评你的任务，请查收!", text(home.noticeMsg));
        assertEquals("2026-03-01 08:30", text(home.noticeTime));
        // The unread dot shows because the displayed box still has unread messages.
        assertEquals(View.VISIBLE, home.readStatus.getVisibility());

        home.noticeLayout.performClick();
        assertEquals("任务", ((MessageDetailActivity) Host.next()).getTitle().toString());
        // The tap must mark box 1 read on the server; the test waits until the server copy reports
        // zero unread.
        Host.waitFor(() -> "0".equals(boxes().get(1).getAsJsonObject().get("unReadMsgCount").getAsString()));
        User student = GlobalVariable.getInstance().getUser();
        // A user with identity 1 takes the other branch: the tap routes to the teacher task list
        // and starts no activity directly.
        GlobalVariable.getInstance().setUser(JsonUtils.objectFromJson("{\"uid\":\"s1\",\"identity\":{\"identity\":1}}", User.class));
        home.noticeLayout.performClick();
        assertEquals("/task/teacher/list", Lost.last.getPath());
        assertNull(next());
        // Restores the student, so later steps run as the original user.
        GlobalVariable.getInstance().setUser(student);

        // New content text changes the shown message, and after the earlier tap cleared the count,
        // the unread dot is now hidden.
        boxes().get(1).getAsJsonObject().addProperty("latestMsgContent", "新任务");
        open();
        assertEquals("有最新的学习任务消息，请查收!", text(home.noticeMsg));
        assertEquals(View.GONE, home.readStatus.getVisibility());

        // Removing box 1 lets the next box take its place; removing that one too leaves nothing to
        // show, so the whole notice area is hidden.
        boxes().remove(1);
        open();
        assertEquals("集体备课", text(home.noticeTitle));
        assertEquals("周五集体备课", text(home.noticeMsg));
        boxes().remove(1);
        open();
        assertEquals(View.GONE, home.noticeLayout.getVisibility());
    }

    @Test
    public void bannersAdvanceWhileStartedAndOpenTheirLinks() throws Exception {
        open();
        // pages is read once and clicked at child 0 after each advance; the URL opened follows the
        // pager's current item.
        ViewGroup pages = (ViewGroup) home.tagViewPager.getChildAt(0);
        // Four seconds of idle time advance the banner by exactly one page.
        Host.idle(4000);
        assertEquals(1, home.tagViewPager.getCurrentItem());
        pages.getChildAt(0).performClick();
        assertEquals(server.base() + "files/banner2.png", next().getStringExtra("url"));
        Host.idle(4000);
        assertEquals(2, home.tagViewPager.getCurrentItem());
        pages.getChildAt(0).performClick();
        assertEquals(server.base() + "files/welcome.html", next().getStringExtra("url"));
        // After pause and stop, eight more seconds leave the page unchanged, so auto-advance
        // follows the lifecycle.
        controller.pause().stop();
        Host.idle(8000);
        assertEquals(2, home.tagViewPager.getCurrentItem());

        // An empty activities list hides the pager, and so does a stopped server whose request
        // fails.
        server.data.add("activities", new JsonArray());
        open();
        assertEquals(View.GONE, home.tagViewPager.getVisibility());
        server.stop();
        open();
        assertEquals(View.GONE, home.tagViewPager.getVisibility());
    }

    @Test
    public void buttonsOpenTheScannerAndRoute() throws Exception {
        open();
        View v = home.getView();
        // Both scan buttons start CaptureActivity directly instead of going through the router.
        for (int id : new int[]{R.id.btn_qr, R.id.btn_qr_top}) {
            v.findViewById(id).performClick();
            Host.idle(0);
            assertEquals(CaptureActivity.class.getName(), next().getComponent().getClassName());
        }
        v.findViewById(R.id.student_classroom_task_more_tv).performClick();
        Host.idle(0);
        assertEquals("/studentTask/list", Lost.last.getPath());
        // The task list route gets empty chapter and subject ids, type 123 and the classroom flag;
        // the record route below carries the current subject, sub1.
        assertEquals("", extra("chapterId"));
        assertEquals("", extra("subjectId"));
        assertEquals(123, Lost.last.getExtras().getInt("intent_type"));
        assertTrue(Lost.last.getExtras().getBoolean("isClassRoom"));
        v.findViewById(R.id.student_classroom_comment_more_tv).performClick();
        Host.idle(0);
        assertEquals("/studentTask/comment", Lost.last.getPath());
        v.findViewById(R.id.student_classroom_record_more_tv).performClick();
        assertEquals("/studentTask/record", Lost.last.getPath());
        assertEquals("sub1", extra("subjectId"));
    }

    @Test
    public void titleFadesInWithTheScroll() throws Exception {
        open();
        for (int[] step : new int[][]{{200, 100}, {150, 50}, {100, 0}}) {
            home.mScrollView.scrollTo(0, step[0]);
            // The expected alpha rises by 0.01 per pixel above 100: scroll 200 gives 1, 150 gives
            // 0.5 and 100 gives 0.
            assertEquals(step[1] / 100f, home.titleLayout.getAlpha(), 0.001f);
        }
    }
}
