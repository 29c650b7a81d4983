/*
 * Drives the home tab by showing exactly one of three pages: loading, main content, or no network.
 * It fills the main page first from a cached BangInfo and then from a network BangInfoRequest,
 * whose result comes back through BangInfoListener or BangInfoErrorListener. Experts load
 * separately through ExpertListRequest and its two listeners. The nearby web view and city label
 * refresh on a city-picker result, a location fix, or a network-connected local broadcast.
 * Location updates run only while the fragment is resumed, and every volley request is tagged with
 * the fragment so onDestroyView cancels them together.
 */
package com.qihoo360.bang.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qihoo360.bang.AppGlobals;
import com.qihoo360.bang.BangApplication;
import com.qihoo360.bang.R;
import com.qihoo360.bang.adapter.BannerAdapter;
import com.qihoo360.bang.adapter.ServiceAdapter;
import com.qihoo360.bang.entity.BangBannerInfo;
import com.qihoo360.bang.entity.BangInfo;
import com.qihoo360.bang.entity.BangLinkInfo;
import com.qihoo360.bang.entity.BangServiceInfo;
import com.qihoo360.bang.fetch.BangInfoRequest;
import com.qihoo360.bang.fetch.ExpertListRequest;
import com.qihoo360.bang.fetch.UrlBuilder;
import com.qihoo360.bang.util.CityUtils;
import com.qihoo360.bang.util.NetworkUtils;
import com.qihoo360.bang.util.StringUtils;
import com.qihoo360.bang.util.ToastUtils;
import com.qihoo360.bang.view.BannerImageView;
import com.qihoo360.bang.view.ExpandableHeightGridView;
import com.qihoo360.bang.view.SafetyWebview;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "HomeFragment";

    private static final boolean DEBUG = false;

    /**
     * Shared with CityClickListener; onActivityResult reacts only to this code combined with
     * RESULT_OK.
     */
    static final int REQUEST_CITY_SELECT = 1;

    // 异常页面
    private ViewGroup noNetworkContainer;

    // 加载页面
    private ViewGroup loadingContainer;

    // 主页面.
    private ViewGroup mainContainer;

    private ImageView searchButton;

    private View rootView;

    /**
     * Set to the host activity in createContentView. It is package-visible because the listener
     * classes use it for toasts, adapters and cache writes.
     */
    Context mContext;

    private LocationManagerProxy locationManager;

    private BannerImageView bannerView;

    private ExpandableHeightGridView serviceGrid;

    private ExpandableHeightGridView recommendGrid;

    private LinearLayout cityLayout;

    private TextView cityText;

    private SafetyWebview webView;

    private RequestQueue requestQueue;

    private ServiceAdapter serviceAdapter;

    private BannerAdapter linkAdapter;

    /**
     * Holds the latest expert request, so loadExperts can cancel it before sending a new one.
     */
    private ExpertListRequest expertTask;

    /**
     * Both expert views start hidden; only ExpertListener changes their visibility or sets the
     * list adapter.
     */
    TextView expertTitle;

    ListView expertList;

    private NetworkReceiver networkReceiver;

    private LocationListener locationListener = new LocationListener();

    /**
     * Guards the one-time cache read in loadData, so later calls, such as retries from the
     * no-network page, skip the cache.
     */
    private boolean cacheLoaded;

    /**
     * True until the first location fix reaches LocationListener in this fragment instance.
     */
    private boolean firstLocation = true;

    /**
     * The city code the experts were last requested for; LocationListener compares each fix
     * against it.
     */
    private String currentCityCode;

    /**
     * One instance for the fragment's whole life: its lists are handed to the two grid adapters,
     * so applyBangInfo fills it instead of replacing it.
     */
    private BangInfo bangInfo = new BangInfo();

    private HomeStatus status;

    /**
     * Runs on the network-connected broadcast. A null adapter means no non-empty expert list has
     * arrived yet, so experts are requested again; once they are shown, this path does not reload
     * them.
     */
    private void reloadWebView() {
        webView.loadUrl(UrlBuilder.buildNearbyUrl());
        if (expertList.getAdapter() == null) {
            loadExperts();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        init();

        return view;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Captured before any location fix, so LocationListener can tell whether the city changed
        // after the view was built.
        currentCityCode = AppGlobals.location.getCityCode();
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        mContext = getActivity();
        requestQueue = BangApplication.getRequestQueue();

        noNetworkContainer = (ViewGroup) rootView.findViewById(R.id.no_network_container);
        loadingContainer = (ViewGroup) rootView.findViewById(R.id.loading_container);
        mainContainer = (ViewGroup) rootView.findViewById(R.id.main_container);

        noNetworkContainer.setOnClickListener(this);

        cityLayout = (LinearLayout) rootView.findViewById(R.id.ll_city_select);
        cityText = (TextView) rootView.findViewById(R.id.tv_city);
        cityLayout.setOnClickListener(new CityClickListener(this));

        searchButton = (ImageView) rootView.findViewById(R.id.iv_search);
        searchButton.setOnClickListener(this);
        bannerView = (BannerImageView) rootView.findViewById(R.id.banner);
        bannerView.setOnClickListener(this);

        serviceGrid = (ExpandableHeightGridView) rootView.findViewById(R.id.gv_services);
        recommendGrid = (ExpandableHeightGridView) rootView.findViewById(R.id.gv_recommends);
        serviceGrid.setExpanded(true);
        // Both adapters are built over bangInfo's lists while those lists are still empty; data
        // reaches them later through applyBangInfo and notifyDataSetChanged.
        serviceAdapter = new ServiceAdapter(mContext, bangInfo.getServiceInfos());
        serviceGrid.setAdapter(serviceAdapter);
        recommendGrid.setExpanded(true);
        linkAdapter = new BannerAdapter(mContext, bangInfo.getLinkInfos());
        recommendGrid.setAdapter(linkAdapter);

        expertTitle = (TextView) rootView.findViewById(R.id.tv_interest_expert);
        expertTitle.setVisibility(View.GONE);
        expertList = (ListView) rootView.findViewById(R.id.lv_expert);
        expertList.setVisibility(View.GONE);
        webView = (SafetyWebview) rootView.findViewById(R.id.wv_server_session);
        webView.loadUrl(UrlBuilder.buildNearbyUrl());

        networkReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter("action.networkConnected");
        // This is a local broadcast; onDestroyView unregisters the receiver through the same
        // manager.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(networkReceiver,
                filter);

        updateCityText();

        // Must come after all the view lookups and adapters above, because loadData can call
        // applyBangInfo and setStatus, which use those views.
        loadData();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Location stops whenever the fragment leaves the foreground, and onResume restarts it
        // with a fresh proxy.
        stopLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        startLocation();
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(networkReceiver);
        // Cancels every request tagged with this fragment, both the BangInfoRequest and the expert
        // requests, so their listeners do not reach destroyed views.
        requestQueue.cancelAll(this);
        super.onDestroyView();
    }

    private void updateCityText() {
        String cityName = AppGlobals.location.getSelectCity();
        String locatedCity = AppGlobals.location.getCity();
        // A city the user picked wins over the located city; with neither set, a placeholder label
        // is shown.
        if (!StringUtils.isEmpty(cityName)) {
            cityText.setText(cityName);
        } else if (!StringUtils.isEmpty(locatedCity)) {
            cityText.setText(locatedCity);
        } else {
            cityText.setText("定位中");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CITY_SELECT && resultCode == Activity.RESULT_OK) {
            updateCityText();
            webView.loadUrl(UrlBuilder.buildNearbyUrl());
            loadExperts();
        }
    }

    private void loadExperts() {
        // Cancelling first stops an older, slower response for a previous city from replacing the
        // newer expert list.
        if (expertTask != null) {
            expertTask.cancel();
        }
        expertTask = new ExpertListRequest(new ExpertListener(this),
                new ExpertErrorListener(this));
        expertTask.setTag(this);
        requestQueue.add(expertTask);
    }

    /**
     * Each status leaves exactly one of the three containers visible.
     */
    void setStatus(HomeStatus newStatus) {
        status = newStatus;
        switch (newStatus) {
        case STATUS_LOADING:
            loadingContainer.setVisibility(View.VISIBLE);
            mainContainer.setVisibility(View.GONE);
            noNetworkContainer.setVisibility(View.GONE);
            break;
        case STATUS_GOT_DATA:
            loadingContainer.setVisibility(View.GONE);
            mainContainer.setVisibility(View.VISIBLE);
            noNetworkContainer.setVisibility(View.GONE);
            break;
        case STATUS_NO_NETWORK_OR_DATA:
            loadingContainer.setVisibility(View.GONE);
            mainContainer.setVisibility(View.GONE);
            noNetworkContainer.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
    }

    /**
     * Counts as empty when there are no service entries; link and banner data alone do not count.
     */
    final boolean isDataEmpty() {
        return null == bangInfo || bangInfo.getServiceInfos().isEmpty();
    }

    private void loadData() {
        // The cache is read at most once per fragment. A cached result that has services shows the
        // main page at once, while the network request still runs.
        if (!cacheLoaded) {
            BangInfo cachedBangInfo = BangInfoRequest.readCache(mContext);
            cacheLoaded = true;
            if (cachedBangInfo != null) {
                applyBangInfo(cachedBangInfo);
            }
        }

        // Chooses the page from what is already loaded. For example, a first start with no cache
        // shows STATUS_LOADING, and a network failure then turns it into the no-network page
        // through BangInfoErrorListener.
        if (isDataEmpty()) {
            setStatus(HomeStatus.STATUS_LOADING);
        } else {
            setStatus(HomeStatus.STATUS_GOT_DATA);
        }
        loadExperts();
        // The network refresh always runs, even while cached data is shown; on success
        // BangInfoListener replaces the data and rewrites the cache.
        BangInfoRequest request = new BangInfoRequest(new BangInfoListener(this),
                new BangInfoErrorListener(this));
        request.setTag(this);
        requestQueue.add(request);
    }

    void applyBangInfo(BangInfo newBangInfo) {
        // Entries are copied into the fragment's own bangInfo, whose lists the adapters were
        // given, rather than swapping in newBangInfo.
        bangInfo.clear();
        for (BangServiceInfo info : newBangInfo.getServiceInfos()) {
            bangInfo.getServiceInfos().add(info);
        }
        for (BangLinkInfo info : newBangInfo.getLinkInfos()) {
            bangInfo.getLinkInfos().add(info);
        }
        bangInfo.setBannerInfo(newBangInfo.getBannerInfo());

        BangBannerInfo banner = bangInfo.getBannerInfo();
        // A null banner hides the banner view; otherwise ImageLoader loads the banner's image into
        // it.
        if (banner != null) {
            bannerView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(banner.getImageUrl(), bannerView);
        } else {
            bannerView.setVisibility(View.GONE);
        }
        // The recommend grid is hidden whenever there are no link entries.
        if (bangInfo.getLinkInfos().size() > 0) {
            recommendGrid.setVisibility(View.VISIBLE);
        } else {
            recommendGrid.setVisibility(View.GONE);
        }
        serviceAdapter.notifyDataSetChanged();
        linkAdapter.notifyDataSetChanged();
    }

    private boolean checkNetwork() {
        boolean available = NetworkUtils.isNetworkAvailable(mContext);
        if (!available) {
            ToastUtils.show(mContext, "网络未连接，请检查网络");
        }
        return available;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.iv_search:
            // Uses an empty keyword plus the current city code; the extras hide the web page's
            // title bar and bottom navigation.
            String searchUrl = UrlBuilder.buildSearchUrl("", CityUtils.getCityCode());
            Intent searchIntent = new Intent(mContext, WebSearchMoreActivity.class);
            searchIntent.putExtra("moreUrl", searchUrl);
            searchIntent.putExtra("web_activity_hide_title", true);
            searchIntent.putExtra("web_activity_hide_bottom_nav", true);
            mContext.startActivity(searchIntent);
            break;
        case R.id.no_network_container:
            // Tapping the no-network page retries the whole load, including the cache check.
            loadData();
            break;
        case R.id.banner:
            BangBannerInfo banner = bangInfo.getBannerInfo();
            // A banner with an empty link ignores taps. The title bar is hidden unless the banner
            // asks for the browser title.
            if (!StringUtils.isEmpty(banner.getLinkUrl())) {
                Intent bangWebIntent = new Intent(mContext, WebSearchMoreActivity.class);
                bangWebIntent.putExtra("moreUrl", banner.getLinkUrl());
                bangWebIntent.putExtra("web_activity_title", banner.getTitle());
                if (!banner.isShowBrowserTitle()) {
                    bangWebIntent.putExtra("web_activity_hide_title", true);
                }
                bangWebIntent.putExtra("web_activity_hide_bottom_nav", true);
                mContext.startActivity(bangWebIntent);
            }
            break;
        default:
            break;
        }
    }

    private void startLocation() {
        // Any exception while getting or setting up the proxy is caught and dropped, which leaves
        // the fragment without location updates until the next resume.
        try {
            if (null == locationManager) {
                locationManager = LocationManagerProxy.getInstance(getActivity());
            }
            // GPS is turned off, so fixes come from the "lbs" provider.
            locationManager.setGpsEnable(false);
            int intervalTime;
            // Polls every 5,000 ms until a city is known, then once an hour (60 × 60 × 1000 =
            // 3,600,000 ms).
            if (TextUtils.isEmpty(AppGlobals.location.getCity())) {
                intervalTime = 5 * 1000;
            } else {
                intervalTime = 60 * 60 * 1000;
            }
            locationManager.requestLocationUpdates("lbs",
                    intervalTime, 1000, locationListener);
        } catch (Exception e) {
        }
    }

    private void stopLocation() {
        if (null != locationManager) {
            try {
                locationManager.removeUpdates(locationListener);
                locationManager.destory();
            } catch (Exception e) {
            }
            // Set to null even when removal throws, so startLocation always builds a new instance.
            locationManager = null;
        }
    }

    class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("action.networkConnected")) {
                reloadWebView();
            }
        }
    }

    class LocationListener extends BaseLocationListener {
        @Override
        public void onLocationChanged(AMapLocation location) {
            super.onLocationChanged(location);
            // The first fix after this fragment is created clears any user-selected city and saves
            // the settings, so the label falls back to the located city.
            if (firstLocation) {
                firstLocation = false;
                AppGlobals.location.setSelectCity("");
                AppGlobals.settings.save();
            }
            String cityCode = AppGlobals.location.getCityCode();
            if (null != cityCode) {
                // A compareTo result other than 0 means the codes differ. Experts reload only for
                // the first known code or a real change; a fix with the same code leaves the list
                // alone.
                if (null == currentCityCode || currentCityCode.compareTo(cityCode) != 0) {
                    // reload experts
                    loadExperts();
                    currentCityCode = cityCode;
                }
            }
            updateCityText();
            // The nearby page reloads on every fix, whether or not the city changed.
            webView.loadUrl(UrlBuilder.buildNearbyUrl());
        }
    }

    enum HomeStatus {
        STATUS_LOADING, STATUS_GOT_DATA, STATUS_NO_NETWORK_OR_DATA;
    }
}
