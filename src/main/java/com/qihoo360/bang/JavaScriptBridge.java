/*
 * Native methods that page scripts call through the JavascriptInterface annotation. closeWin
 * finishes the hosting activity, and share opens the system chooser for a plain-text send.
 * onActivityResult is not exposed to scripts; the hosting screen has to pass its results in, and
 * an OK result reloads the wrapped web view.
 */
package com.qihoo360.bang;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.JavascriptInterface;

import com.qihoo360.bang.view.WebViewWrapper;

/**
 * 网页通过"myApp"调用的本地接口
 */
public class JavaScriptBridge {

    protected final WebViewWrapper webViewWrapper;
    protected final Activity activity;
    protected final Fragment fragment;

    public JavaScriptBridge(WebViewWrapper webViewWrapper, Activity activity, Fragment fragment) {
        this.webViewWrapper = webViewWrapper;
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * 关闭网页所在的界面
     */
    @JavascriptInterface
    public void closeWin() {
        activity.finish();
    }

    /**
     * 用系统分享发送网页的标题、内容和地址
     */
    @JavascriptInterface
    public void share(String title, String url, String image, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The text is the URL alone when content equals it, else content, a space and the URL; for
        // example, content "Fix a phone" with url "u" gives "Fix a phone u".
        intent.putExtra(Intent.EXTRA_TEXT, content.equals(url) ? url : content + " " + url);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * 页面打开的界面返回后，重新加载页面以显示结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            webViewWrapper.getWebView().reload();
        }
    }
}
