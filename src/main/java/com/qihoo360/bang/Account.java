package com.qihoo360.bang;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号管理器
 * 
 *         TODO:目前缺陷：要手动初始化init函数
 */
public class Account {

    public interface AccountListener {

        void onLogin(String uid);

        void onLogout();
    }

    private static final boolean DEBUG = false;
    private static final String TAG = AccountManager.class.getSimpleName();

    private static Account instance;

    private static final String FILE_NAME = "account.xml";
    private static final String KEY_UID = "uid";
    private Context mContext;

    // 缓存 uid
    private String uid;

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

    private void loadUid() {
        SharedPreferences sp = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        uid = sp.getString(KEY_UID, "");
        loggedIn = !TextUtils.isEmpty(uid);
    }

    /**
     * 登陆
     */
    public void login(String uid) {
        notifyLogin(uid);

        SharedPreferences sp = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_UID, uid);
        editor.commit();
        loadUid();
    }

    /**
     * 登出
     */
    public void logout() {
        notifyLogout();

        SharedPreferences sp = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
        loadUid();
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
