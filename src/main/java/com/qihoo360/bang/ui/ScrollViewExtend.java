/*
 * ScrollView that stops intercepting a touch gesture once its accumulated horizontal movement
 * exceeds its vertical movement, so child views receive horizontal swipes.
 */
package com.qihoo360.bang.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 提升ScrollView横向滑动的容错性
 */
public class ScrollViewExtend extends ScrollView {

	private float lastX;
	private float lastY;
	private float sumDx;
	private float sumDy;

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The totals reset at the start of each gesture.
			sumDx = sumDy = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float currentX = ev.getX();
			float currentY = ev.getY();
			// Absolute deltas are summed across moves. For example, moves of (5,2) then (3,4) give
			// sumDx 8 and sumDy 6, so interception is refused.
			sumDx += Math.abs(currentX - lastX);
			sumDy += Math.abs(currentY - lastY);
			lastX = currentX;
			lastY = currentY;
			if (sumDx > sumDy) {
				// 阻止ScrollView处理事件
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

}
