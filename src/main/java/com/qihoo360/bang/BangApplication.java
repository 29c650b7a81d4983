/*
 * Sets up process-wide services when the app starts: it stores itself as the static instance,
 * builds the shared Volley request queue and registers a connectivity receiver. It then loads
 * settings, initialises location and the account module, configures the image loader and installs
 * the crash handler, in that order. Other code reaches these through the static getInstance and
 * getRequestQueue, which only return usable values after onCreate has run. Account depends on its
 * init here to know which preferences file to read before any login call.
 */
package com.qihoo360.bang;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public final class BangApplication extends Application {

    private static RequestQueue requestQueue;

    private static BangApplication instance;

    private static final boolean DEBUG = false;
    private static final String TAG = BangApplication.class.getSimpleName();

    // 监听网络连接变化
    private BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);

    public static BangApplication getInstance() {
        return instance;
    }

    /**
     * 应用不保留打开的Activity列表，Activity销毁时无需移除
     */
    public void removeActivity(Activity activity) {
    }

    /**
     * Throws instead of returning null when called before onCreate has built the queue.
     */
    public static RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            throw new NullPointerException("mRequestQueue is null!");
        } else {
            return requestQueue;
        }
    }

    Context mContext;

    @Override
    public void onCreate() {
        mContext = this;
        // Set first so that code reached from the init methods below can already call getInstance.
        instance = this;
        super.onCreate();
        requestQueue = Volley.newRequestQueue(this);
        mContext.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        initModules();
        initImageLoader();
        initStats();
    }

    /**
     * 初始化模块
     */
    private void initModules() {
        // Settings load first, then location and account init; the account module reads the saved
        // uid from preferences here.
        AppGlobals.settings.load();
        AppGlobals.location.init(this);
        Account.getInstance().init(this);
    }

    private void initStats() {
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
    }

    private void initImageLoader() {
        // By default images are cached both in memory and on disk.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).build();
        // Caps the memory cache at 4 MB (4 * 1024 * 1024 = 4194304 bytes) and the disk cache at
        // the same size and 100 files, keeps one size per image in memory and handles load tasks
        // first in, first out.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions).threadPriority(3)
                .memoryCacheSize(4 * 1024 * 1024).denyCacheImageMultipleSizesInMemory().discCacheSize(4 * 1024 * 1024)
                .discCacheFileCount(100).tasksProcessingOrder(QueueProcessingType.FIFO).build();
        ImageLoader.getInstance().init(config);
    }

}
