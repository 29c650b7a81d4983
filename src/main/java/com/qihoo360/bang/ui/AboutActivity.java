/*
 * Shows the about screen: it inflates the layout, wires the back button to AboutCloseListener, and
 * labels the version text with "V" plus the installed version name (version name 1.0 shows
 * "V1.0"). That version text also takes clicks through AboutClickListener.
 */
package com.qihoo360.bang.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.qihoo360.bang.R;
import com.qihoo360.bang.util.AppInfoUtil;

/**
 * 关于界面
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_view);
        findViewById(R.id.btn_about_back).setOnClickListener(new AboutCloseListener(this));
        TextView versionName = (TextView) findViewById(R.id.versionName);
        versionName.setText("V" + AppInfoUtil.getVersionName(this));
        versionName.setOnClickListener(new AboutClickListener(this));
    }
}
