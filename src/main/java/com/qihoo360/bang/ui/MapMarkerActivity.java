/*
 * Shows a list of engineers on an AMap map and tracks the device location. onCreate forwards the
 * map's lifecycle, wires listeners and styling in initViews, then parses a JSON list from the
 * "data" intent extra into markers, each carrying its EngineerInfo. When the map loads, the camera
 * fits up to the first ten engineers that have coordinates. Tapping a marker centres on it at the
 * current zoom and shows a custom info window, and tapping that window opens the engineer's detail
 * page. Location updates start in onResume and stop in onPause; fixes reach the map through the
 * LocationSource listener.
 */
package com.qihoo360.bang.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnCameraChangeListener;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qihoo360.bang.BangApplication;
import com.qihoo360.bang.R;
import com.qihoo360.bang.entity.EngineerInfo;
import com.qihoo360.bang.entity.EngineerList;
import com.qihoo360.bang.util.DensityUtils;
import com.qihoo360.bang.util.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

public class MapMarkerActivity extends Activity implements InfoWindowAdapter,
		OnInfoWindowClickListener, OnMapClickListener, OnMapLoadedListener,
		OnMarkerClickListener, LocationSource {
	private static String TAG = MapMarkerActivity.class.getSimpleName();
	private static boolean DEBUG = false;

	/**
	 * Callers put the engineer JSON under this key; parseEngineerList reads it from the launching
	 * intent.
	 */
	public static String dataExtraKey = "data";

	private AMap aMap;
	private MapView mapView;

	private ImageButton backButton;

	// 定位
	private LocationSource.OnLocationChangedListener locationChangedListener;
	private LocationReceiver locationReceiver = new LocationReceiver();
	private LocationManagerProxy locationManager;

	private Marker selectedMarker;
	/**
	 * The camera listener keeps this in step with the map, so onMarkerClick can centre on a marker
	 * without changing the zoom.
	 */
	float zoomLevel = 1.0f;

	private List<EngineerInfo> engineerList = new ArrayList<EngineerInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_marker);

		mapView = (MapView) findViewById(R.id.map);
		// MapView needs the activity's lifecycle calls forwarded to it, starting with onCreate and
		// the saved state, before getMap is used in initViews.
		mapView.onCreate(savedInstanceState);
		initViews();
		// Parsing runs after initViews because adding markers needs aMap.
		parseEngineerList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		startLocation();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		stopLocation();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels every Volley request in the shared queue that was tagged with this activity.
		BangApplication.getRequestQueue().cancelAll(this);
		mapView.onDestroy();
	}

	private void startLocation() {
		try {
			if (locationManager == null) {
				locationManager = LocationManagerProxy.getInstance(this);
			}
			if (locationManager != null) {
				// GPS is turned off, and updates come from the "lbs" provider with a 5 000 ms
				// interval and a 1 000 m distance threshold. Any exception is swallowed, which
				// leaves the map without location fixes.
				locationManager.setGpsEnable(false);
			}
			//立刻定位
			locationManager.requestLocationUpdates("lbs", 5000, 1000f, locationReceiver);
			if (DEBUG)
				Log.w("Location", "start");
		} catch (Exception e) {
			if (DEBUG) 
				e.printStackTrace();
		}
	}

	private void stopLocation() {
		if (locationManager != null) {
			try {
				locationManager.removeUpdates(locationReceiver);
				locationManager.destory();
				if (DEBUG)
					Log.w("Location", "close");
			} catch (Exception e) {
				if (DEBUG)
					e.printStackTrace();
			}
			// Set to null even if teardown threw, so the next onResume builds a new proxy instead
			// of reusing a destroyed one.
			locationManager = null;
		}
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new MapCloseListener(this));
		aMap = mapView.getMap();
		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setInfoWindowAdapter(this);
		aMap.setOnMapClickListener(this);
		aMap.setOnMapLoadedListener(this);
		aMap.setOnCameraChangeListener(new OnCameraChangeListener() {
			@Override
			public void onCameraChangeFinish(CameraPosition position) {
				zoomLevel = position.zoom;
			}

			@Override
			public void onCameraChange(CameraPosition position) {
				zoomLevel = position.zoom;
			}
		});
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.location_marker));
		myLocationStyle.strokeColor(Color.BLACK);
		myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
		myLocationStyle.strokeWidth(1.0f);
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setLocationSource(this);
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		aMap.setMyLocationEnabled(true);
	}

	private void parseEngineerList() {
		String dataStr = getIntent().getStringExtra(dataExtraKey);
		Gson gson = new Gson();
		try {
			if (DEBUG) {
				Log.w(TAG, "extra string--->" + dataStr);
			}

			// Gson returns null for a null string, so a missing extra causes a
			// NullPointerException on isSuccess(). The catch swallows it and the map stays without
			// markers.
			EngineerList engineerResult = gson.fromJson(dataStr, EngineerList.class);

			if (engineerResult.isSuccess()) {
				List<EngineerInfo> engineerList = engineerResult
						.getEnginnerList();
				int count = engineerList.size();
				// Kept in the field so onMapLoaded can fit the camera to these same entries.
				this.engineerList = engineerList;
				for (int i = 0; i < count; i++) {
					addEngineerMarker(engineerList.get(i));
				}
			} else {//请求失败
				if (DEBUG) {
					Log.e(TAG, "requestEngineerInfo failed, message: "
							+ engineerResult.getMsg());
				}
			}
		} catch (Exception e) {
			if (DEBUG) {
				e.printStackTrace();
			}
		}
	}

	private void addEngineerMarker(EngineerInfo info) {
		// A position is skipped only when both coordinates are exactly 0; an engineer at (0,
		// 31.2), for example, still gets a marker.
		if (info.getLat() != 0 || info.getLng() != 0) {
			MarkerOptions options = new MarkerOptions();
			LatLng pos = new LatLng(info.getLat(), info.getLng());
			// The marker's title is the category and its snippet the name, but getInfoContents
			// fills the window from the attached EngineerInfo instead. The anchor (0.5, 0.5) puts
			// the icon's centre on the position.
			options.icon(
					BitmapDescriptorFactory
							.fromResource(R.drawable.pin_green))
					.snippet(info.getName()).title(info.getCat())
					.anchor(0.5F, 0.5F).position(pos).draggable(true);
			addMarker(options, info);
		}
	}

	private void addMarker(MarkerOptions options, EngineerInfo info) {
		// The EngineerInfo is attached to the marker so the click and info-window callbacks can
		// read it back with getObject.
		aMap.addMarker(options).setObject(info);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		CameraUpdate update = CameraUpdateFactory.newLatLngZoom(marker
				.getPosition(), zoomLevel);
		aMap.animateCamera(update, 500, null);
		selectedMarker = marker;
		// Returning false lets the map's default marker handling still run, including showing the
		// info window.
		return false;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		EngineerInfo info = (EngineerInfo) marker.getObject();
		NavigationUtils.openWebPageWithoutTitle(this, info.getDetailUrl(), false);
	}

	/**
	 * getInfoWindow returns null, so the map draws its default frame and puts this view inside.
	 * The 235×70 dp size is turned into pixels for the screen density.
	 */
	@Override
	public View getInfoContents(Marker marker) {

		EngineerInfo info = (EngineerInfo) marker.getObject();
		View contentView = getLayoutInflater()
				.inflate(R.layout.info_window, null);

		TextView title = (TextView) contentView.findViewById(R.id.title);
		title.setText(info.getName());

		TextView snippet = (TextView) contentView.findViewById(R.id.snippet);
		snippet.setText(info.getCat());

		RatingBar bar = (RatingBar) contentView.findViewById(R.id.rating_bar);
		bar.setRating(info.getStar());

		ImageView headImage = (ImageView) contentView.findViewById(R.id.head);
		ImageLoader.getInstance().displayImage(info.getHeadUrl(), headImage);

		contentView.setTag(marker.getTitle());

		int width = DensityUtils.dipToPx(this, 235);
		int height = DensityUtils.dipToPx(this, 70);

		contentView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		return contentView;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public void onMapClick(LatLng latLng) {
		hideInfoWindow();
	}

	private void hideInfoWindow() {
		if (selectedMarker != null) {
			selectedMarker.hideInfoWindow();
		}
	}

	@Override
	public void onMapLoaded() {
		if (!engineerList.isEmpty()) {
			int count = Math.min(10, engineerList.size());

			if (count != 0) {
				boolean hasLatLng = false;
				double lat, lng;
				LatLngBounds.Builder builder = new LatLngBounds.Builder();
				for (int i = 0; i < count; i++) {
					lat = engineerList.get(i).getLat();
					lng = engineerList.get(i).getLng();

					if (lat != 0 || lng != 0) {
						builder.include(new LatLng(lat, lng));
						hasLatLng = true;
					}
				}

				if (hasLatLng) {
					LatLngBounds bounds = builder.build();
					aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds,
							100));
				}
			}
		}
	}

	/**
	 * The map calls this once the location layer is enabled; LocationReceiver pushes fixes to the
	 * stored listener until deactivate clears it.
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener locationChangedListener) {
		this.locationChangedListener = locationChangedListener;
	}

	@Override
	public void deactivate() {
		locationChangedListener = null;
	}

	/**
	 * 定位监听器
	 * 
	 */
	class LocationReceiver extends BaseLocationListener {

		@Override
		public void onLocationChanged(AMapLocation location) {
			super.onLocationChanged(location);
			if (location != null && locationChangedListener != null) {
				locationChangedListener.onLocationChanged(location);
			}
			//改为每小时接收一次定位
			if (locationManager != null) {
				try {
					locationManager.removeUpdates(locationReceiver);
					locationManager.requestLocationUpdates("lbs", 
							60 * 60 * 1000, 1000.0f, locationReceiver);
				} catch (Exception e) {
					if (DEBUG)
						e.printStackTrace();
				}
			}
		}
	}
}
