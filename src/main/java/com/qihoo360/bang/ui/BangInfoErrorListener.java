/*
 * Handles a failed BangInfoRequest for HomeFragment. If the fragment still has no service entries,
 * it switches to the no-network page; otherwise the data already shown, such as cached data, stays
 * up and a long toast reports the error text from ErrorMessages.
 */
package com.qihoo360.bang.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qihoo360.bang.fetch.ErrorMessages;

class BangInfoErrorListener implements Response.ErrorListener {

    final HomeFragment homeFragment;

    BangInfoErrorListener(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        // Use cached data
        if (homeFragment.isDataEmpty()) {
            homeFragment.setStatus(HomeFragment.HomeStatus.STATUS_NO_NETWORK_OR_DATA);
        } else {
            String message = ErrorMessages.errorMessage(homeFragment.mContext, e);
            Toast.makeText(homeFragment.mContext, message, Toast.LENGTH_LONG).show();
        }
    }

}
