/*
 * Opens CitySelectActivity for a result under REQUEST_CITY_SELECT, so
 * HomeFragment.onActivityResult can refresh the city label, nearby page and experts when the
 * result is OK.
 */
package com.qihoo360.bang.ui;

import android.content.Intent;
import android.view.View;

class CityClickListener implements View.OnClickListener {

    final HomeFragment homeFragment;

    CityClickListener(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

    public void onClick(View v) {
        Intent intent = new Intent(homeFragment.mContext, CitySelectActivity.class);
        homeFragment.startActivityForResult(intent, HomeFragment.REQUEST_CITY_SELECT);
    }

}
