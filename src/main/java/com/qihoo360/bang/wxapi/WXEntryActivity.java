/*
 * Declares nothing itself; all behavior is inherited from the Umeng WXCallbackActivity.
 */
package com.qihoo360.bang.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
