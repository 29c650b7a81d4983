/*
 * Reacts to a broadcast by acting on the page in the wrapped web view. On the login page it
 * decodes the destUrl value and loads it if it is an http or https address; on any other page it
 * reloads.
 */
package com.qihoo360.bang.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo360.bang.view.SafetyWebview;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WebLoginReceiver extends BroadcastReceiver{

    private SafetyWebview webView;

    public WebLoginReceiver(SafetyWebview webView) {
        this.webView = webView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String loadUrl = webView.getUrl();
        // On the login page, continue to the page named by destUrl; otherwise refresh the current page
        if(loadUrl.contains("service.example/mapp/login?")) {
            int index = loadUrl.indexOf("destUrl=");
            if(index != -1) {
                // Takes everything after destUrl= to the end, so any later query parameters stay
                // part of the value.
                String destUrl = loadUrl.substring(index + "destUrl=".length());
                if(!TextUtils.isEmpty(destUrl)) {
                    try {
                        destUrl = URLDecoder.decode(destUrl, "UTF-8");
                        // Other schemes are skipped, leaving the login page in place.
                        if(destUrl.startsWith("http://") || destUrl.startsWith("https://")) {
                            webView.loadUrl(destUrl);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            webView.reload();
        }
    }

}
