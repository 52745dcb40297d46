/*
 * Shows the about screen: the navigation bar gets the about title, the version line is filled by
 * passing ScreenUtil.getVersionName() into a format string resource, and the back button closes
 * the screen.
 */
package com.android.benlai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.util.ScreenUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 关于本来生鲜
 */
public class AboutBenLaiActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_benlai);
    }

    @Override
    protected void initData() {
        navigationBar.show();
        // The title comes from a string resource, so it follows the app's language settings.
        navigationBar.setTitle(getString(R.string.bl_about_title));
        ((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.bl_about_version, ScreenUtil.getVersionName()));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        navigationBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
