/*
 * Form for creating a group. onCreate binds the views and then sets up the title bar with a "save"
 * label. Ticking the public checkbox switches the description line between two fixed texts. save()
 * checks that the group name is not empty: if it is, it shows a message at the top and stays open,
 * otherwise it closes the screen.
 */
package com.almevel.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shisan.template.R;
import com.almevel.mumuclass.lib_common.base.BaseViewActivity;
import com.almevel.mumuclass.lib_common.utils.TabToast;

public class CreateGroupsActivity extends BaseViewActivity {

    @BindView(R.id.count_txt)
    EditText mEditGroupName; //群名称
    @BindView(R.id.mCount)
    TextView mTextbtn;
    @BindView(R.id.headLayout)
    EditText mEditGroupIntroduction; //群介绍
    @BindView(R.id.clear_layout)
    TextView mSecondDesc;
    @BindView(R.id.switch_maketop)
    CheckBox mCbPublic; // 公开群
    @BindView(R.id.exit_group)
    CheckBox mCbMemberInviter; // 群成员邀请

    /**
     * ButterKnife.bind must run before initTitleBar and initListeners, because both of them use
     * the bound views.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.almevel.template.R.layout.activity_create_groups);
        ButterKnife.bind(this);
        initTitleBar();
        initListeners();
        initData();
    }

    private void initTitleBar(){
        setBack(true);
        setTitle(getResources().getString(com.almevel.template.R.string.new_create_groups));
        mTextbtn.setText("保存");
        mTextbtn.setVisibility(View.VISIBLE);
    }

    private void initListeners(){
        // Checked shows the text about needing the owner's approval to join; unchecked shows the
        // member-invite text.
        mCbPublic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mSecondDesc.setText("加入公开群需要群主同意");
                }else{
                    mSecondDesc.setText("开发群成员邀请");
                }
            }
        });
    }

    private void initData(){

    }

    public void save(View v){
        // The name is not trimmed, so a name made only of spaces ("  ") passes this check and the
        // screen finishes.
        if(TextUtils.isEmpty(mEditGroupName.getText().toString())){
            TabToast.showTopMsg(this,"群名称不能为空");
            return;
        }
        finish();
    }
}
