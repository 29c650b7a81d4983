/*
 * Receives failures of the expert-list request and ignores them, so the expert title and list keep
 * whatever visibility they already had.
 */
package com.qihoo360.bang.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ExpertErrorListener implements Response.ErrorListener {

    @SuppressWarnings("unused")
    final HomeFragment homeFragment;

    ExpertErrorListener(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

    public void onErrorResponse(VolleyError e) {
    }

}
