/*
 * Robolectric tests of WrongFilterActivity against the WrongDataManager singleton that the
 * activity also reads and writes. Each test opens the filter and switches the first level by
 * clicking the left list. It then reads every text in the window, or ticks and picks rows in the
 * second list, and checks what the store holds and how many WrongChangedEvent posts arrived. setUp
 * logs in and clears the store before every test, because the singleton outlives a test and one
 * test's choices would otherwise leak into the next. Rows are found by their visible labels, so
 * changing a label breaks the lookups.
 */
package com.almevel.mumu.wrong.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.almevel.mumu.wrong.R;
import com.almevel.mumu.wrong.event.WrongChangedEvent;
import com.almevel.mumu_view.wrong.WrongDataManager;
import com.almevel.mumu_view.wrong.modle.WrongQuestionType;
import com.almevel.mumu_view.wrong.modle.WrongStudyDate;
import com.almevel.server.Host;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WrongFilterActivityTest {
    /**
     * The same instance the activity uses, so assertions read its choices directly without going
     * through the activity's result.
     */
    private final WrongDataManager data = WrongDataManager.getInstance();
    private Activity filter;
    /**
     * Counted by onChanged only while the test has registered itself on the default EventBus,
     * which only ticksKeepChaptersAndPointsInTheStore does.
     */
    private int events;

    @Subscribe
    public void onChanged(WrongChangedEvent event) {
        events++;
    }

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        Host.logIn("20260001", "123456");
        data.clear();
    }

    /** Opens the filter as the book does. */
    private void open() throws Exception {
        WrongFilterActivity.startForResult(Robolectric.buildActivity(Activity.class).setup().get(), 1297, "sub1", "c1", "002", null);
        filter = Host.next();
        // Waits for the five first-level rows, indexes 0 to 4, that level() clicks: year and term,
        // question type, source, chapters, knowledge points.
        Host.waitFor(() -> ((ListView) filter.findViewById(R.id.wrong_filter_first_lv)).getChildCount() == 5);
    }

    /** Shows a first level and returns the texts shown. */
    private List<String> level(int index) {
        ((ListView) filter.findViewById(R.id.wrong_filter_first_lv)).performItemClick(null, index, 0);
        // Idles so the click's changes are shown before texts are gathered. The texts cover the
        // whole window, and the tests take the first five as the first-level labels, which is why
        // the chapter and point checks slice from index 5.
        Host.idle(0);
        List<String> texts = new ArrayList<>();
        Host.texts(filter.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Depth-first, in child order; returns the first TextView whose whole text equals the label,
     * or null, so callers that dereference the result fail with a NullPointerException when a
     * label is absent.
     */
    private TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Takes the label's direct parent as the row, so it assumes the label is not nested deeper
     * inside the row layout.
     */
    private View row(String text) {
        return (View) find(filter.getWindow().getDecorView(), text).getParent();
    }

    private boolean selected(String text) {
        return find(filter.getWindow().getDecorView(), text).isSelected();
    }

    /**
     * The same checkbox id serves chapter rows and knowledge-point rows, so box works for both
     * levels.
     */
    private CheckBox box(String text) {
        return row(text).findViewById(R.id.chapter_c_checkbox);
    }

    private void pick(String text) {
        ListView second = filter.findViewById(R.id.wrong_filter_second_lv);
        // The child index equals the adapter position only while the list's first shown row is
        // position 0.
        second.performItemClick(null, second.indexOfChild(row(text)), 0);
        Host.idle(0);
    }

    @Test
    public void showsChoicesWithStoredOnesSelected() throws Exception {
        // Stored before opening so the filter must show these as already selected.
        data.setStudyDate(new WrongStudyDate("2024", "2"));
        data.setQuestionType(new WrongQuestionType("QT003", "填空题"));
        open();
        assertTrue(level(0).containsAll(Arrays.asList("学年学期", "章节", "知识点", "2025学年 第1学期", "2024学年 第2学期")));
        assertTrue(selected("2024学年 第2学期"));
        assertTrue(level(1).containsAll(Arrays.asList("单选题", "填空题")));
        assertTrue(selected("填空题"));
        assertTrue(level(2).containsAll(Arrays.asList("课堂练习", "课后作业", "考试")));
        // Chapters and their sections appear flattened in order, each chapter followed by its
        // sections.
        assertEquals(Arrays.asList("第一章 有理数", "1.1 有理数", "1.2 数轴", "第二章 整式的加减", "2.1 整式"), level(3).subList(5, 10));
        assertEquals(Arrays.asList("正数和负数", "数轴", "单项式"), level(4).subList(5, 8));
    }

    @Test
    public void ticksKeepChaptersAndPointsInTheStore() throws Exception {
        // Registered so the ticks below can be counted as events.
        EventBus.getDefault().register(this);
        open();
        level(3);
        box("1.2 数轴").performClick();
        level(4);
        box("单项式").performClick();
        assertEquals("ch12 p3", data.getSelectedChapters().get(0).getId() + " " + data.getSelectedPoints().get(0).getPointId());
        // Two ticks give exactly two events, one per tick.
        assertEquals(2, events);
        level(3);
        ExpandableListView chapters = filter.findViewById(R.id.wrong_filter_chapter_lv);
        // Passes the ticked "1.2 数轴" row as the recycled view for child (0, 0), the unticked "1.1
        // 有理数"; the adapter must reset the background to white, not keep the ticked look.
        View reused = chapters.getExpandableListAdapter().getChildView(0, 0, false, row("1.2 数轴"), chapters);
        assertEquals(Color.WHITE, ((ColorDrawable) reused.getBackground()).getColor());

        filter.finish();
        // Reopening must restore both ticks from the store, and unticking them empties it,
        // bringing the event count to four.
        open();
        level(3);
        assertTrue(box("1.2 数轴").isChecked());
        box("1.2 数轴").performClick();
        level(4);
        assertTrue(box("单项式").isChecked());
        box("单项式").performClick();
        assertTrue(data.getSelectedChapters().isEmpty() && data.getSelectedPoints().isEmpty());
        assertEquals(4, events);
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void confirmStoresChoicesResetClearsThem() throws Exception {
        open();
        pick("2025学年 第1学期");
        level(1);
        pick("填空题");
        level(2);
        pick("考试");
        // Confirming stores term "1", type "QT003" and source "3", sets RESULT_OK, marks the store
        // changed and finishes the activity.
        filter.findViewById(R.id.wrong_filter_sure_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        assertTrue(filter.isFinishing() && data.isChanged());
        assertEquals("1", data.getStudyDate().getStudyPeriod());
        assertEquals("QT003", data.getQuestionType().getQuestionType());
        assertEquals("3", data.getSourceInfo().getSource());

        open();
        level(3);
        box("2.1 整式").performClick();
        // Reset clears the store's chapters at once, before any confirm, and a following confirm
        // leaves date, type and source all null.
        filter.findViewById(R.id.wrong_filter_reset_btn).performClick();
        Host.idle(0);
        assertFalse(selected("2025学年 第1学期"));
        assertTrue(data.getSelectedChapters().isEmpty());
        filter.findViewById(R.id.wrong_filter_sure_btn).performClick();
        assertTrue(data.getStudyDate() == null && data.getQuestionType() == null && data.getSourceInfo() == null);
    }
}
