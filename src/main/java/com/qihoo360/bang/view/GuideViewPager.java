/*
 * Reports a swipe past either end of the pages. The x position is recorded on touch down, and on
 * touch up a horizontal move of more than 50 pixels past the first or last page fires the
 * listener. Every event still reaches normal ViewPager handling, so paging itself is unaffected.
 */
package com.qihoo360.bang.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 能感知在第一页向右、在最后一页向左滑出的ViewPager
 */
public class GuideViewPager extends ViewPager {

    public interface OnSwipeOutListener {
        void onSwipeOutFirst();

        void onSwipeOutLast();
    }

    // 滑出所需的最小距离（像素）
    private static final int SWIPE_OUT_DISTANCE = 50;

    private OnSwipeOutListener swipeOutListener;
    private float downX;

    public GuideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwipeOutListener(OnSwipeOutListener listener) {
        swipeOutListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && swipeOutListener != null && getAdapter() != null) {
            float dx = ev.getX() - downX;
            // Down at x 300 and up at 200 gives dx -100, a leftward swipe, which fires
            // onSwipeOutLast on the last page. With one page, item 0 is both first and last, so
            // either direction fires.
            if (dx < -SWIPE_OUT_DISTANCE && getCurrentItem() == getAdapter().getCount() - 1) {
                swipeOutListener.onSwipeOutLast();
            } else if (dx > SWIPE_OUT_DISTANCE && getCurrentItem() == 0) {
                swipeOutListener.onSwipeOutFirst();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
