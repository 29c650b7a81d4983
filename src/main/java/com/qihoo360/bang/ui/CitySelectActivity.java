/*
 * Lets the user pick a city from a sectioned, letter-indexed list and stores the choice in
 * AppGlobals.location. onCreate shows a loading dialog, sets up the views hidden, then passes
 * AppGlobals.location.getCityList() to fillCityList. fillCityList dismisses the dialog, reveals
 * either the offline notice or the list controls, and builds CityListAdapter along with the
 * parallel cityNames list. Touches on LetterSliderBar arrive through onTouchingLetterChanged,
 * which finds the matching section header in cityNames and scrolls there. Tapping the located-city
 * view leads to selectCity, which saves the city and finishes with RESULT_OK, while the back
 * button finishes with RESULT_CANCELED.
 */
package com.qihoo360.bang.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.bang.AppGlobals;
import com.qihoo360.bang.BangApplication;
import com.qihoo360.bang.R;
import com.qihoo360.bang.entity.CityDetail;
import com.qihoo360.bang.util.StringUtils;
import com.qihoo360.bang.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class CitySelectActivity
        extends BaseActivity
        implements View.OnClickListener, LetterSliderBar.OnTouchingLetterChangedListener {

    private static final String TAG = CitySelectActivity.class.getSimpleName();
    private static final boolean DEBUG = false;
    ListView cityListView;
    private CityListAdapter cityAdapter;
    /**
     * Holds the adapter's items in the same order, headers included, so an index found here is
     * also a list position.
     */
    private List<String> cityNames = new ArrayList<String>();
    private Button backButton;
    private LoadingDialog locatingDialog;
    private LetterSliderBar letterSliderBar;
    private TextView letterTipView;
    private ViewGroup offlineCityView;
    private TextView directCityView;
    private TextView directCityTipView;
    private String locatingText;
    /**
     * Hides the floating letter tip and is posted with a delay after each letter jump.
     */
    private class HideLetterTask implements Runnable {
        @Override
        public void run() {
            letterTipView.setVisibility(View.GONE);
        }

    }
    private HideLetterTask hideLetterTask = new HideLetterTask();
    private final Handler handler = new Handler();

    /**
     * Inserts a header whenever a city's order value differs from the previous one, so the input
     * is expected to be grouped by order. Example: Anshan(A), Anyang(A), Beijing(B) give items A,
     * Anshan, Anyang, B, Beijing, with headers at positions 0 and 3.
     */
    private void fillCityList(final List<CityDetail> cities) {
        // Closes the dialog shown in onCreate once data is available; nulling it makes a second
        // call skip this block.
        if (locatingDialog != null && locatingDialog.isShowing()) {
            locatingDialog.dismiss();
            locatingDialog = null;
        }

        // With no cities only the offline notice appears, and the located-city view and letter bar
        // stay hidden as onCreate left them.
        if (cities.size() == 0) {
            // 城市列表为空，显示离线城市提示页面
            offlineCityView.setVisibility(View.VISIBLE);
        } else {
            // 显示直接选择城市按钮和字母栏
            directCityTipView.setVisibility(View.VISIBLE);
            directCityView.setVisibility(View.VISIBLE);
            letterSliderBar.setVisibility(View.VISIBLE);
        }
        cityListView = (ListView) findViewById(R.id.allcitylist);
        cityAdapter = new CityListAdapter();
        // Starts empty so that the first city always opens a new section.
        String lastOrder = "";
        for (CityDetail city : cities) {
            if (!city.getOrder().equals(lastOrder)) {
                lastOrder = city.getOrder();
                cityAdapter.addSeparator(lastOrder);
                cityNames.add(lastOrder);
            }
            cityAdapter.addItem(city.getName());
            cityNames.add(city.getName());
        }
        cityListView.setAdapter(cityAdapter);
        cityListView.setTextFilterEnabled(true);
        cityListView.setOnItemClickListener(new CitySelectItemClickListener(this));
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.directcityview:
                selectCity(directCityView.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Ignores an empty name and the placeholder text, so tapping the located-city view while it
     * still reads the locating string does nothing. Otherwise the city is written to the shared
     * location and the settings are saved before RESULT_OK is returned.
     */
    final void selectCity(final String city) {
        if (StringUtils.isEmpty(city)||city.equals(locatingText)) {
            return;
        }
        AppGlobals.location.setCity(city);
        AppGlobals.settings.save();

        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtity_selectcity);

        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);



        // Read before the located-city view is filled because it is the fallback text when no city
        // is known, and selectCity compares against it.
        locatingText = getResources().getString(R.string.city_on_locating);
        initLocatingDialog();
        // Any exception from show() is ignored, and fillCityList, called at the end of onCreate,
        // dismisses the dialog again.
        showDialogSafely(locatingDialog);

        offlineCityView = (ViewGroup) findViewById(R.id.offlinecity);
        offlineCityView.setVisibility(View.GONE);

        directCityTipView = (TextView) findViewById(R.id.directcityviewtip);
        directCityTipView.setText("定位城市");
        directCityTipView.setVisibility(View.GONE);

        String loc = AppGlobals.location.getCity();
        if (StringUtils.isEmpty(loc)) {
            loc = locatingText;
        }
        directCityView = (TextView) findViewById(R.id.directcityview);
        directCityView.setText(loc);
        directCityView.setVisibility(View.GONE);
        directCityView.setOnClickListener(this);

        letterSliderBar = (LetterSliderBar) findViewById(R.id.letterbar);
        letterSliderBar.setOnTouchingLetterChangedListener(this);
        letterSliderBar.setVisibility(View.GONE);
        letterTipView = (TextView) findViewById(R.id.tvletter);
        letterTipView.setVisibility(View.INVISIBLE);

        final List<CityDetail> cities = AppGlobals.location.getCityList();
        fillCityList(cities);
    }

    @Override
    protected void onDestroy() {
        BangApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Only letters that exist as section headers move the list. With headers A and B, touching
        // C returns -1 and nothing changes.
        int position = indexOfCity(s);
        if (position >= 0) {
            cityListView.setSelection(position);
            letterTipView.setText(s);
            letterTipView.setVisibility(View.VISIBLE);
            // Removing the pending task first restarts the 1500 ms timer, so the tip stays up
            // while the finger keeps moving and vanishes 1.5 s after the last change.
            handler.removeCallbacks(hideLetterTask);
            handler.postDelayed(hideLetterTask, 1500);
        }
    }

    /**
     * Scans for the first equal entry; if the loop runs off the end, i equals the size and -1 is
     * returned.
     */
    private int indexOfCity(final String city) {
        int i = 0;
        for (String name : cityNames) {
            if (name.equals(city)) {
                break;
            }
            i++;
        }
        return i >= cityNames.size() ? -1 : i;
    }

    private void initLocatingDialog() {
        locatingDialog = new LoadingDialog(this);
    }

    /**
     * Calls show() and discards any exception it throws, so setup continues.
     */
    private void showDialogSafely(final Dialog dialog) {
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Keeps a flat list of header and city strings; separatorPositions records which indexes are
     * headers so that each row can pick its layout.
     */
    private class CityListAdapter extends BaseAdapter {
        private static final int TYPE_ITEM = 0;
        private static final int TYPE_SEPARATOR = 1;
        private static final int TYPE_OTHER = 2;

        private ArrayList<String> items = new ArrayList<String>();

        private TreeSet<Integer> separatorPositions = new TreeSet<Integer>();
        private LayoutInflater inflater;

        public CityListAdapter() {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void addItem(final String item) {
            items.add(item);
            notifyDataSetChanged();
        }

        /**
         * Records the index the header was just appended at, that is, the size minus one.
         */
        public void addSeparator(final String separator) {
            items.add(separator);
            separatorPositions.add(items.size() - 1);
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(final int position) {
            return separatorPositions.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
        }

        /**
         * Must match the number of distinct values getItemViewType returns (item and separator) so
         * that ListView recycles a convertView of the right layout.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(final int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        /**
         * Inflates a layout for the row's type only when there is no recycled view, and caches its
         * TextView in a ViewHolder tag. A recycled view already has the right layout because
         * ListView recycles per view type, so only the text is rebound.
         */
        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            ViewHolder holder = null;
            View view = convertView;
            int type = getItemViewType(position);

            if (view == null) {
                holder = new ViewHolder();
                switch (type) {
                    case TYPE_ITEM:
                        view = inflater.inflate(R.layout.cityitem, null);
                        holder.textView = (TextView) view.findViewById(R.id.cityitem);
                        break;
                    case TYPE_SEPARATOR:
                        view = inflater.inflate(R.layout.cityitemseparator, null);
                        holder.textView = (TextView) view.findViewById(R.id.cityitemseparator);
                        break;
                    default:
                        break;
                }
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.textView.setText(items.get(position));
            return view;
        }

        public class ViewHolder {
            public TextView textView;

        }
    }
}
