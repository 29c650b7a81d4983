/*
 * WebView that removes the three JavaScript interfaces named in UNSAFE_INTERFACES when it is built
 * and again whenever handlePageEvent is called. handleJsPrompt returns false, which leaves page
 * prompts to the default handling.
 */
package com.qihoo360.bang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

/**
 * 移除系统自带的、可被网页利用的JavaScript接口的WebView
 */
public class SafetyWebview extends WebView {

    private static final String[] UNSAFE_INTERFACES = {
            "searchBoxJavaBridge_", "accessibility", "accessibilityTraversal"};

    public SafetyWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        removeUnsafeInterfaces(this);
    }

    /**
     * 每次页面事件时再次移除，防止系统重新注入
     */
    public void handlePageEvent(WebView view) {
        // Cleans the view passed in rather than this one, so a caller can pass any WebView.
        removeUnsafeInterfaces(view);
    }

    /**
     * 网页的prompt不作为接口调用通道，交给默认处理
     */
    public boolean handleJsPrompt(WebView view, String url, String message, String defaultValue,
            JsPromptResult result) {
        return false;
    }

    /**
     * removeJavascriptInterface on a name that is not registered leaves the view unchanged, so
     * repeating the removal is harmless.
     */
    private static void removeUnsafeInterfaces(WebView view) {
        for (String name : UNSAFE_INTERFACES) {
            view.removeJavascriptInterface(name);
        }
    }
}
