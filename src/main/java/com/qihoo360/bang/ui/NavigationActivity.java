/*
 * Home screen that shows a promotion carousel, the current city, and entry points to phone and
 * computer repair queries, city selection and settings. onCreate binds views, runs a PromotionTask
 * through the InfoTaskRunner and performs the first-launch update check. setupPromotionPager
 * builds the carousel from promotionCount and promotions, and it clears needsInit so later
 * onResume calls stop reloading. Location updates are requested in onResume and released in
 * onPause, and the location listener refreshes the city label. Update info reaches
 * showUpdateDialog, and two back presses within two seconds finish the activity.
 */
package com.qihoo360.bang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qihoo360.bang.AppGlobals;
import com.qihoo360.bang.R;
import com.qihoo360.bang.UpdateManager;
import com.qihoo360.bang.entity.Promotion;
import com.qihoo360.bang.entity.UpdateInfo;
import com.qihoo360.bang.response.BangShopApi;
import com.qihoo360.bang.response.UpdateChecker;
import com.qihoo360.bang.fetch.InfoTaskRunner;
import com.qihoo360.bang.util.DensityUtils;
import com.qihoo360.bang.util.NetworkUtils;
import com.qihoo360.bang.util.StringUtils;
import com.qihoo360.bang.util.ToastUtils;
import com.qihoo360.bang.view.AspectRatioImageView;

import java.util.ArrayList;
import java.util.List;

public class NavigationActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	private static final String TAG = NavigationActivity.class.getSimpleName();
	private static final boolean DEBUG = false;
	private ViewGroup mobileQueryContainer, computerQueryContainer;
	private TextView cityText;
	private ImageButton settingButton;
	private boolean isFirstLaunch; // 是否第一次启动
	private LinearLayout citySelectView;
	private ImageView[] promotionImages;
	private ImageView[] indicatorImages;
	private AspectRatioImageView defaultImage;
	private ViewPager viewPager;
	private LinearLayout indicatorContainer;
	/**
	 * Number of carousel pages; setupPromotionPager sizes its arrays from it, and the pager and
	 * indicator code reduce positions modulo it, so it must be positive before the pager is built.
	 */
	int promotionCount; // 图片轮播数量
	private InfoTaskRunner taskRunner = new InfoTaskRunner();
	BangShopApi shopApi = new BangShopApi();
	UpdateChecker updateChecker = new UpdateChecker();
	/**
	 * Read by the adapter by page position for each page's image URL and click query.
	 */
	List<Promotion> promotions = new ArrayList<Promotion>();
	/**
	 * Fetched lazily in startLocation, then released and set to null in onPause, so each resume
	 * requests a new instance.
	 */
	private LocationManagerProxy locationManager;
	private LocationListener locationListener = new LocationListener();
	/**
	 * Holds the update dialog most recently created by showUpdateDialog.
	 */
	UpdateManager updateDialog; // 版本更新

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigation);
		initViews();
		loadPromotions();
		checkFirstLaunch();
	}

	@Override
	protected void onResume() {
		// The label is refreshed and location restarted on every resume because onPause stops
		// updates; promotions reload only while needsInit is still true, that is, while the pager
		// has not been built yet.
		updateCityText();
		startLocation();
		if (needsInit) {
			loadPromotions();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Updates are removed before the proxy is destroyed; an exception from either call is
		// ignored and the field is cleared anyway, so the next startLocation fetches a new proxy.
		if (locationManager != null) {
			try {
				locationManager.removeUpdates(locationListener);
				locationManager.destory();
			} catch (Exception e) {
			}
			locationManager = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Writes the global settings when the activity is destroyed.
		AppGlobals.settings.save();
		super.onDestroy();
	}

	private void initViews() {
		initPagerViews();
		citySelectView = (LinearLayout) findViewById(R.id.city_select);
		computerQueryContainer = (ViewGroup) findViewById(R.id.computer_query_container);
		mobileQueryContainer = (ViewGroup) findViewById(R.id.mobile_query_container);
		cityText = (TextView) findViewById(R.id.city);
		settingButton = (ImageButton) findViewById(R.id.btn_setting);
		citySelectView.setOnClickListener(this);
		computerQueryContainer.setOnClickListener(this);
		mobileQueryContainer.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		updateCityText();
	}

	/**
	 * Prefers district, then city, then a placeholder meaning "locating". For example, an empty
	 * district with a known city shows the city. Does nothing if it runs before initViews has
	 * bound cityText.
	 */
	private void updateCityText() {
		if (cityText != null) {
			String district = AppGlobals.location.getDistrict();
			String city = AppGlobals.location.getCity();
			if(!StringUtils.isEmpty(district)){
				cityText.setText(district);
			}else if(!StringUtils.isEmpty(city)){
				cityText.setText(city);
			}else {
				cityText.setText("定位中");
			}
		}
	}

	private void initPagerViews() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		indicatorContainer = (LinearLayout) findViewById(R.id.indicator_container);
		defaultImage = (AspectRatioImageView) findViewById(R.id.default_image);
	}

	@Override
	public void onClick(View v) {
		// Every entry except settings checks connectivity first; when there is no network,
		// checkNetwork shows a toast and nothing is started.
		switch (v.getId()) {
		case R.id.city_select:
			if (checkNetwork()) {
				startActivity(new Intent(this, CitySelectActivity.class));
			}
			break;
		case R.id.btn_setting:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		case R.id.mobile_query_container:
			if (checkNetwork()) {
				// Fixed query meaning phone repair, passed to the shop screen as the userQuery
				// extra.
				startShopWithQuery("手机维修");
			}
			break;
		case R.id.computer_query_container:
			if (checkNetwork()) {
				startShopWithQuery("电脑维修");
			}
			break;
		default:
			break;
		}
	}

	private boolean checkNetwork() {
		boolean hasNet = NetworkUtils.isNetworkAvailable(this);
		if (!hasNet) {
			ToastUtils.show(this, "网络未连接，请检查网络");
		}
		return hasNet;
	}

	private void startShopWithQuery(String query) {
		Intent intent = new Intent(this, BangShopActivity.class);
		intent.putExtra("userQuery", query);
		startActivity(intent);
	}

	/**
	 * Opens the shop screen with a promotion's query under the activityKey extra; carousel clicks
	 * reach it through ActivityClickListener.
	 */
	private void startShopWithActivity(String activity) {
		Intent intent = new Intent(this, BangShopActivity.class);
		intent.putExtra("activityKey", activity);
		startActivity(intent);
	}

	/**
	 * Runs a PromotionTask holding this activity; onResume runs it again for as long as needsInit
	 * stays true.
	 */
	private void loadPromotions() {
		taskRunner.load(new PromotionTask(this));
	}

	/**
	 * Stays true until setupPromotionPager gets past its viewPager check.
	 */
	boolean needsInit = true;

	/**
	 * Builds the carousel only once, because the promotionImages null check makes later calls do
	 * nothing except clear needsInit. If the views are not bound yet, it returns without clearing
	 * needsInit, so onResume retries.
	 */
	final void setupPromotionPager() {
		if (viewPager == null) {
			return;
		}
		needsInit = false;
		if (promotionImages == null) {
			promotionImages = new ImageView[promotionCount + 1];
			indicatorImages = new ImageView[promotionCount + 1];
			for (int i = 0; i <= promotionCount; i++) {
				promotionImages[i] = new ImageView(this);
				promotionImages[i].setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				promotionImages[i].setScaleType(ImageView.ScaleType.FIT_XY);
			}
			// One indicator dot per page with a 6 dp right margin; the first dot starts checked to
			// match page 0.
			for (int i = 0; i < promotionCount; i++) {
				ImageView indicator = new ImageView(this);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, 0, DensityUtils.dipToPx(this, 6f), 0);
				indicator.setLayoutParams(lp);
				indicatorImages[i] = indicator;
				if (i == 0)
					indicator.setImageResource(R.drawable.indicator_checked);
				else
					indicator.setImageResource(R.drawable.indicator_unchecked);
				indicatorContainer.addView(indicator);
			}
			// The placeholder is hidden and the pager takes its measured size, so the carousel
			// fills the same box; if the placeholder has not been measured yet, both sizes are 0.
			defaultImage.setVisibility(View.GONE);

			ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(
					defaultImage.getMeasuredWidth(),
					defaultImage.getMeasuredHeight());
			viewPager.setLayoutParams(lp);
			viewPager.setVisibility(View.VISIBLE);
			indicatorContainer.setVisibility(View.VISIBLE);

			// Registering this activity as the page listener keeps the dots in step with swipes,
			// and page 0 is selected explicitly.
			viewPager.setAdapter(new PromotionPagerAdapter());
			viewPager.setOnPageChangeListener(this);
			viewPager.setCurrentItem(0);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// The position is reduced modulo promotionCount; for example, with 3 promotions, page 4
		// checks dot 1.
		updateIndicator(position % promotionCount);
	}

	/**
	 * Adapter that reuses the prebuilt ImageViews: page position p maps to promotionImages[p %
	 * promotionCount], and getCount returns promotionCount.
	 */
	private class PromotionPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return promotionCount;
		}

		@Override
		public boolean isViewFromObject(View view, Object arg1) {
			return view == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same cached view that instantiateItem added for this position.
			container.removeView(promotionImages[position
					% promotionCount]);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = promotionImages[position % promotionCount];
			// Pages show the default promotion drawable while loading, and the image loader caches
			// them in memory and on disk.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.promotion_default)
					.cacheInMemory(true).cacheOnDisc(true).build();
			ImageLoader.getInstance().displayImage(
					promotions.get(position).getUrl(), imageView, options);
			imageView.setClickable(true);
			// Each instantiation attaches a new listener carrying that promotion's query.
			imageView.setOnClickListener(new ActivityClickListener(promotions
					.get(position).getQuery()));
			// An exception from addView, such as the one thrown when a reused view still has a
			// parent, is ignored, and the view is returned anyway.
			try {
				container.addView(imageView);
			} catch (Exception e) {
			}
			return imageView;
		}
	}

	/**
	 * Click listener that opens the shop screen for one promotion's query string.
	 */
	class ActivityClickListener implements View.OnClickListener {
		private String activity = "";

		public ActivityClickListener(String activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			startShopWithActivity(activity);
		}
	}

	/**
	 * Checks only the dot at position and unchecks every other dot.
	 */
	private void updateIndicator(int position) {
		for (int i = 0; i < promotionCount; i++) {
			if (i == position) {
				indicatorImages[i].setImageResource(R.drawable.indicator_checked);
			} else {
				indicatorImages[i]
						.setImageResource(R.drawable.indicator_unchecked);
			}
		}
	}

	/**
	 * 是否为第一次启动
	 */
	private void checkFirstLaunch() {

		// isFirstLaunch is read from the launching intent's extra and defaults to false; when it
		// is true, the settings are saved at once.
		Intent intent = getIntent();

		// 是否是初次启动
		isFirstLaunch = false;
		if (intent != null
				&& (isFirstLaunch = intent.getBooleanExtra("isFirstLaunch",
						false))) {
			// 将初次启动的信息写在配置文件中
			AppGlobals.settings.save();
		}
		// With a network, the update check runs with mode 0 on first launch and 1 otherwise;
		// without a network, no check runs.
		if (NetworkUtils.isNetworkAvailable(this)) {
			if (isFirstLaunch) {
				checkUpdate(0);
			} else {
				checkUpdate(1);
			}
		}
	}

	private void checkUpdate(int updateValue) {
		// Runs a NavigationUpdateTask holding this activity and the mode value.
		taskRunner.load(new NavigationUpdateTask(this, updateValue));
	}
	/**
	 * Builds an UpdateManager only when the info has an APK URL with a non-empty file name, then
	 * shows the ignorable dialog for the new version name. Null info shows nothing.
	 */
	final void showUpdateDialog(UpdateInfo info) {
		if (info != null) {
			String url = info.getNewApkUrl();
			String fileName = StringUtils.getFileName(url);
			if (!"".equals(fileName) && fileName != null) {
				updateDialog = new UpdateManager(NavigationActivity.this,
						"联网升级", info.getUpdateLogDes(), url, fileName);
				updateDialog
						.showIgnorableUpdateDialog(info.getVersionName());
			}
		}
	}

	private long lastBackTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;
		// A first back press records the time and shows a "press again to exit" toast; a second
		// press within 2000 ms finishes. For example, presses at 0 and 1500 ms exit, while presses
		// at 0 and 2500 ms show the toast twice.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - lastBackTime) >= 2000) {
				ToastUtils.show(this, "再按一次退出程序");
				lastBackTime = System.currentTimeMillis();
			} else {
				finish();
			}
			processed = true;
		} else {
			// Other keys, and back events that are not ACTION_DOWN, get the default handling.
			processed = super.onKeyDown(keyCode, event);
		}
		return processed;
	}

	private void startLocation() {
		try {
			if (locationManager == null) {
				locationManager = LocationManagerProxy.getInstance(this);
			}
			if (locationManager != null) {
				// GPS is turned off, so only the lbs provider requested below is used.
				locationManager.setGpsEnable(false);
			}

			// The interval is 30 minutes (1,800,000 ms) once a city is known, and 5000 ms while it
			// is still empty. Any exception here, including from a null proxy, is ignored.
			int locationInterval = 30 * 1000 * 60;
			if (StringUtils.isEmpty(AppGlobals.location.getCity())) {
				locationInterval = 5 * 1000;
			}
			locationManager.requestLocationUpdates("lbs",
					locationInterval, 1000, locationListener);
		} catch (Exception e) {
		}
	}

	/**
	 * Calls the base handler first, then refreshes the label only when the new location carries a
	 * city.
	 */
	class LocationListener extends BaseLocationListener {
		@Override
		public void onLocationChanged(AMapLocation location) {
			super.onLocationChanged(location);
			if (location != null && location.getCity() != null) {
				updateCityText();
			}
		}
	}
}
