/*
 * Notification settings. Four switches mirror four flags of the AppNoticeConfig held in AppCache.
 * Each toggle updates the matching flag, turns the whole config into JSON, stores it through
 * SaveDate and puts it back into AppCache.
 */
package com.almevel.activity;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shisan.template.R;
import com.almevel.mumuclass.lib_common.base.BaseViewActivity;
import com.almevel.mumuclass.lib_common.entity.AppNoticeConfig;
import com.almevel.mumuclass.lib_common.utils.JsonUtils;
import com.almevel.mumuclass.lib_common.utils.SaveDate;

public class ConfigNotifyActivity extends BaseViewActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.switch_1)
    SwitchCompat switch1;

    @BindView(R.id.switch_2)
    SwitchCompat switch2;

    @BindView(R.id.switch_3)
    SwitchCompat switch3;

    @BindView(R.id.switch_4)
    SwitchCompat switch4;

    /**
     * Shared by initSwitches and onCheckedChanged; it must be loaded before any listener can fire.
     */
    AppNoticeConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.almevel.template.R.layout.activity_config_notify);
        ButterKnife.bind(this);
        setBack(true);
        setTitle("消息通知");
        initSwitches();
    }

    private void initSwitches() {
        config= AppCache.getNoticeConfig(this);
        switch1.setChecked(config.isChecked1());
        switch2.setChecked(config.isChecked2());
        switch3.setChecked(config.isChecked3());
        switch4.setChecked(config.isChecked4());
        // The listeners are attached only after the initial setChecked calls, so filling in the
        // saved values does not trigger a save.
        switch1.setOnCheckedChangeListener(this);
        switch2.setOnCheckedChangeListener(this);
        switch3.setOnCheckedChangeListener(this);
        switch4.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // An unmatched id changes no flag, but the unchanged config is still saved.
        int id = buttonView.getId();
        if (id == com.almevel.template.R.id.switch_1) {
            config.setChecked1(isChecked);
        } else if (id == com.almevel.template.R.id.switch_2) {
            config.setChecked2(isChecked);
        } else if (id == com.almevel.template.R.id.switch_3) {
            config.setChecked3(isChecked);
        } else if (id == com.almevel.template.R.id.switch_4) {
            config.setChecked4(isChecked);
        }
        // The whole config is written on every toggle, not just the flag that changed.
        String value= JsonUtils.jsonFromObject(config);
        SaveDate.getInstence(this).setNoticeConfig(value);
        AppCache.saveNoticeConfig(config);
    }
}
