/*
 * Handles a successful BangInfoRequest. It copies the response into HomeFragment, writes it to the
 * cache that loadData reads on the next start, and then shows the main page.
 */
package com.qihoo360.bang.ui;

import com.android.volley.Response;
import com.qihoo360.bang.entity.BangInfo;
import com.qihoo360.bang.fetch.BangInfoRequest;

class BangInfoListener implements Response.Listener<BangInfo> {

    final HomeFragment homeFragment;

    BangInfoListener(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

    @Override
    public void onResponse(BangInfo bangInfo) {
        homeFragment.applyBangInfo(bangInfo);
        BangInfoRequest.writeCache(homeFragment.mContext, bangInfo);
        homeFragment.setStatus(HomeFragment.HomeStatus.STATUS_GOT_DATA);
    }

}
