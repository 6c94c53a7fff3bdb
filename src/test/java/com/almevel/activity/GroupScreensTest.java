/*
 * Robolectric tests for the group creation and member deletion screens. Each test starts the test
 * server in setUp before any screen is built. The creation test checks three things: an empty name
 * is refused with a toast, the switch swaps the description text, and a named group closes the
 * screen. The deletion test reads the admin list from the fragment inside the delete screen, first
 * before and then after the school contacts screen has loaded, so the second count depends on that
 * load.
 */
package com.almevel.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.almevel.server.Host;
import com.almevel.template.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest {
    @Before
    public void setUp() throws Exception {
        Host.startServer();
    }

    @Test
    public void newGroupNeedsAName() {
        CreateGroupsActivity create = Robolectric.buildActivity(CreateGroupsActivity.class).setup().get();
        TextView save = create.findViewById(R.id.mCount);
        save.performClick();
        // With no name typed, saving shows a toast and the screen stays open.
        assertEquals("群名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());

        TextView desc = create.findViewById(R.id.clear_layout);
        CheckBox open = create.findViewById(R.id.switch_maketop);
        open.setChecked(true);
        // The description follows the switch both ways, so each state is checked.
        assertEquals("加入公开群需要群主同意", desc.getText().toString());
        open.setChecked(false);
        assertEquals("开发群成员邀请", desc.getText().toString());

        ((TextView) create.findViewById(R.id.count_txt)).setText("三年级");
        // Lets work that is already queued run before the name is saved again.
        Host.idle(0);
        save.performClick();
        assertTrue(create.isFinishing());
    }

    /**
     * Builds a fresh delete screen on every call and checks its title and the member count on its
     * button. It then returns the fragment's root view as a ListView, so the fragment's view
     * itself must be the list.
     */
    private ListView admins() {
        DeleteGroupMemActivity delete = Robolectric.buildActivity(DeleteGroupMemActivity.class).setup().get();
        assertEquals("删除群成员", delete.getTitle().toString());
        assertEquals("删除( 2 人 )", ((Button) delete.findViewById(R.id.studentCount_tv)).getText().toString());
        return (ListView) delete.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView();
    }

    @Test
    public void deleteMembersListsStoredAdmins() throws Exception {
        // No school contacts have been loaded in this test yet, so no admins are listed.
        assertEquals(0, admins().getCount());

        Host.logIn("20260001", "123456");
        ListView school = Host.open(new Intent(RuntimeEnvironment.getApplication(), SchoolContactsActivity.class)
                .putExtra("schoolId", "sch1")).findViewById(R.id.score_rule_webview);
        // Waiting until the contacts list has rows makes sure its data is in place before admins()
        // builds a new delete screen that reads it.
        Host.waitFor(() -> school.getCount() > 0);
        ListView list = admins();
        assertEquals(1, list.getCount());
        // Each row shows the real name, two spaces, then the user number.
        assertEquals("赵管理员  a001", list.getAdapter().getItem(0));
    }
}
