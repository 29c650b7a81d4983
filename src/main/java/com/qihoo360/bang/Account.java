/*
 * Keeps the signed-in user id in a private shared-preferences file, mirrors it in memory and tells
 * registered listeners about login and logout. The single instance is created lazily by
 * getInstance and needs init with a Context before login, logout or savePhoneNumber, because each
 * of them opens the preferences file through that context. Each write is committed and then
 * reloaded through loadUid, so uid and loggedIn match the file after every change. savePhoneNumber
 * also sends the local ACTION_LOGIN broadcast, after the listeners have run.
 */
package com.qihoo360.bang;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号管理器，由BangApplication初始化
 */
public class Account {

    public interface AccountListener {

        void onLogin(String uid);

        void onLogout();
    }

    private static final boolean DEBUG = false;
    private static final String TAG = AccountManager.class.getSimpleName();

    private static Account instance;

    /** 登录后发出的本地广播，显示中的网页据此刷新 */
    public static final String ACTION_LOGIN = "action.login";

    private static final String FILE_NAME = "account.xml";
    private static final String KEY_UID = "uid";
    private Context mContext;

    // 缓存 uid
    private String uid;

    /**
     * True exactly when the stored uid is non-empty, and recomputed by each loadUid call.
     */
    private boolean loggedIn;
    private List<AccountListener> listeners = new ArrayList<AccountListener>();

    private Account() {
        super();
    }

    public static Account getInstance() {
        if (instance == null) {
            instance = new Account();
        }
        return instance;
    }

    /**
     * 初始化账号管理模块。
     */
    public void init(Context context) {
        mContext = context;
        loadUid();
    }

    /**
     * Falls back to an empty string when the key is absent, and an empty uid counts as logged out.
     */
    private void loadUid() {
        SharedPreferences sp = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        uid = sp.getString(KEY_UID, "");
        loggedIn = !TextUtils.isEmpty(uid);
    }

    /**
     * 登陆
     */
    public void login(String uid) {
        SharedPreferences sp = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_UID, uid);
        // commit writes synchronously, so the reload and the listener calls that follow see the
        // new value.
        editor.commit();
        loadUid();

        // Listeners get the argument that was passed in, not the reloaded field.
        notifyLogin(uid);
    }

    /**
     * 以验证过的手机号登录，并通知显示中的网页
     */
    public void savePhoneNumber(String phoneNumber) {
        // The listeners are notified inside login, before this broadcast goes out.
        login(phoneNumber);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(ACTION_LOGIN));
    }

    /**
     * 登出
     */
    public void logout() {
        SharedPreferences sp = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // clear removes every key in the file, not only the uid, so loadUid then reads the empty
        // default and loggedIn becomes false.
        editor.clear();
        editor.commit();
        loadUid();

        notifyLogout();
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public String getUid() {
        return uid;
    }

    public void addListener(AccountListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AccountListener listener) {
        listeners.remove(listener);
    }

    /**
     * Calls listeners in registration order on the calling thread.
     */
    private void notifyLogin(String uid) {
        for (AccountListener listener : listeners) {
            listener.onLogin(uid);
        }
    }

    private void notifyLogout() {
        for (AccountListener listener : listeners) {
            listener.onLogout();
        }
    }
}
