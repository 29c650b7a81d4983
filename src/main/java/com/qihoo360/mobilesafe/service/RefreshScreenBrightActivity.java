/*
 * Short-lived activity that applies the launch intent's "level" extra as its window brightness,
 * shows only a zero-size view, and finishes 100 ms after creation.
 */
package com.qihoo360.mobilesafe.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public class RefreshScreenBrightActivity extends Activity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getApplicationContext();
        View view = new View(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(0,0);
        view.setLayoutParams(lp);
        setContentView(view);
        Bundle params = getIntent().getExtras();
        if(params != null) {
            // getInt gives 0 when "level" is absent, setting brightness 0; -1 selects 0.36.
            int level = params.getInt("level");
            QihooServiceUtils.refreshScreenBrightness(this,level);
        }
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 100);
    }
}
