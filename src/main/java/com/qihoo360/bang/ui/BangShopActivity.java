/*
 * Shows a shop list under three top-bar menus (category or query, area or radius, sort order) and
 * reloads it when the filters change. The filter fields (queryText, subFilter, district, radius,
 * activity) are the shared state: queryShops and reloadShops pass them to requestShops.
 * requestShops shows the spinner and hands a ShopInfoTask to the InfoTaskRunner. Results come back
 * through onShopsLoaded, or through sortShops for a local reorder, and refill the ShopAdapter.
 * Menus open only once dataLoaded is true; each open rebuilds a popup dialog in initDialog for the
 * menu recorded in condition. Location updates start in every onResume and are torn down in
 * onPause and onDestroy.
 */
package com.qihoo360.bang.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.qihoo360.bang.AppGlobals;
import com.qihoo360.bang.R;
import com.qihoo360.bang.adapter.MenuAdapter;
import com.qihoo360.bang.adapter.ShopAdapter;
import com.qihoo360.bang.entity.BangShopInfo;
import com.qihoo360.bang.fetch.InfoTaskRunner;
import com.qihoo360.bang.response.BangShopApi;
import com.qihoo360.bang.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BangShopActivity extends BaseActivity implements View.OnClickListener {

    private static final boolean DEBUG = false;
    private static final String TAG = BangShopActivity.class.getSimpleName();
    
    private RadioGroup shopModeGroup;// 切换店铺展示模式，as listmode or mapmode
    RadioButton listModeButton;
    RadioButton mapModeButton;
    /**
     * First, second and third menu label on the top bar.
     */
    TextView firstMenuLabel;
    TextView secondMenuLabel;
    TextView thirdMenuLabel;
    /**
     * First, second and third menu layout for user touched.
     */
    private RelativeLayout firstMenuLayout;
    private RelativeLayout secondMenuLayout;
    private RelativeLayout thirdMenuLayout;
    /**
     * Three triangle used to point menu status.
     */
    ImageView firstArrow;
    ImageView secondArrow;
    ImageView thirdArrow;
    TextView locationText;
    /**
     * List of shops to display.
     */
    ListView shopListView;
    private Button reloadButton;
    /**
     * Hint if failed to load shops.
     */
    LinearLayout reloadHint;
    LinearLayout nullLoadHint;
    TextView nullLoadQuery;
    /**
     * First level menu list.
     */
    List<String> mainItems;
    /**
     * First level menu list with sub items.
     */
    List<List<String>> mainSubItems;
    /**
     * City menu list with city string.
     */
    List<String> cityItems;
    /**
     * City menu list with sub district items.
     */
    List<List<String>> citySubItems;
    /**
     * Items in sort menu.
     */
    private List<String> sortItems;
    /**
     * Store record whether current shop contains sub district items in main items.
     */
    List<Boolean> mainChecked;
    /**
     * Store record whether current city contains district items in city menu.
     */
    List<Boolean> cityChecked;
    /**
     * Menu label text.
     */
    String firstMenuText;
    String secondMenuText;
    String thirdMenuText;
    /**
     * Current sort type index.
     */
    int sortIndex;
    /**
     * Compare string to detect current selected item in menu.
     */
    String queryText;
    /**
     * Sub-category the district menu marks as selected; the 全部 label is turned into an empty
     * string before a reload.
     */
    String subFilter;
    String district;
    /**
     * Search radius in kilometres; initMenuState and reloadShops set it to -1 for cities where
     * radius search isn't supported.
     */
    double radius;
    /**
     * Activity keyword from the launching intent; when it is non-empty and shops come back, it is
     * shown in quotes in the list header.
     */
    String activity;
    /**
     * If a radius is selected.
     */
    boolean radiusSelected;
    /**
     * If the current city supports radius search.
     */
    boolean radiusSupported;
    /**
     * If all data loaded.
     */
    boolean dataLoaded;
    /**
     * Dialog menu layout to make menu pop.
     */
    AlertDialog menuDialog;
    /**
     * Recreate menu item list every time when user touched.
     */
    MenuAdapter mainMenuAdapter;
    MenuAdapter subMenuAdapter;
    ShopAdapter shopAdapter;
    /**
     * Show a progress when waiting for loading data.
     */
    ProgressDialog loadingDialog;
    /**
     * Location manager to retrieve the location.
     */
    private LocationManagerProxy locationManager;
    /**
     * Main value for menu status.
     */
    int condition;
    /**
     * Values for condition, which onClick sets just before initDialog so the dialog knows which
     * menu it is building; initDialog treats anything but district and radius like the sort menu.
     */
    static final int districtCondition = 1;
    static final int radiusCondition = 2;
    static final int sortCondition = 3;
    static final int noneCondition = 0;
    
    private final int districtMode = 1;
    private final int radiusMode = 2;
    private final int sortMode = 3;
    /**
     * Runs the shop loading tasks.
     */
    private InfoTaskRunner taskRunner = new InfoTaskRunner();
    /**
     * Listener for location changing.
     */
    private LocationListener locationListener = new LocationListener();
    /**
     * Button on the top bar to go back.
     */
    private ImageButton backButton;
    /**
     * Layout container for header.
     */
    private View headerView;
    /**
     * Layout that starts relocating when touched.
     */
    private RelativeLayout locationShopLayout;
    /**
     * Icon hint for relocation.
     */
    private ImageView relocationIcon;
    /**
     * Header text when specified activity.
     */
    private TextView headerText;
    /**
     * Container of header text.
     */
    private ViewGroup headerContainer;
    BangShopApi shopApi = new BangShopApi();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bang_shop);
        initViews();
        
        // Must run after initViews: initMenuState inside it resets activity to an empty string,
        // which would overwrite the value read here.
        activity = getIntent().getStringExtra("activityKey");
        
        // First shop request, using the defaults initMenuState chose plus the activity keyword.
        queryShops();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new location proxy is created on every resume, because onPause destroys it and clears
        // the field.
        startLocating();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (locationManager != null) {
            try {
                // Updates are removed before the proxy is destroyed; any failure is ignored.
                // Nulling the field makes onDestroy skip a second destroy.
                locationManager.removeUpdates(locationListener);
                locationManager.destory();
            } catch (Exception e) {
            }
            locationManager = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loading dialog is only dismissed, and the field only cleared, if it is still on
        // screen; the menu dialog is dismissed whenever one was ever built.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (menuDialog != null) {
            menuDialog.dismiss();
        }
        if (locationManager != null) {
            try {
                locationManager.destory();
            } catch (Exception e) {
            }
        }
        locationManager = null;
    }

    private void initViews() {
        firstMenuLabel = (TextView) findViewById(R.id.tv_tc_menu1);
        secondMenuLabel = (TextView) findViewById(R.id.tv_tc_menu2);
        thirdMenuLabel = (TextView) findViewById(R.id.tv_tc_menu3);
        firstMenuLayout = (RelativeLayout) findViewById(R.id.ll_tc_menu1);
        firstMenuLayout.setOnClickListener(this);
        secondMenuLayout = (RelativeLayout) findViewById(R.id.ll_tc_menu2);
        secondMenuLayout.setOnClickListener(this);
        thirdMenuLayout = (RelativeLayout) findViewById(R.id.ll_tc_menu3);
        thirdMenuLayout.setOnClickListener(this);

        firstArrow = (ImageView) findViewById(R.id.iv_first);
        secondArrow = (ImageView) findViewById(R.id.iv_second);
        thirdArrow = (ImageView) findViewById(R.id.iv_third);
        reloadButton = (Button) findViewById(R.id.btn_shoplist_reload);
        reloadHint = (LinearLayout) findViewById(R.id.ll_reload_hint);
        nullLoadHint = (LinearLayout) findViewById(R.id.ll_load_null_hint);
        nullLoadQuery = (TextView) findViewById(R.id.tv_null_load_query);
        reloadButton.setOnClickListener(this);
        reloadHint.setVisibility(View.GONE);
        nullLoadHint.setVisibility(View.GONE);
        
        backButton = (ImageButton) findViewById(R.id.btn_back);
        // Inflated without a parent because the ListView takes it as a header row; headerContainer
        // inside it is toggled by showHeader and hideHeader.
        headerView = getLayoutInflater().inflate(R.layout.header_view, null);
        headerContainer = (ViewGroup) headerView.findViewById(R.id.header_container);
        headerText = (TextView) headerView.findViewById(R.id.text);
        backButton.setOnClickListener(this);

        shopModeGroup = (RadioGroup) findViewById(R.id.rg_shop_mode);
        listModeButton = (RadioButton) findViewById(R.id.rb_list_mode);
        mapModeButton = (RadioButton) findViewById(R.id.rb_map_mode);
        // Checked before the group listener is attached, so this initial check doesn't reach
        // ShopTabCheckListener.
        listModeButton.setChecked(true);
        shopModeGroup.setOnCheckedChangeListener(new ShopTabCheckListener(this));
        
        locationText = (TextView) findViewById(R.id.tv_tc_regps);
        // An empty or null city yields a prompt to check GPS instead of a city plus district.
        if (AppGlobals.location.getCity() == null || "".equals(AppGlobals.location.getCity())) {
            locationText.setText("获取不到城市，请检查GPS是否打开！");
        } else {
            locationText.setText("您的位置是：" + AppGlobals.location.getCity() + AppGlobals.location.getDistrict());
        }
        relocationIcon = (ImageView) findViewById(R.id.iv_tc_relocation);
        locationShopLayout = (RelativeLayout) findViewById(R.id.rl_location_shop);
        relocationIcon.setOnClickListener(this);
        locationShopLayout.setOnClickListener(this);

        shopAdapter = new ShopAdapter(this);
        shopListView = (ListView) findViewById(R.id.lv_tc_TongChengList);
        // Add header view.
        shopListView.addHeaderView(headerView);
        // The header has to be added before setAdapter; older platform versions throw if the order
        // is reversed.
        shopListView.setAdapter(shopAdapter);

        // initMenuState uses the menu labels found above, and initLists must run before any menu
        // opens because initDialog reads the lists it creates.
        initMenuState();
        initLists();
        initLoadingDialog();
        
        loadShopList();
    }

    public void initLists() {
        mainItems = new ArrayList<String>();
        mainSubItems = new ArrayList<List<String>>();
        cityItems = new ArrayList<String>();
        citySubItems = new ArrayList<List<String>>();
        sortItems = new ArrayList<String>();
        mainChecked = new ArrayList<Boolean>();
        cityChecked = new ArrayList<Boolean>();
        // Freshly created lists are empty, so menus stay closed until dataLoaded becomes true
        // again.
        dataLoaded = false;

        // Original sort type.
        String[] sortTypes = new String[] { "距离最近", "评价最高", "成交最多", "智能排序" };
        for (int i = 0; i < sortTypes.length; i++) {
            sortItems.add(sortTypes[i]);
        }
    }

    /**
     * Init menu state.
     */
    public void initMenuState() {
        // Radius search only when the located city can be used.
        if (isNearbyCity()) {
            // Default radius for a nearby city; the label 10千米 matches the third radius entry, so
            // initDialog marks that row selected.
            radius = 10.0;
            secondMenuText = "10千米";
            radiusSupported = true;
            radiusSelected = true;
        } else {
            // -1 marks "no radius"; the label 全城 also matches no radius entry, so no sub row is
            // preselected.
            radius = -1;
            // 不支持半径搜索的城市，默认全城
            secondMenuText = "全城";
            radiusSupported = false;
            radiusSelected = false;
        }

        // The intent to start shop activity is from other components 
        // including keyword query of some certain name of shop.
        queryText = "";
        // A query passed by the caller becomes both the first menu label and the selected
        // category.
        String query = getIntent().getStringExtra("userQuery");
        if (!StringUtils.isEmpty(query)) {
            queryText = query;
            firstMenuLabel.setText(queryText);
        }

        firstMenuText = queryText;
        // Use smart rank as default sort type.
        thirdMenuText = "智能排序";

        secondMenuLabel.setText(secondMenuText);
        thirdMenuLabel.setText(thirdMenuText);

        district = "";
        subFilter = "";
        
        // Cleared here, which is why onCreate reads activityKey only after initViews.
        activity = "";
        // Default sort type is rank.
        sortIndex = 3;
    }
    
    /**
     * To justify whether it is nearby city.
     * @return true if a city is located and no other city is saved
     */
    private boolean isNearbyCity() {
        String city = AppGlobals.location.getCity();
        String savedCity = AppGlobals.location.getSelectCity();
        // Located city A with saved city B gives false, so radius search is switched off; with no
        // saved city any located city gives true.
        return !StringUtils.isEmpty(city)
                && (StringUtils.isEmpty(savedCity) || city.equals(savedCity));
    }

    /**
     * Init and set menu dialog content.
     * @param v The clicked menu view
     */
    public void initDialog(View v) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.menu_popupwindow, null);
        
        // The dialog compares its items with the current label texts, not with the stored fields.
        firstMenuText = firstMenuLabel.getText().toString();
        secondMenuText = secondMenuLabel.getText().toString();
        thirdMenuText = thirdMenuLabel.getText().toString();

        mainMenuAdapter = new MenuAdapter(this, 1);
        subMenuAdapter = new MenuAdapter(this, 2);

        // These locals shadow the fields of the same name, hence this.mainItems below.
        SparseArray<String> mainItems = new SparseArray<String>();
        SparseArray<String> subItems = new SparseArray<String>();
        SparseBooleanArray currentChecked = new SparseBooleanArray();

        if (condition == districtCondition) {
            // Row 0 is a default only; the loop below moves the selection to any item equal to
            // queryText.
            if (firstMenuText.equals("全部")) {
                mainMenuAdapter.setSelectedPosition(0);
            }
            for (int i = 0; i < this.mainItems.size(); i++) {
                mainItems.put(i, this.mainItems.get(i));
                // Only the category matching queryText fills the sub list, and within it the row
                // equal to subFilter is preselected.
                if (this.mainItems.get(i).equals(queryText)) {
                    mainMenuAdapter.setSelectedPosition(i);
                    if (mainSubItems.get(i).size() > 0) {
                        for (int j = 0; j < mainSubItems.get(i).size(); j++) {
                            subItems.put(j, mainSubItems.get(i).get(j));
                            if (subFilter.equals(mainSubItems.get(i).get(j))) {
                                subMenuAdapter.setSelectedPosition(j);
                            }
                        }
                    }
                }
                // mainChecked is indexed in step with mainItems and tells the adapter which rows
                // have children.
                currentChecked.put(i, this.mainChecked.get(i));
            }
        } else if (condition == radiusCondition) {
            if (radiusSupported) {
                // With radius support, row 0 is preselected and the sub list offers 3, 5 and 10
                // km; the row whose label equals secondMenuText is selected.
                mainMenuAdapter.setSelectedPosition(0);
                subItems.put(0, "3千米");
                subItems.put(1, "5千米");
                subItems.put(2, "10千米");
                int i = 0;
                for (; i < subItems.size(); i++) {
                    if (secondMenuText.equals(subItems.get(i))) {
                        subMenuAdapter.setSelectedPosition(i);
                    }
                }
            }
            // City rows follow; a city equal to secondMenuText overrides the earlier row 0
            // selection.
            for (int i = 0; i < cityItems.size(); i++) {
                mainItems.put(i, cityItems.get(i));
                if (cityItems.get(i).equals(secondMenuText)) {
                    mainMenuAdapter.setSelectedPosition(i);
                }
                currentChecked.put(i, this.cityChecked.get(i));
            }
        } else {
            for (int i = 0; i < sortItems.size(); i++) {
                mainItems.put(i, sortItems.get(i));
                if (sortItems.get(i).equals(thirdMenuText)) {
                    mainMenuAdapter.setSelectedPosition(i);
                }
                // Sort entries never have children.
                currentChecked.put(i, false);
            }
        }

        mainMenuAdapter.setHasChildFlags(currentChecked);
        mainMenuAdapter.setItems(mainItems);
        ListView main = (ListView) dialogView.findViewById(R.id.lv_tc_mainlist);
        main.setAdapter(mainMenuAdapter);
        // A selection past row 4 scrolls the list so one row above it is visible: selected row 7
        // leads to setSelection(6). -1 means nothing is selected.
        int current = mainMenuAdapter.getSelectedPosition();
        if (current != -1 && current > 4) {
            main.setSelection(current - 1);
        }
        mainMenuAdapter.notifyDataSetChanged();

        ListView sub = (ListView) dialogView.findViewById(R.id.lv_tc_sublist);
        subMenuAdapter.setItems(subItems);
        current = subMenuAdapter.getSelectedPosition();
        if (current != -1 && current > 4) {
            sub.setSelection(current - 1);
        }
        sub.setAdapter(subMenuAdapter);
        subMenuAdapter.notifyDataSetChanged();

        menuDialog = new AlertDialog.Builder(this).create();
        menuDialog.setView(dialogView, 0, 0, 0, 0);
        menuDialog.setCanceledOnTouchOutside(true);

        // Showing may fail and is ignored; the window attributes are read afterwards and written
        // back at the end.
        showSafely(menuDialog);
        WindowManager.LayoutParams menuParams = menuDialog.getWindow().getAttributes();
        Window window = menuDialog.getWindow();
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        int screenHeight = manager.getDefaultDisplay().getHeight();
        window.setGravity(Gravity.TOP);
        // Drops the popup 100 dp below the top of the screen so it opens under the menu bar.
        menuParams.y = dp2px(this, 100); 
        
        if (condition == sortCondition || condition == districtCondition) {
            sub.setVisibility(View.GONE);
            // Sort and district menus are a single 150 dp column, pinned right for sort and left
            // for district.
            menuParams.width = dp2px(this, 150); 
            menuParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            if (condition == sortCondition) {
                window.setGravity(Gravity.RIGHT | Gravity.TOP);
            } else {
                window.setGravity(Gravity.LEFT | Gravity.TOP);
            }
        } else {
            // The radius menu shows both columns at two thirds of the screen height.
            menuParams.width = WindowManager.LayoutParams.WRAP_CONTENT; 
            menuParams.height = screenHeight * 2 / 3;
            dialogView.setMinimumHeight(screenHeight * 2 / 3);
            if (condition == districtCondition) {
                if (subFilter.equals("")) {
                    sub.setVisibility(View.INVISIBLE);
                } else {
                    sub.setVisibility(View.VISIBLE);
                }
            } else if (condition == radiusCondition) {
                // INVISIBLE rather than GONE keeps the empty sub column's space so the dialog
                // width doesn't shrink.
                if (!radiusSupported) {
                    sub.setVisibility(View.INVISIBLE);
                }
            } else {
                sub.setVisibility(View.GONE);
            }
        }
        menuDialog.getWindow().setAttributes(menuParams);
        // Listeners receive this activity; the main list listener also gets the sub list so a
        // category click can update it.
        menuDialog.setOnDismissListener(new ShopDismissListener(this));
        sub.setOnItemClickListener(new ShopFilterItemClickListener(this));
        main.setOnItemClickListener(
                new ShopCategoryItemClickListener(this, sub));
    }

    /**
     * Initiate loading state dialog.
     */
    private void initLoadingDialog() {
        loadingDialog = new ProgressDialog(this);
        // Spinner with no progress value, shown by requestShops and sortShops.
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage("载入数据中 ...");
    }

    /**
     * Initiate position conversion from unit dp to unit px.
     * @param context The interface to global resource
     * @param dpValue The value to be converted
     * @return The corresponding unit px value
     */
    public int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds instead of truncating: 150 dp at density 1.33 is
        // 199.5, plus 0.5 gives 200 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Using default parameters when reloading shop data when failed to load data.
     */
    public void reloadShops() {
        // 不支持半径搜索默认全城
        if (!radiusSupported) {
            // Without radius support the request always goes out with radius -1, and the 全城 label
            // becomes an empty district.
            radius = -1;
            if (district.equals("全城")) {
                district = "";
            }
        }
        // 全部 labels are sent as empty filters.
        if (queryText.equals("全部")) {
            queryText = "";
        }
        if (subFilter.equals("全部")) {
            subFilter = "";
        }
        // Unlike queryShops, the query, sub filter and district fields are rewritten before the
        // request, so later requests also see the emptied values.
        requestShops(queryText, subFilter, district, radius, activity);
    }

    public void onShopsLoaded(List<BangShopInfo> shops) {
        // The header appears only with an activity keyword and at least one shop; an empty result
        // hides it.
        if (!StringUtils.isEmpty(activity) && shops.size() > 0) {
            // Show header
            showHeader(activity);
        } else {
            // Hide header
            hideHeader();
        }
        shopAdapter.setShops(shops);
        shopAdapter.notifyDataSetChanged();
    }
    
    private void showHeader(String text) {
        // The keyword is wrapped in double quotes.
        headerText.setText("\"" + text + "\"");
        headerContainer.setVisibility(View.VISIBLE);
    }
    
    private void hideHeader() {
        headerContainer.setVisibility(View.GONE);
    }
    
    /**
     * Sort shops by type from shop list.
     * 
     * @param sortType The type of sort, 0 sorts ascending, others descending
     * @param shopList The shops to sort
     */
    public void sortShops(int sortType, List<BangShopInfo> shopList) {
        // The spinner stays up while sorting and is dismissed after the adapter has been refilled.
        showSafely(loadingDialog);
        int len = shopList.size();
        
        double[] sortValues = new double[len];
        int[] indexes = new int[len];
        for (int i = 0; i < len; i++) {
            double value = getSortValue(shopList.get(i), sortType);
            // Only type 0 (distance) sorts ascending; other types are negated so the same
            // ascending sort puts the largest values first.
            if (sortType == 0) {
                sortValues[i] = value;
            } else {
                sortValues[i] = 0.0 - value;
            }
            indexes[i] = i;
        }
        
        // Bubble sort that swaps value and index arrays together and stops after a pass with no
        // swap. It swaps only on strict less-than, so equal values keep their order. Sales [5, 9,
        // 5] become [-5, -9, -5]; pass one swaps once to [-9, -5, -5] with indexes [1, 0, 2]; pass
        // two swaps nothing and stops.
        for (int i = (len - 1); i > 0; --i) {
            boolean flag = false;
            for (int j = 0; j < i; ++j) {
                if (sortValues[j+1] < sortValues[j]) {
                    double e = sortValues[j];
                    sortValues[j] = sortValues[j+1];
                    sortValues[j+1] = e;
                    int p = indexes[j];
                    indexes[j] = indexes[j+1];
                    indexes[j+1] = p;
                    flag = true;
                }
            }
            if (!flag) {
                break;
            }
        }
        
        List<BangShopInfo> newShopList = new ArrayList<BangShopInfo>();
        for (int i = 0; i < len; i++) {
            // The reordered list is built from the original shops; with an empty input it is empty
            // and the header is hidden.
            newShopList.add(shopList.get(indexes[i]));
        }
        
        onShopsLoaded(newShopList);
        loadingDialog.dismiss();
    }

    /**
     * Trick to calculate the sort value.
     * @param shop The instance of shop
     * @param sortType The type of sort
     * @return The double type corresponding to the sort type
     */
    public double getSortValue(BangShopInfo shop, int sortType) {
        // Distance is the default and is kept for type 0.
        double value = shop.getDistance();
        int sale = shop.getSale();
        float discuss = (float) shop.getDiscuss();
        double rank = shop.getRank();
        switch (sortType) {
        case 0:
            break;
        case 1:
            // The rating is cast to float before it is widened back to double.
            value = discuss;
            break;
        case 2:
            value = sale;
            break;
        case 3:
            value = rank;
            break;
        default:
            // Unknown types give 0.0 for every shop, so no swap happens and the order is
            // unchanged.
            value = 0.0;
            break;
        }
        return value;
    }
    
    public void relocate() {
        startLocating();
    }
    
    private void loadShopList() {
        // Loads the menu data through the same runner but without the spinner.
        taskRunner.load(new ShopNavTask(this));
    }

    public void queryShops() {
        // Sends the stored filters unchanged.
        requestShops(queryText, subFilter, district, radius, activity);
    }
    
    private void requestShops(String query, String subQuery, String dist, double radius, String activity) {
        // The spinner is shown before the task is queued, so its result handling has a dialog to
        // close.
        showSafely(loadingDialog);
        taskRunner.load(new ShopInfoTask(this,
                query, subQuery, dist, radius, activity));
    }

    /**
     * Called when map mode is chosen.
     */
    final void onMapMode() {
    }

    /**
     * Called when list mode is chosen.
     */
    final void onListMode() {
    }
    
    /**
     * Shows the dialog, ignoring any failure.
     * @param dialog Dialog to be shown
     */
    private void showSafely(Dialog dialog) {
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }
    
    /**
     * Start locating.
     */
    private void startLocating() {
        try {
            locationManager = LocationManagerProxy.getInstance(this);
            // GPS is disabled, leaving the lbs provider, with updates at most every 1800000 ms (30
            // minutes) or after 1000 m of movement. Any failure is ignored.
            locationManager.setGpsEnable(false);
            locationManager.requestLocationUpdates(
                    "lbs",
                    1800000L, 1000.0F,
                    locationListener);
        } catch(Exception e) {
        }
        // Runs 500 ms later on the thread that called this, even when the location setup above
        // failed.
        new Handler().postDelayed(new ShopLocationRunnable(this), 500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rb_list_mode:
            onListMode();
            break;
        case R.id.rb_map_mode:
            onMapMode();
            break;

        case R.id.btn_back:
            finish();
            break;

        case R.id.ll_tc_menu1:
            // Before dataLoaded, a menu tap shows the reload hint in place of the list instead of
            // opening a dialog.
            if (dataLoaded) {
                condition = districtCondition;
                initDialog(v);
                // The arrow flips up to show the menu is open.
                firstArrow.setImageDrawable(getResources().getDrawable(
                        R.drawable.iv_triangel_up));
            } else {
                shopListView.setVisibility(View.GONE);
                reloadHint.setVisibility(View.VISIBLE);
                nullLoadHint.setVisibility(View.GONE);
            }
            break;

        case R.id.ll_tc_menu2:
            if (dataLoaded) {
                condition = radiusCondition;
                initDialog(v);
                secondArrow.setImageDrawable(getResources().getDrawable(
                        R.drawable.iv_triangel_up));
            } else {
                shopListView.setVisibility(View.GONE);
                reloadHint.setVisibility(View.VISIBLE);
                nullLoadHint.setVisibility(View.GONE);
            }
            break;

        case R.id.ll_tc_menu3:
            if (dataLoaded) {
                condition = sortCondition;
                initDialog(v);
                thirdArrow.setImageDrawable(getResources().getDrawable(
                        R.drawable.iv_triangel_up));
            } else {
                shopListView.setVisibility(View.GONE);
                reloadHint.setVisibility(View.VISIBLE);
                nullLoadHint.setVisibility(View.GONE);
            }
            break;
        case R.id.rl_location_shop:
        case R.id.iv_tc_relocation:
            // The location text shows a placeholder until LocationListener writes the new city.
            locationText.setText("正在定位...");
            relocate();
            break;

        case R.id.btn_shoplist_reload:
            // Menu data is reloaded only if it never arrived; the shop list is reloaded in either
            // case.
            if (!dataLoaded) {
                loadShopList();
            }
            reloadShops();
            break;
        default:
            break;
        }
    }
    
    class LocationListener extends BaseLocationListener {
        @Override
        public void onLocationChanged(AMapLocation location) {
            super.onLocationChanged(location);
            // Update top bar text.
            if (location != null && location.getCity() != null) {
                // The text is built from AppGlobals.location, not from the argument; it is only
                // refreshed when the argument carries a non-null city.
                locationText.setText("您的位置是：" + AppGlobals.location.getCity()
                        + AppGlobals.location.getDistrict());
            }
        }
    }
}
