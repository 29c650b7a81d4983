/*
 * Puts a WebView inside a layout with a title bar, a bottom bar of back, forward and refresh
 * buttons, and a network-error panel, and sends http(s) pages through its own clients. For those
 * pages loadUrl installs the view, chrome and download clients and creates a LoadingDialog.
 * WrapperHandler shows that dialog, then hides it once progress passes 90 or five seconds after it
 * was created. The view client turns tel:, map: and one map-link prefix into external actions, and
 * updates the nav button images as pages start and finish. Load errors swap the WebView for the
 * error panel, which reloads when tapped.
 */
package com.qihoo360.bang.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.bang.Account;
import com.qihoo360.bang.AppGlobals;
import com.qihoo360.bang.R;
import com.qihoo360.bang.ui.WebLoginReceiver;
import com.qihoo360.bang.util.AppPaths;
import com.qihoo360.bang.util.NavigationUtils;
import com.qihoo360.bang.util.StringUtils;
import com.qihoo360.bang.util.ToastUtils;

import java.net.URLDecoder;

/**
 *
 * 封装了WebView，底边栏是前进、后退、刷新按钮，还有顶栏
 */
public class WebViewWrapper extends FrameLayout implements View.OnClickListener {

    private static final String TAG = WebViewWrapper.class.getSimpleName();
    private static final boolean DEBUG = false;

    private LinearLayout wrapperLayout;
    private SafetyWebview webView;
    private Button searchBackButton;
    private Button searchForwardButton;
    private Button searchRefreshButton;
    private TextView linkTitle;
    private ViewGroup titleBar;
    private ViewGroup bottomNav;
    private ImageButton detailBackButton;
    private ViewGroup networkErrorView;
    private ImageButton shareButton;

    /**
     * Package-private so WrapperHandler can show and dismiss it; it stays null until the first
     * http(s) loadUrl, and each such call replaces it with a new dialog.
     */
    LoadingDialog progressDialog;
    private Context mContext;

    private String mUrl;

    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs this
     * view, and its messages are handled there.
     */
    private Handler handler = new WrapperHandler(this);

    private WebLoginReceiver loginReceiver;

    public WebViewWrapper(Context context) {
        super(context);
        init(context);
    }

    public WebViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebViewWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The layout is inflated without a parent and then added with MATCH_PARENT params so it fills
     * this frame. bindViews must run before the receiver is built, because webView is null until
     * then.
     */
    private void init(Context context) {
        mContext = context;

        wrapperLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.web_view_wrapper, null);
        addView(wrapperLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bindViews(wrapperLayout);
        loginReceiver = new WebLoginReceiver(webView);
        // Registered once for each instance and unregistered in onDetachedFromWindow; every
        // ACTION_LOGIN local broadcast reaches this instance's receiver.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(loginReceiver,
                new IntentFilter(Account.ACTION_LOGIN));
    }

    private void bindViews(View wrapperLayout) {

        titleBar = (ViewGroup) wrapperLayout.findViewById(R.id.rl_title);
        bottomNav = (ViewGroup) wrapperLayout.findViewById(R.id.rl_bottom_nav);
        detailBackButton = (ImageButton) wrapperLayout.findViewById(R.id.btn_detail_back);

        webView = (SafetyWebview) wrapperLayout.findViewById(R.id.wv_web);
        searchBackButton = (Button) wrapperLayout.findViewById(R.id.btn_web_search_more_back);
        searchForwardButton = (Button) wrapperLayout.findViewById(R.id.btn_web_search_more_forward);
        searchRefreshButton = (Button) wrapperLayout.findViewById(R.id.btn_web_search_more_refresh);
        linkTitle = (TextView) wrapperLayout.findViewById(R.id.tv_link_title);
        networkErrorView = (ViewGroup) wrapperLayout.findViewById(R.id.fl_network_error);
        shareButton = (ImageButton) wrapperLayout.findViewById(R.id.btn_detail_share);

        // All six clickable views share this object as listener, and onClick tells them apart by
        // id.
        detailBackButton.setOnClickListener(this);
        searchBackButton.setOnClickListener(this);
        searchForwardButton.setOnClickListener(this);
        searchRefreshButton.setOnClickListener(this);
        networkErrorView.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the javascript: URLs that share() and onReceivedError load.
        settings.setJavaScriptEnabled(true);// 启用javascript
        settings.setAllowFileAccess(true);// 允许访问文件数据
        settings.setAppCacheEnabled(true);// 开启应用缓存
        settings.setAppCachePath(mContext.getCacheDir().getAbsolutePath());// 设置应用缓存路径
        settings.setDatabaseEnabled(true);// 打开数据库存储功能
        settings.setDatabasePath(AppPaths.getDatabaseDir(mContext));// 设置数据库存储路径
        settings.setDomStorageEnabled(true);// 打开Local Storage功能
        settings.setSaveFormData(true);// 保存表单数据
        settings.setSavePassword(false);// 不保存表单密码数据
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
    }

    public SafetyWebview getWebView() {
        return webView;
    }

    public String getTitle() {
        return (String) linkTitle.getText();
    }

    public void setTitle(int titleId) {
        linkTitle.setText(titleId);
    }

    public void setTitle(String title) {
        linkTitle.setText(title);
    }

    public void setTitleBarVisible(boolean isvisible) {
        if (isvisible) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    public void setBottomNavVisible(boolean isvisible) {
        if (isvisible) {
            bottomNav.setVisibility(View.VISIBLE);
        } else {
            bottomNav.setVisibility(View.GONE);
        }
    }

    /**
     * Only creates the dialog; loadUrl posts the show message afterwards. The delayed hide is a
     * fallback for pages whose progress never goes past 90.
     */
    private void showProgressDialog() {
        progressDialog = new LoadingDialog(mContext);
        handler.sendEmptyMessageDelayed(WrapperHandler.HIDE_PROGRESS_DIALOG, 5 * 1000);// 5秒后自动消失
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_detail_back:
                // Dismissing before finish keeps the dialog's window from being left attached to a
                // finishing activity.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
                break;
            case R.id.btn_detail_share:
                share();
                break;
            case R.id.btn_web_search_more_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.btn_web_search_more_forward:
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            case R.id.btn_web_search_more_refresh:
                webView.reload();
                break;
            // Reverses what onReceivedError did: reloads the page and brings the WebView back in
            // place of the error panel.
            case R.id.fl_network_error:
                webView.reload();
                webView.setVisibility(View.VISIBLE);
                networkErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * Calls myApp.share, a function the loaded page must define. It passes the title, the URL, the
     * literal text null and the URL again as content, each escaped and single-quoted.
     */
    private void share() {
        String title = getTitle();
        String url = webView.getUrl();
        String content = webView.getUrl();
        webView.loadUrl("javascript:myApp.share('" + escapeJsString(title) + "','" + escapeJsString(url) + "','" + null + "','" + escapeJsString(content) + "')");
    }

    private static String escapeJsString(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    private boolean isHttpUrl(String url) {
        String u = url.toLowerCase();
        return u.startsWith("http:") || u.startsWith("https:");
    }

    /**
     * http(s)链接带加载进度框和自定义客户端加载，其他链接直接加载
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void loadUrl(String url) {

        Log.i(TAG, "loadurl:" + url);

        mUrl = url;

        // Other schemes such as javascript: or file: load with whatever clients are set at the
        // time, and no dialog appears.
        if (!isHttpUrl(url)) {
            webView.loadUrl(url);
        } else {
            showProgressDialog();
            // Each http(s) call replaces all three clients, so a client set from outside is
            // overwritten here.
            removeJsBridge();
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.setDownloadListener(new WrapperDownloadListener());
            webView.setWebViewClient(new WrapperWebViewClient());
            webView.setWebChromeClient(new WrapperChromeClient());

            // Posted rather than called directly, so the dialog appears when the handler's looper
            // handles it, after this method returns.
            handler.sendEmptyMessage(WrapperHandler.SHOW_PROGRESS_DIALOG);

            webView.loadUrl(url);
        }
    }

    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    /**
     * Removes whatever interface is bound under the name searchBoxJavaBridge_; the TargetApi
     * annotation marks this as API 11 code.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void removeJsBridge() {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
    }

    /**
     * 改变导航上面的前进、后退等按钮的背景图
     */
    private void updateNavButtons() {
        // Runs on every page start and finish, so the images follow the history state: the invalid
        // images mean that direction has no entry.
        if (webView.canGoBack()) {
            searchBackButton.setBackgroundResource(R.drawable.btn_web_back);
        } else {
            searchBackButton.setBackgroundResource(R.drawable.btn_web_back_invalid);
        }

        if (webView.canGoForward()) {
            searchForwardButton.setBackgroundResource(R.drawable.btn_web_prev);
        } else {
            searchForwardButton.setBackgroundResource(R.drawable.btn_web_prev_invalid);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        // The back key goes back in WebView history while any remains. Otherwise default handling
        // takes the key, and only that path can leave the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * Expects at least three non-empty ';'-separated parts; with fewer it does nothing. The first
     * two parts are swapped for the destination: "39.9;116.4;Park" gives
     * dest=116.4,39.9&destName=Park. The start is built the same way from AppGlobals.location's
     * longitude and latitude. The result opens as an in-app web page.
     */
    private void openAmapNavigation(final String urlString) {
        String[] strings = StringUtils.splitNonEmpty(urlString, ";");
        if (strings != null && strings.length >= 3) {
            String la = strings[0];
            String lg = strings[1];
            String address = strings[2];

            String longlat = AppGlobals.location.getLongitude() + "," + AppGlobals.location.getLatitude();
            String endLonglat = lg + "," + la;
            String webUrl = "http://m.amap.com/navi/?start=" + longlat + "&dest=" + endLonglat + "&destName=" + Uri.encode(address) + "&key=YOUR_AMAP_KEY";
            NavigationUtils.openWebPageWithoutTitle(mContext, webUrl,true);
        }

    }

    /**
     * Receives the query after the map-link prefix and needs at least four '&'-separated parts.
     * The first part must be q= followed by two comma-separated numbers. If either number fails to
     * parse, the method returns without doing anything.
     */
    private void openAmapPoi(String urlString) {
        String[] strings = StringUtils.splitNonEmpty(urlString, "&");
        if (strings != null && strings.length >= 4) {
            String lgla = strings[0];
            if (lgla.startsWith("q=")) {
                lgla = lgla.substring(2);
            } else {
                // Any first part without the q= prefix is replaced by an empty string before
                // splitting, so no coordinates are taken from it.
                lgla = "";
            }

            String[] strings2 = StringUtils.splitNonEmpty(lgla, ",");

            if (strings2 != null && strings2.length >= 2) {
                double la, lg;
                try {
                    la = Double.valueOf(strings2[0]);
                    lg = Double.valueOf(strings2[1]);
                } catch (NumberFormatException e) {
                    return;
                }
                String title = "";
                // Drops nine chars, the length of shopAddr=, from the third part; otherwise it
                // drops five, the length of name=, from the second part; failing both the title
                // stays empty.
                if (strings[2].contains("shopAddr=")) {
                    title = strings[2].substring(9);
                } else if (strings[1].contains("name=")) {
                    title = strings[1].substring(5);
                }

                StringBuilder sb = new StringBuilder();
                // For q=39.9,116.4&name=Cafe&x&y this builds geo:39.9,116.4?q=39.9,116.4(Cafe) and
                // hands it to any map app as an ACTION_VIEW intent.
                sb.append("geo:").append(la).append(",").append(lg);
                sb.append("?q=").append(la).append(",").append(lg).append("(").append(title).append(")");
                String urlBuild = sb.toString();
                Uri uri = Uri.parse(urlBuild);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                try {
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    // Any failure to start the activity, including no map app being installed,
                    // ends in this toast.
                    ToastUtils.show(mContext, "使用该功能请先安装手机地图");
                }
            }

        }
    }

    /**
     * Each navigation callback first passes the view to the wrapper's SafetyWebview, but only when
     * the callback's view is a SafetyWebview.
     */
    public class WrapperWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (view instanceof SafetyWebview) {
                webView.handlePageEvent(view);
            }

            updateNavButtons();

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (view instanceof SafetyWebview) {
                webView.handlePageEvent(view);
            }

            updateNavButtons();

            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The page body is cleared first so broken content doesn't show if the WebView is made
            // visible again before the reload finishes.
            view.loadUrl("javascript:document.body.innerHTML=\"\"");
            view.setVisibility(View.GONE);
            networkErrorView.setVisibility(View.VISIBLE);
        }

        /**
         * Returning true stops the WebView from loading the URL, and false lets it load. The
         * checks run in order, so an http link ending in .png is caught by the image case and not
         * loaded. Any scheme not listed reaches the final return true and is also dropped. These
         * prefix checks are case-sensitive, unlike isHttpUrl.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (view instanceof SafetyWebview) {
                webView.handlePageEvent(view);
            }

            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // 设备没有拨号程序
                }
                // The link is consumed even when no dialer exists, so the WebView never tries to
                // load a tel: URL.
                return true;
            } else if (url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith(".gif")) {
                // 图片链接不在WebView中打开
            } else if (url.startsWith("map:")) {
                // Strips the four-char map: prefix and URL-decodes the rest before
                // openAmapNavigation splits it on ';'.
                url = URLDecoder.decode(url.substring(4));
                openAmapNavigation(url);
                return true;
            } else if (url.startsWith("http://mo.amap.com/?")) {
                url = url.substring("http://mo.amap.com/?".length());
                openAmapPoi(url);
                return true;
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                return false;
            }
            return true;
        }
    }

    public class WrapperChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Only fills an empty title, so a title set through setTitle is kept over the page's
            // own.
            if (StringUtils.isEmpty((String) linkTitle.getText())) { // 只改默认标题
                setTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Can fire several times past 90, and each one posts another dismiss of the current
            // dialog.
            if (newProgress > 90) {
                handler.sendEmptyMessage(WrapperHandler.HIDE_PROGRESS_DIALOG);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // SafetyWebview gets the first chance at every prompt, and only prompts it doesn't
            // handle reach the default handling.
            if (view instanceof SafetyWebview) {
                if (((SafetyWebview) view).handleJsPrompt(view, url, message, defaultValue, result)) {
                    return true;
                }
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    /**
     * Hands each download URL to an external ACTION_VIEW activity instead of downloading inside
     * the app.
     */
    private class WrapperDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The receiver is removed before the WebView is destroyed. A destroyed WebView can't load
        // again, so this wrapper can't be reused after it is detached.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(loginReceiver);
        webView.destroy();

        super.onDetachedFromWindow();
    }
}
