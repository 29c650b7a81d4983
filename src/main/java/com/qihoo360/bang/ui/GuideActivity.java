/*
 * First-launch guide of three swipeable pages, each with a dot indicator. onCreate inflates the
 * pages and animations, then the tabs, then the pager, in that order because initViewPager uses
 * the icons, handler and button the earlier steps create. PageChangeListener starts the selected
 * page's animation and cancels the others: the first page pops its eight icons in shuffled order,
 * the other two scale their center image, and the last page also shows the next button. Leaving
 * the last page, by that button or by swiping past it, opens MainActivity with isFirstLaunch set,
 * saves settings and finishes.
 */
package com.qihoo360.bang.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.bang.AppGlobals;
import com.qihoo360.bang.R;
import com.qihoo360.bang.adapter.ViewPagerAdapter;
import com.qihoo360.bang.view.GuideViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GuideActivity
        extends Activity
        implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        GuideViewPager.OnSwipeOutListener {

    private static final String TAG = GuideActivity.class.getSimpleName();
    private static final boolean DEBUG = false;
    /**
     * Number of pages and of tab indicators; index PAGE_COUNT - 1 is the page on which the next
     * button ends the guide.
     */
    private static final int PAGE_COUNT = 3;
    /**
     * Number of icons on the first page, which sizes serverIcons, iconAnims, iconFadeAnims and
     * iconRunnables alike.
     */
    private static final int ICON_COUNT = 8;
    private static final int WINDOW_FLAG = 0x111;
    private List<View> pages;
    private GuideViewPager viewPager;
    private View page1View;
    private View page2View;
    private View page3View;
    private Button nextButton;
    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private ImageView centerImage2;
    private ImageView centerImage3;
    private TextView licenseText;
    ImageView[] serverIcons;
    /**
     * Holds one runnable per time slot; slot i reveals icon iconOrder.get(i).
     */
    private IconRunnable[] iconRunnables;
    private Animation[] iconAnims;
    Animation[] iconFadeAnims;
    private Animation centerAnim2;
    private Animation centerAnim3;
    private Handler handler;
    /**
     * Kept in step by onPageSelected so that the next button knows whether it is on the last page.
     */
    private int currentPage = 0;
    private ImageView[] tabIndicators;
    private Context context;

    Handler animHandler;
    private List<Integer> iconOrder;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.guide);
        context = this;

        initPages();
        initTabs();
        initViewPager();
    }

    /**
     * The inflated pages are not attached yet; initViewPager hands them to the pager.
     * initAnimations must run here, before initViewPager, because it creates the handler that
     * initViewPager posts to.
     */
    public void initPages() {
        LayoutInflater inflater = getLayoutInflater();
        page1View = inflater.inflate(R.layout.guide_page_1, null);
        page2View = inflater.inflate(R.layout.guide_page_2, null);
        page3View = inflater.inflate(R.layout.guide_page_3, null);
        image1 = (ImageView) page1View.findViewById(R.id.iv_guide);
        image2 = (ImageView) page2View.findViewById(R.id.iv_guide);
        image3 = (ImageView) page3View.findViewById(R.id.iv_guide);

        licenseText = (TextView) page3View.findViewById(R.id.tv_user_license);
        licenseText.setOnClickListener(this);

        image1.setBackgroundResource(R.drawable.guide1);
        image2.setBackgroundResource(R.drawable.guide2);
        image3.setBackgroundResource(R.drawable.guide3);
        serverIcons = new ImageView[ICON_COUNT];
        serverIcons[0] = (ImageView) page1View.findViewById(R.id.iv_rserver_1);
        serverIcons[1] = (ImageView) page1View.findViewById(R.id.iv_rserver_2);
        serverIcons[2] = (ImageView) page1View.findViewById(R.id.iv_rserver_3);
        serverIcons[3] = (ImageView) page1View.findViewById(R.id.iv_rserver_4);
        serverIcons[4] = (ImageView) page1View.findViewById(R.id.iv_rserver_5);
        serverIcons[5] = (ImageView) page1View.findViewById(R.id.iv_rserver_6);
        serverIcons[6] = (ImageView) page1View.findViewById(R.id.iv_rserver_7);
        serverIcons[7] = (ImageView) page1View.findViewById(R.id.iv_rserver_8);
        centerImage2 = (ImageView) page2View.findViewById(R.id.iv_2_center);
        centerImage3 = (ImageView) page3View.findViewById(R.id.iv_3_center);

        initAnimations();
    }

    /**
     * The shuffle happens once per activity, so returning to the first page replays the same icon
     * order.
     */
    private void initAnimations() {

        iconAnims = new Animation[ICON_COUNT];
        iconFadeAnims = new Animation[ICON_COUNT];

        animHandler = new GuideHandler(this);

        // A shuffled index list, so runnable i animates icon iconOrder.get(i). Every icon appears
        // exactly once, in random order.
        iconOrder = new ArrayList<Integer>();

        handler = new Handler();
        iconRunnables = new IconRunnable[ICON_COUNT];

        iconOrder.clear();
        for (int i = 0; i < ICON_COUNT; i++) {
            iconOrder.add(i);
        }
        // 随机打乱图标出现的顺序
        Collections.shuffle(iconOrder);
        for (int i = 0; i < ICON_COUNT; i++) {
            iconRunnables[i] = new GuideActivity.IconRunnable(iconOrder.get(i));
        }
        centerAnim2 = AnimationUtils.loadAnimation(this, R.anim.guide_anim_scale_slow);
        centerAnim3 = AnimationUtils.loadAnimation(this, R.anim.guide_anim_scale_slow);
    }


    /**
     * Posts runnable i after 100*i ms, so icons appear at 0, 100, ... 700 ms. If iconOrder is [5,
     * 2, ...], icon 5 appears first and icon 2 at 100 ms.
     */
    final void startIconAnimations() {
        for (int i = 0; i < ICON_COUNT; i++) {
            handler.postDelayed(iconRunnables[i], 100 * i);
        }
    }

    /**
     * Makes every icon transparent first so the staggered runnables reveal them one at a time.
     */
    private void resetAndStartIcons() {
        for (int i = 0; i < ICON_COUNT; i++) {
            serverIcons[i].setAlpha(0);
        }
        startIconAnimations();
    }

    private void startCenterAnim2() {
        centerImage2.startAnimation(centerAnim2);
    }

    private void startCenterAnim3() {
        centerImage3.startAnimation(centerAnim3);
    }

    private void cancelCenterAnim2() {
        if (centerAnim2 != null) {
            centerAnim2.cancel();
        }
    }

    private void cancelCenterAnim3() {
        if (centerAnim3 != null) {
            centerAnim3.cancel();
        }

    }

    /**
     * Cancels running animations, removes pending runnables and hides the icons. The final
     * removeCallbacksAndMessages(null) also drops every other task posted to handler, including
     * the GuideRunnable if it has not run yet.
     */
    private void cancelIconAnimations() {
        for (int i = 0; i < ICON_COUNT; i++) {
            if (iconAnims[i] != null) {
                iconAnims[i].cancel();
            }

            if (iconFadeAnims[i] != null) {
                iconFadeAnims[i].cancel();
            }
            handler.removeCallbacks(iconRunnables[i]);
            serverIcons[i].setAlpha(0);
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending handler work so that no posted runnable runs after destruction.
        handler.removeCallbacksAndMessages(null);

        cancelIconAnimations();
        cancelCenterAnim2();
        cancelCenterAnim3();
    }

    /**
     * Tab i jumps the pager to page i; initViewPager hides the next button later.
     */
    private void initTabs() {
        tabIndicators = new ImageView[PAGE_COUNT];
        tabIndicators[0] = (ImageView) findViewById(R.id.iv_tab_left);
        tabIndicators[1] = (ImageView) findViewById(R.id.iv_tab_mid);
        tabIndicators[2] = (ImageView) findViewById(R.id.iv_tab_mid2);
        for (int i = 0; i < tabIndicators.length; i++) {
            tabIndicators[i].setOnClickListener(new TabClickListener(i));
        }

        nextButton = (Button) findViewById(R.id.btn_guide_next);
        nextButton.setOnClickListener(this);
    }

    private void initViewPager() {
        viewPager = (GuideViewPager) findViewById(R.id.vPager);
        pages = new ArrayList<View>();
        pages.add(page1View);
        pages.add(page2View);
        pages.add(page3View);
        ViewPagerAdapter vAdapter = new ViewPagerAdapter(pages);
        viewPager.setAdapter(vAdapter);

        viewPager.setCurrentItem(0);

        // The icons start transparent, and GuideRunnable is posted 500 ms later; a page change
        // that calls cancelIconAnimations before then removes it.
        for (int i = 0; i < ICON_COUNT; i++) {
            serverIcons[i].setAlpha(0);
        }

        handler.postDelayed(new GuideRunnable(this), 500);

        updateTabs(0);
        // Registered after the first updateTabs, so the initial state is applied directly and not
        // through onPageSelected.
        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.setOnSwipeOutListener(this);

        // 底部下一步按钮
        nextButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Gives the selected drawable to the indicator at position and the normal one to all others.
     */
    private void updateTabs(int position) {
        for (int i = 0; i < tabIndicators.length; i++) {
            if (position == i) {
                tabIndicators[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.guide_pager_selected));
            } else {
                tabIndicators[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.guide_pager_normal));
            }
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Each branch starts one page's animation and cancels the other two. Example: moving from
         * the first page (0) to the second (1) cancels the icon sequence, hides the icons and
         * starts centerAnim2 on the second page's center image.
         */
        @Override
        public void onPageSelected(int position) {
            updateTabs(position);
            currentPage = position;

            if (position == 2) {
                nextButton.setVisibility(View.VISIBLE);

                startCenterAnim3();
                cancelCenterAnim2();
                cancelIconAnimations();
            } else {
                nextButton.setVisibility(View.INVISIBLE);

                if (position == 0) {
                    resetAndStartIcons();
                    cancelCenterAnim3();
                    cancelCenterAnim2();
                } else {
                    cancelIconAnimations();

                    startCenterAnim2();
                    cancelCenterAnim3();
                }
            }
        }
    }

    /**
     * Stores the page index that its indicator stands for.
     */
    private class TabClickListener implements View.OnClickListener {

        int index = 0;

        public TabClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * The next button ends the guide only when currentPage is the last page and otherwise advances
     * one page. The license text opens UserExpActivity with userGuide set to 1.
     */
    @Override
    public void onClick(final View view) {
        Intent intent = new Intent();
        Intent licenseIntent = new Intent();
        switch (view.getId()) {
            case R.id.btn_guide_next:
                if (currentPage == PAGE_COUNT - 1) {
                    intent.setClass(this, MainActivity.class);
                    intent.putExtra("isFirstLaunch", true);
                    context.startActivity(intent);
                    AppGlobals.settings.save();
                    finish();
                } else {
                    viewPager.setCurrentItem(currentPage + 1);
                }
                break;
            case R.id.tv_user_license:
                licenseIntent.setClass(this, UserExpActivity.class);
                licenseIntent.putExtra("userGuide", 1);
                startActivity(licenseIntent);
                break;
        }
    }

    @Override
    public void onSwipeOutFirst() {
    }

    /**
     * Takes the same exit as the next button on the last page, reached by swiping past it.
     */
    @Override
    public void onSwipeOutLast() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        intent.putExtra("isFirstLaunch", true);
        context.startActivity(intent);
        AppGlobals.settings.save();
        finish();
    }

    /**
     * Stores the icon index it reveals; run makes the icon opaque and starts a freshly loaded
     * scale animation, saving it in iconAnims so that cancelIconAnimations can stop it.
     */
    class IconRunnable implements Runnable {
        final GuideActivity guideActivity = GuideActivity.this;
        int pos;

        public IconRunnable(int pos) {
            this.pos = pos;
        }

        @Override
        public void run() {
            serverIcons[pos].setAlpha(255);

            iconAnims[pos] = AnimationUtils.loadAnimation(GuideActivity.this, R.anim.guide_anim_scale);
            iconAnims[pos].setAnimationListener(new GuideAnimationListener(this));
            serverIcons[pos].startAnimation(iconAnims[pos]);
        }
    }

}
