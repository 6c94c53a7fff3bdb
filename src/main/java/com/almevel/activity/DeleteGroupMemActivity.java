/*
 * Member deletion screen. It binds the confirm button, sets the title and button label, and places
 * a new SchoolAdminFragment in the fl_content container.
 */
package com.almevel.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shisan.template.R;
import com.almevel.acfragment.SchoolAdminFragment;
import com.almevel.mumuclass.lib_common.base.BaseViewActivity;

public class DeleteGroupMemActivity extends BaseViewActivity{

    @BindView(R.id.studentCount_tv)
    Button mBtnSure;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.almevel.template.R.layout.activity_del_group_mem);
        ButterKnife.bind(this);
        initTitleBar();
        showAdminFragment();
    }

    private void initTitleBar() {
        setBack(true);
        setTitle("删除群成员");
        // The label shows a fixed count of 2; nothing shown here updates it.
        mBtnSure.setText("删除( 2 人 )");
    }

    private void showAdminFragment(){
        FragmentManager fm=getSupportFragmentManager();
        SchoolAdminFragment fragment=new SchoolAdminFragment();
        // replace removes any fragment already in the container, and commit schedules the change
        // to run later rather than at once.
        fm.beginTransaction().replace(com.almevel.template.R.id.fl_content, fragment).commit();
    }
}
