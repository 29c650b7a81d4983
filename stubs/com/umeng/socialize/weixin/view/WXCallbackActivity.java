/*
 * Stand-in for the share SDK's WXCallbackActivity (com.umeng.socialize.weixin.view). The messaging
 * app that would call back here is not present: the screen takes the callback intent and closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
