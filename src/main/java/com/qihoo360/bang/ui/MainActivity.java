/*
 * Hosts the app's three main screens as pages of a ViewPager, driven by a TabHost. TabPagerAdapter
 * keeps both in step, so tapping a tab moves the pager and swiping a page selects the tab. The
 * parallel tabTags, tabClasses, tabTitles and tabIcons arrays are read with the same index to
 * build each tab. After the tabs are built, onCreate starts BangService, loads the city list with
 * caching and asks for update info; handleUpdateInfo then shows an ignorable update dialog. The
 * back key goes to the current fragment first and closes the activity only on a second unhandled
 * press within two seconds.
 */
package com.qihoo360.bang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabWidget;
import android.widget.TextView;

import com.qihoo360.bang.AppGlobals;
import com.qihoo360.bang.BangService;
import com.qihoo360.bang.R;
import com.qihoo360.bang.UpdateManager;
import com.qihoo360.bang.entity.UpdateInfo;
import com.qihoo360.bang.fetch.CityListLoader;
import com.qihoo360.bang.fetch.InfoTaskRunner;
import com.qihoo360.bang.response.UpdateChecker;
import com.qihoo360.bang.util.NetworkUtils;
import com.qihoo360.bang.util.StringUtils;
import com.qihoo360.bang.util.ToastUtils;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity {
	private static final String TAG = MainActivity.class.getSimpleName();
	private static final boolean DEBUG = false;

	private final String tabTags[] = { "tab_home", "tab_appointment",
			"tab_userinfo" };

	private final Class<?> tabClasses[] = { HomeFragment.class,
			AppointmentFragment.class, UserInfoFragment.class };

	private final String tabTitles[] = { "首页", "预约", "我的" };

	private final int tabIcons[] = { R.drawable.ic_home,
			R.drawable.ic_appointment, R.drawable.ic_userinfo };

	private boolean isFirstLaunch;

	private UpdateManager updateDialog;

	private TabHost tabHost;

	private ViewPager viewPager;

	private TabPagerAdapter pagerAdapter;

	private Context mContext;

	private CityListLoader cityListLoader;

	private long lastBackPressTime = 0;

	private InfoTaskRunner taskRunner = new InfoTaskRunner();

	UpdateChecker updateChecker = new UpdateChecker();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContext = this;
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除窗口标题栏
		setContentView(R.layout.activity_main);

		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		viewPager = (ViewPager) findViewById(R.id.vp_pager);

		// setup() must come before the adapter is built and before addTab, because a TabHost found
		// with findViewById cannot take tabs until it is set up.
		tabHost.setup();
		pagerAdapter = new TabPagerAdapter(this, tabHost, viewPager);

		// With three pages and a limit of 3, every page stays within the offscreen limit, so no
		// page's view is torn down when it leaves the screen.
		viewPager.setOffscreenPageLimit(tabTags.length);

		/** 循环内容 */
		for (int i = 0; i < tabTags.length; i++) {
			View tabItem = getLayoutInflater().inflate(R.layout.tab_item, null);

			TextView tvName = (TextView) tabItem.findViewById(R.id.tv_name);
			tvName.setText(tabTitles[i]);
			tvName.setTextColor(getResources().getColorStateList(
					R.drawable.main_tab_text_color));

			ImageView ivIcon = (ImageView) tabItem.findViewById(R.id.iv_icon);
			ivIcon.setImageResource(tabIcons[i]);

			// The tab spec's tag comes from tabTags[i], its indicator is the inflated tab_item
			// view, and the fragment class at the same index becomes the page.
			pagerAdapter.addTab(tabHost.newTabSpec(tabTags[i]).setIndicator(
					tabItem), tabClasses[i], null, false);
		}
		// Runs once per onCreate, after the tabs exist. The city list and update check are
		// asynchronous, so onCreate does not wait for them.
		startBangService();
		loadCityList();
		checkUpdate();
	}

	@Override
	protected void onDestroy() {
		// Cancels the city list load started in loadCityList.
		cityListLoader.cancel();
		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	private void startBangService() {
		Intent serviceIntent = new Intent(this, BangService.class);
		startService(serviceIntent);
	}

	void loadCityList() {
		cityListLoader = new CityListLoader(this);
		cityListLoader.setCallback(new CityListCallback(this));
		cityListLoader.loadWithCache();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// 当前页先处理返回键，未处理时按两次退出
			BaseFragment fragment = (BaseFragment) pagerAdapter
					.getItem(tabHost.getCurrentTab());

			if (!fragment.handleBackPress()) {
				// Example: an unhandled press at t=0 shows the toast and records 0; a second press
				// at 1 500 ms finishes the activity; a second press at 2 500 ms only shows the
				// toast again and records the new time.
				if (System.currentTimeMillis() - lastBackPressTime < 2000) {
					finish();
				} else {
					ToastUtils.showToast(this, "再按一次退出程序");
					lastBackPressTime = System.currentTimeMillis();
				}
			}else{
				// Resetting to 0 stops a press the fragment handled from counting as the first
				// half of a double press.
				lastBackPressTime = 0;
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 检查升级信息
	 */
	private void checkUpdate() {
		Intent intent = getIntent();
		isFirstLaunch = false;
		if (intent != null) {
			// Settings are saved only when the launching intent carries isFirstLaunch=true; an
			// intent without the extra counts as not first launch.
			isFirstLaunch = intent.getBooleanExtra("isFirstLaunch", false);
			if (isFirstLaunch) {
				AppGlobals.settings.save();
			}
		}

		if (NetworkUtils.isNetworkAvailable(this)) {
			if (isFirstLaunch) {
				// The code passed on is 0 for a first launch and 1 otherwise. MainUpdateTask
				// receives it together with this activity.
				requestUpdateInfo(0);
			} else {
				requestUpdateInfo(1);
			}
		}
	}

	private void requestUpdateInfo(int updateCode) {
		taskRunner.load(new MainUpdateTask(this, updateCode));
	}

	/**
	 * Nothing is shown when info is null or the APK URL gives a null or empty file name. The
	 * UpdateManager is built from the first usable info and then reused, so later calls keep its
	 * title, description, URL and file name and pass only a new version name.
	 */
	final void handleUpdateInfo(final UpdateInfo info) {
		if (info != null) {
			String newApkUrl = info.getNewApkUrl();
			String fileName = StringUtils.getFileName(newApkUrl);
			if (!"".equals(fileName) && fileName != null) {
				if (updateDialog == null) {
					updateDialog = new UpdateManager(this, "联网升级", info
							.getUpdateLogDes(), newApkUrl, fileName);
				}
				updateDialog.showIgnorableUpdateDialog(info.getVersionName());
			}
		}
	}

	/**
	 * 管理内容切换
	 */
	class TabPagerAdapter extends FragmentPagerAdapter implements
			OnPageChangeListener, OnTabChangeListener {

		private final Context mContext;
		private final TabHost tabHost;
		private final ViewPager viewPager;
		private final ArrayList<TabInfo> tabInfos = new ArrayList<TabInfo>();
		/**
		 * Sized for the three tabs added in onCreate; getItem would throw for any position of 3 or
		 * more.
		 */
		private final Fragment[] fragments = new Fragment[3]; //依次为主页，预约，个人

		/**
		 * The constructor registers the adapter as the tab listener, the pager adapter and the
		 * page listener, so it must be built after tabHost.setup().
		 */
		public TabPagerAdapter(FragmentActivity fragActivity, TabHost tabHost,
				ViewPager viewPager) {
			super(fragActivity.getSupportFragmentManager());
			mContext = fragActivity;
			this.tabHost = tabHost;
			this.viewPager = viewPager;
			this.tabHost.setOnTabChangedListener(this);
			this.viewPager.setAdapter(this);
			this.viewPager.setOnPageChangeListener(this);
		}

		/**
		 * Each tab gets an empty placeholder view as its TabHost content, because the visible page
		 * comes from the ViewPager. notifyDataSetChanged lets the pager see the new count. The
		 * flag argument is not read.
		 */
		public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args, boolean flag) {
			tabSpec.setContent(new DummyTabContentFactory(mContext));
			String tag = tabSpec.getTag();
			TabInfo tabInfo = new TabInfo(tag, clss, args);
			tabInfos.add(tabInfo);
			tabHost.addTab(tabSpec);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return tabInfos.size();
		}

		/**
		 * 首次调用时创建fragment，后续返回缓存的fragment
		 */
		@Override
		public Fragment getItem(int position) {
			TabInfo tabInfo = tabInfos.get(position);
			if (fragments[position] == null) {
				fragments[position] = Fragment.instantiate(mContext,
						tabInfo.clazz.getName(), tabInfo.args);
			}
			return fragments[position];
		}

		@Override
		public void onTabChanged(String tabId) {
			// Blocks focus on the child view while the pager switches, then restores the child's
			// previous focus setting, so the switch does not move focus into the page.
			int position = tabHost.getCurrentTab();
			int previousDescendantFocusability = 0;
			ViewGroup currentView = null;
			View view = viewPager.getChildAt(position);
			boolean needsRequestFocus = false;
			if (view != null && view instanceof ViewGroup) {
				currentView = (ViewGroup) view;
				needsRequestFocus = true;
				previousDescendantFocusability = currentView
						.getDescendantFocusability();
				currentView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			}
			viewPager.setCurrentItem(position);
			if (needsRequestFocus) {
				currentView
						.setDescendantFocusability(previousDescendantFocusability);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			TabWidget widget = tabHost.getTabWidget();
			int oldFocusability = widget.getDescendantFocusability();
			// Focus on the tab widget's children is blocked while setCurrentTab runs, then
			// restored, so selecting a tab from a swipe does not pull focus onto the tab strip.
			widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			tabHost.setCurrentTab(position);
			widget.setDescendantFocusability(oldFocusability);
			ToastUtils.refreshTabs(mContext,tabHost);
			//在此处同时加载当前Fragment
			((BaseFragment)pagerAdapter.getItem(tabHost.getCurrentTab())).init();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		final class TabInfo {
			private final String tag;
			private final Class<?> clazz;
			private final Bundle args;

			TabInfo(String tag, Class<?> clazz, Bundle args) {
				this.tag = tag;
				this.clazz = clazz;
				this.args = args;
			}
		}

		/**
		 * Returns a 0×0 empty View as each tab's content, which lets TabHost accept tabs while the
		 * ViewPager draws the pages.
		 */
		class DummyTabContentFactory implements TabHost.TabContentFactory {
			private final Context mContext;

			public DummyTabContentFactory(Context context) {
				mContext = context;
			}

			@Override
			public View createTabContent(String tag) {
				View v = new View(mContext);
				v.setMinimumWidth(0);
				v.setMinimumHeight(0);
				return v;
			}
		}
	}
}
