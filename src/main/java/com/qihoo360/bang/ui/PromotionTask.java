/*
 * Loads promotions for NavigationActivity. getInfo fetches into a new list and stores it on the
 * activity whatever the result. setInfo then reads that stored list, so the two calls must run in
 * that order.
 */
package com.qihoo360.bang.ui;

import com.qihoo360.bang.entity.Promotion;
import com.qihoo360.bang.response.BaseResult;
import com.qihoo360.bang.fetch.InfoProvider;

import java.util.ArrayList;

class PromotionTask implements InfoProvider {

    final NavigationActivity navigationActivity;

    PromotionTask(NavigationActivity activity) {
        this.navigationActivity = activity;
    }

    @Override
    public void setInfo(BaseResult result) {
        if (result.isSuccess()) {
            // The pager is set up only when the fetch succeeded and returned at least one
            // promotion; otherwise promotionCount is left unchanged.
            if (navigationActivity.promotions.size() > 0) {
                navigationActivity.promotionCount = navigationActivity.promotions.size();
                navigationActivity.setupPromotionPager();
            }
        }

    }

    @Override
    public BaseResult getInfo() {
        ArrayList<Promotion> promotions = new ArrayList<Promotion>();
        BaseResult result = navigationActivity.shopApi.fetchPromotions(promotions);
        navigationActivity.promotions = promotions;
        return result;
    }

}
