/*
 * Shows one school's contacts in two sections, teachers and then school admins, and lets the user
 * search them and open a person's card. onCreate reads the school id and name from the intent,
 * builds the adapter over the shownTeachers/shownAdmins lists and requests the users; a successful
 * response fills teachers and admins and refills the shown lists. Each text change runs
 * applyFilter, which builds filtered copies and hands them to the adapter. Click and scroll
 * handlers first call updateShownLists so their position math uses the lists that match the
 * current query.
 */
package com.almevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shisan.template.R;
import com.almevel.adapter.ContactsAdapter;
import com.almevel.mumuclass.lib_common.base.BaseViewActivity;
import com.almevel.mumuclass.lib_common.entity.ResponseResult;
import com.almevel.mumuclass.lib_common.entity.TableUserInfo;
import com.almevel.mumuclass.lib_common.entity.User;
import com.almevel.mumuclass.lib_common.request.PostListenner;
import com.almevel.mumuclass.lib_common.utils.JsonUtils;
import com.almevel.mumuclass.lib_common.utils.SaveDate;
import com.almevel.mumuclass.lib_common.utils.SortTreeMap;
import com.almevel.mumuclass.lib_common.utils.http.HttpClient;
import com.yhxu.contact.SearchEditText;
import com.yhxu.contact.ContactIndexer;
import com.yhxu.contact.PinyinHelper;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 学校通讯录
 */
public class SchoolContactsActivity extends BaseViewActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    @BindView(R.id.score_rule_webview)
    ListView mListviewSchool;
    @BindView(R.id.select_res_audio_upload_count_tv)
    SearchEditText mEditLocal;
    @BindView(R.id.mCount)
    TextView mTextbtn;
    @BindView(R.id.tv_affiliation)
    TextView mTvSectionLabel;
    @BindView(R.id.detail_time_layout)
    RelativeLayout mEmpty;
    private ContactsAdapter adapter;
    private String schoolId;

    private ContactIndexer contactHelper;
    private PinyinHelper pinyinHelper;

    /**
     * Full lists as parsed from the server; they start empty and bindContacts replaces them with
     * new list objects rather than refilling them.
     */
    private List<TableUserInfo> teachers = new ArrayList<>();
    private List<TableUserInfo> admins = new ArrayList<>();

    /**
     * The same list objects are passed to the adapter constructor and refilled in place by
     * bindContacts; updateShownLists may later repoint these fields at the full or filtered lists.
     */
    private List<TableUserInfo> shownTeachers = new ArrayList<>();
    private List<TableUserInfo> shownAdmins = new ArrayList<>();
    /**
     * Rebuilt on every applyFilter; with an empty query they are the teachers and admins lists
     * themselves, not copies.
     */
    private List<TableUserInfo> filteredAdmins;
    private List<TableUserInfo> filteredTeachers;

    Intent pendingIntent = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.almevel.template.R.layout.activity_school_contacts);
        ButterKnife.bind(this);
        schoolId = getIntent().getStringExtra("schoolId");
        setTitle(getIntent().getStringExtra("schoolName"));
        // initContacts runs first because filterContacts uses pinyinHelper, and bindListeners runs
        // last so the text watcher cannot call applyFilter before loadSchoolUsers has created the
        // adapter.
        initContacts();
        loadSchoolUsers();
        bindListeners();
    }

    private void initContacts() {
        setBack(true);
        pinyinHelper = PinyinHelper.getInstance();
        contactHelper = new ContactIndexer();
    }

    private void bindContacts(ResponseResult result) {
        // Both groups come from the same result string, picked out by the sub-keys "101" and
        // "104".
        teachers = JsonUtils.listFromJsonWithSubKey(result.getResult(), TableUserInfo.class, "101");
        admins = JsonUtils.listFromJsonWithSubKey(result.getResult(), TableUserInfo.class, "104");

        shownTeachers.clear();
        shownAdmins.clear();
        shownTeachers.addAll(teachers);
        shownAdmins.addAll(admins);
        adapter.notifyDataSetChanged();

        // The empty view is attached only after a non-empty successful response, so nothing marks
        // the list as empty while loading or after a failed request.
        mListviewSchool.setEmptyView(mEmpty);
    }

    private void filterContacts(String searchString, List<TableUserInfo> shownList, List<TableUserInfo> sortedList) {
        for (TableUserInfo user : sortedList) {
            String name = user.getRealName();

            // A user matches if the query occurs anywhere in the real name or is a prefix of the
            // spelling pinyinHelper gives for it; both tests are case-sensitive. Matches keep the
            // order of sortedList and are appended to shownList, so the caller passes a fresh
            // list.
            if (name.indexOf(searchString) != -1
                    || pinyinHelper.getSpelling(name).startsWith(
                    searchString)) {
                shownList.add(user);
            }
        }
    }

    /**
     * 用户信息 老师，行政
     */
    private void loadSchoolUsers() {
        // The adapter must exist before applyFilter, which calls adapter.setData; teachers and
        // admins are still empty here, so the list starts blank until the response arrives.
        adapter = new ContactsAdapter(this, shownTeachers, shownAdmins);
        mListviewSchool.setAdapter(adapter);
        applyFilter();

        User user = AppCache.getUser(this);
        Map params = new SortTreeMap();
        params.put("uid", user.getUid());
        params.put("token", user.getToken());
        params.put("schoolId", schoolId);
        HttpClient.getSchoolUser(this, params, new PostListenner(this, Loading.show(null, this, "正在加载")) {
            @Override
            protected void code2000(ResponseResult result) {
                super.code2000(result);
                // A null or empty result leaves the lists and the cached school info as they were.
                if (result.getResult() != null && result.getResult().length() != 0) {
                    SaveDate.getInstence(SchoolContactsActivity.this).setSchoolInfo(result.getResult());
                    bindContacts(result);
                }
            }
        });

    }

    private void bindListeners() {
        mListviewSchool.setOnScrollListener(this);
        mListviewSchool.setOnItemClickListener(this);
        mEditLocal.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                applyFilter();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }


    /**
     * 应用筛选
     */
    private void applyFilter() {
        filteredTeachers = new ArrayList<>();
        filteredAdmins= new ArrayList<>();
        // The query is trimmed, so text made only of spaces counts as empty and shows everyone.
        String searchString = mEditLocal.getText().toString().trim();
        if (searchString.isEmpty()) {
            filteredTeachers=teachers;
            filteredAdmins=admins;
        } else {
            filterContacts(searchString, filteredTeachers, teachers);
            filterContacts(searchString, filteredAdmins, admins);

        }
        adapter.setData(filteredTeachers, filteredAdmins);
    }

    /**
     * 更新列表数据的引用
     */
    private void updateShownLists() {
        // This test does not trim, so a query of only spaces takes the else branch; applyFilter
        // has then set the filtered lists to the full ones, so the result is the same.
        if (mEditLocal.getText().toString().isEmpty()) {
            shownTeachers = teachers;
            shownAdmins = admins;
        } else {
            shownTeachers = filteredTeachers;
            shownAdmins = filteredAdmins;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        updateShownLists();
        // Position 0 is the teachers header and size + 1 the admins header. With 3 teachers,
        // positions 1 to 3 map to teachers 0 to 2, position 4 is ignored, and position 5 maps to
        // admin 5 - 3 - 2 = 0.
        if (position == 0 || position == shownTeachers.size() + 1) {
            return;
        }
        String userNo;
        String realName;
        String head;
        if (position < shownTeachers.size() + 1) {
            userNo = shownTeachers.get(position - 1).getUserNo();
            realName = shownTeachers.get(position - 1).getRealName();
            head = shownTeachers.get(position - 1).getHead();
        } else {
            userNo = shownAdmins.get(position - shownTeachers.size() - 2).getUserNo();
            realName = shownAdmins.get(position - shownTeachers.size() - 2).getRealName();
            head = shownAdmins.get(position - shownTeachers.size() - 2).getHead();
        }
        PersonalCardActivity.launch(this, userNo, realName, head);

    }

    @Override
    public void onScroll(AbsListView view, int position, int visibleItemCount, int totalItemCount) {
        updateShownLists();
        // position is the first visible row; with 3 teachers, rows 0 to 3 show the teacher label
        // and row 4 onward shows the admin label with the admin count.
        if (position < shownTeachers.size() + 1) {
            mTvSectionLabel.setText("教师(" + shownTeachers.size() + ")");
        } else {
            mTvSectionLabel.setText("学校管理员(" + shownAdmins.size() + ")");
        }

    }
}
