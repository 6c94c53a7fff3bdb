/*
 * Tests the school contacts screen. It loads a school's teachers and admins into one list with a
 * header row per group, filters the list by name or pinyin prefix, opens a personal card when a
 * person is tapped, and keeps a label at the top naming the section in view. setUp starts the
 * server and logs in. open() starts the screen with a school id and name and waits until the list
 * has rows, which every test relies on.
 */
package com.almevel.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.almevel.mumuclass.lib_common.utils.SaveDate;
import com.almevel.server.Host;
import com.almevel.server.SchoolServer;
import com.almevel.template.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchoolContactsActivityTest {
    private SchoolServer server;
    private Activity contacts;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        Host.logIn("20260001", "123456");
    }

    private void open() throws Exception {
        contacts = Host.open(new Intent(RuntimeEnvironment.getApplication(), SchoolContactsActivity.class)
                .putExtra("schoolId", "sch1").putExtra("schoolName", "实验中学"));
        list = contacts.findViewById(R.id.score_rule_webview);
        Host.waitFor(() -> list.getCount() > 0);
    }

    /**
     * Lets 100 ms of queued work run first, so a search set just before has taken effect, then
     * collects the texts of the list rows.
     */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        Host.idle(100);
        Host.texts(list, rows);
        return rows;
    }

    private String label() {
        return ((TextView) contacts.findViewById(R.id.tv_affiliation)).getText().toString();
    }

    private void search(String text) {
        ((TextView) contacts.findViewById(R.id.select_res_audio_upload_count_tv)).setText(text);
    }

    /**
     * Clicks the row at this position and returns the next started intent, or null when the tap
     * starts nothing, as happens for header rows.
     */
    private Intent tap(int position) {
        list.performItemClick(null, position, position);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void loadsTeachersAndAdminsOfTheSchool() throws Exception {
        open();
        assertEquals("实验中学", contacts.getTitle().toString());
        // Headers are at positions 0 and 3; people are at 1, 2 and 4.
        assertEquals("[教师, 王老师  t001, 周三  t002, 学校管理员, 赵管理员  a001]", rows().toString());
        assertEquals("教师(2)", label());
        // The loaded groups are also cached locally as JSON, keyed by a group code.
        assertTrue(SaveDate.getInstence(contacts).getSchoolInfo().contains("\"104\":[{\"realName\":\"赵管理员\""));
    }

    @Test
    public void searchesByNameOrPinyinPrefix() throws Exception {
        open();
        search("三");
        // A name match keeps both headers, even though no admin matches.
        assertEquals("[教师, 周三  t002, 学校管理员]", rows().toString());
        search("zh");
        assertEquals("[教师, 周三  t002, 学校管理员, 赵管理员  a001]", rows().toString());
        search("");
        assertEquals(5, rows().size());
        search("xyz");
        // When nothing matches, the headers go too and the empty view is shown.
        assertEquals(0, rows().size());
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.detail_time_layout).getVisibility());
    }

    @Test
    public void tapOpensPersonalCard() throws Exception {
        open();
        assertNull(tap(0));
        assertNull(tap(3));
        assertEquals("赵管理员", tap(4).getStringExtra("realName"));
        // The card screen is opened from the second teacher's intent and must show that person's
        // name and number, then load a bitmap for the head image.
        PersonalCardActivity shown = (PersonalCardActivity) Host.open(tap(2));
        assertEquals("周三", ((TextView) shown.findViewById(R.id.card_name)).getText().toString());
        assertEquals("t002", ((TextView) shown.findViewById(R.id.card_no)).getText().toString());
        ImageView head = shown.findViewById(R.id.card_head);
        Host.waitFor(() -> head.getDrawable() instanceof BitmapDrawable);

        search("zh");
        // After the zh search the rows are header, teacher, header, admin, so the admin is at
        // position 3.
        assertEquals("a001", tap(3).getStringExtra("userNo"));
    }

    @Test
    public void sectionLabelFollowsScroll() throws Exception {
        // Adds ten copies of the admin with new user numbers, so the admin section holds 11 people
        // and the list can scroll.
        for (int i = 0; i < 10; i++) {
            JsonObject admin = server.userBy("uid", "a1").deepCopy();
            admin.addProperty("userNo", "x" + i);
            server.data.getAsJsonArray("users").add(admin);
        }
        open();
        Host.idle(100);
        assertEquals("教师(2)", label());
        // Selecting position 3, the admin header, brings that section to the top and the label
        // changes; position 2 is still a teacher row.
        list.setSelection(3);
        Host.idle(100);
        assertEquals("学校管理员(11)", label());
        list.setSelection(2);
        Host.idle(100);
        assertEquals("教师(2)", label());
    }
}
