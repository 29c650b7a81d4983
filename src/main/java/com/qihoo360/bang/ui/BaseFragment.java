/*
 * Builds each fragment's real layout lazily. onCreateView only returns an empty FrameLayout and
 * keeps the inflater, container and saved state. Later, init has the subclass create its content
 * and places it in that frame. init must run after onCreateView, because it uses the stored frame
 * and arguments.
 */
package com.qihoo360.bang.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

	protected ViewGroup mContainer;

	protected LayoutInflater inflater;

	protected Bundle savedState;

	private FrameLayout contentFrame;
	private boolean contentLoaded = false;

	/** Fragment基本内容视图FrameLayout */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		this.mContainer = container;
		this.savedState = savedInstanceState;

		contentFrame = new FrameLayout(getActivity());
		return contentFrame;
	}

	/** 初始化Fragment基本内容布局并显示 */
	public void init() {
		// contentLoaded makes createContentView run at most once per instance; later init calls do
		// nothing.
		if (!contentLoaded) {
			contentLoaded = true;
			View contentView = createContentView(inflater, mContainer,
					savedState);
			contentFrame.addView(contentView, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	/** 由子类自己实现：处理返回键事件 */
	protected boolean handleBackPress() {
		// The default false means the back press was not consumed, so the caller handles it.
		return false;
	}

	/** 抽象方法：创建Fragment基本内容视图，由子类实现 */
	protected abstract View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

}
