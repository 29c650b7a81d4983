/*
 * Receives the expert list for HomeFragment and either shows it in the fragment's expert ListView
 * or hides the expert section.
 */
package com.qihoo360.bang.ui;

import android.view.View;

import com.android.volley.Response;
import com.qihoo360.bang.adapter.ExpertListAdapter;
import com.qihoo360.bang.entity.ExpertInfo;

import java.util.ArrayList;

final class ExpertListener implements Response.Listener<ArrayList<ExpertInfo>> {

    final HomeFragment homeFragment;

    ExpertListener(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

    public void onResponse(ArrayList<ExpertInfo> response) {
        showExperts(response);
    }

    /** 加载专家信息 */
    public void showExperts(ArrayList<ExpertInfo> experts) {
        // A null or empty list hides both the title and the list. Any other list gets a new
        // adapter on each call. HomeFragment.reloadWebView treats a null adapter as "never shown",
        // which holds because the adapter is set only on this path.
        if (null == experts || experts.size() == 0) {
            homeFragment.expertTitle.setVisibility(View.GONE);
            homeFragment.expertList.setVisibility(View.GONE);
            return;
        }
        homeFragment.expertTitle.setVisibility(View.VISIBLE);
        homeFragment.expertList.setVisibility(View.VISIBLE);
        ExpertListAdapter localAdapter = new ExpertListAdapter(homeFragment.mContext, experts);
        homeFragment.expertList.setAdapter(localAdapter);
    }

}
