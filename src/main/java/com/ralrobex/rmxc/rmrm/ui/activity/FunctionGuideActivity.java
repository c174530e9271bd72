/*
 * Shows a swipeable series of guide images picked for the current app version, with a row of dots
 * marking the page on screen and a start button on the last page. initView looks up the drawable
 * ids, wraps each in an ImageView and keeps them in mImageList, which both the adapter and addDots
 * size themselves from. The page listener then recolours dots through previousPosition and swaps
 * the dot row for the start button on the last page. Pressing start opens the column chooser on a
 * first launch, or the main screen otherwise, and closes this screen.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.base.BaseActivity;
import com.ralrobex.rmxc.rmrm.util.FunctionGuideDictionary;
import com.ralrobex.rmxc.rmrm.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

//功能引导页
public class FunctionGuideActivity extends BaseActivity {
    @BindView(R.id.in_viewpager)
    ViewPager viewPager;
    @BindView(R.id.ll_dot_group)
    LinearLayout dotGroup;
    @BindView(R.id.iv_start)
    ImageView start;
    /**
     * One view per guide page, built once and handed straight to the pager, so pages are reused
     * rather than recreated.
     */
    private List<ImageView> mImageList;
    /**
     * Dots in the same order as mImageList, so a page position indexes its dot directly.
     */
    private List<View> mDots;
    /**
     * Page whose dot is currently orange; starts at 0 because addDots creates the first dot
     * orange.
     */
    private int previousPosition = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function);
        initView();
    }


    //初始化Views
    private void initView() {
        List<Integer> idList = FunctionGuideDictionary.getFunctionGuide(SystemUtils.getCurrVisionName(this));
        // A null list means no guide for this version: the method returns before the adapter, page
        // listener, start click handler and dots are set up, so the pager stays empty.
        if (idList == null)
            return;
        mImageList = new ArrayList<>();
        for (int i=0;i<idList.size();i++){
            ImageView image = new ImageView(this);
            image.setBackgroundColor(getResources().getColor(R.color.upsdk_white));
            image.setImageDrawable(getResources().getDrawable(idList.get(i)));
            // CENTER draws the image at its own size, neither stretched nor cropped to fit.
            image.setScaleType(ImageView.ScaleType.CENTER);
            mImageList.add(image);
        }
        viewPager.setAdapter(new GuideAdapter());
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag read from SplashActivity decides the next screen: the column chooser on
                // a first launch, MainActivity otherwise.
                if (SplashActivity.isFirstOpen)
                    jumpToActivity(ChooseColumnActivity.class);
                else
                    jumpToActivity(MainActivity.class);
                // Finishing removes the guide from the back stack, so Back from the next screen
                // does not return here.
                finish();
            }
        });

        // One dot per page, the first orange to match page 0, which is shown before any
        // page-selected event arrives.
        mDots = addDots(dotGroup, fromResToDrawable(this, R.drawable.dot_guide_gray),
                fromResToDrawable(this, R.drawable.dot_guide_orange), mImageList.size());
    }

    //将Id转化成Drawable
    public Drawable fromResToDrawable(Context context, int resId) {
        return context.getResources().getDrawable(resId);
    }

    //添加单个dot
    public int addDot(LinearLayout linearLayout, Drawable backgount) {
        View dot = new View(FunctionGuideActivity.this);
        // The MATCH_PARENT and WRAP_CONTENT given here are overwritten by the fixed sizes set just
        // after.
        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sizes and margins are raw pixels, not dp, so a dot looks smaller on denser screens.
        dotParams.width = 20;
        dotParams.height = 20;
        dotParams.setMargins(10, 0, 10, 0);
        dot.setLayoutParams(dotParams);
        dot.setBackground(backgount);
        // A fresh unique id lets addDots fetch the dot back with findViewById; this works because
        // the dot group sits inside this activity's content view.
        dot.setId(View.generateViewId());
        linearLayout.addView(dot);
        return dot.getId();
    }

    //批量添加dot
    public List<View> addDots(LinearLayout linearLayout, Drawable backgount, Drawable selectDrawable, int number) {
        List<View> dots = new ArrayList<>();
        for (int i = 0; i < number; i++) {
            if (i == 0) {
                int dotId = addDot(linearLayout, selectDrawable);
                dots.add(findViewById(dotId));
            } else {
                int dotId = addDot(linearLayout, backgount);
                dots.add(findViewById(dotId));
            }
        }
        return dots;
    }

    //页面改变的事件监听
    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override //滚动事件
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override //选中了哪个页面
        public void onPageSelected(int position) {
            mDots.get(position).setBackground(fromResToDrawable(FunctionGuideActivity.this, R.drawable.dot_guide_orange));
            mDots.get(previousPosition).setBackground(fromResToDrawable(FunctionGuideActivity.this, R.drawable.dot_guide_gray));
            previousPosition = position;

            // With four images, position 3 is the last page: the dots are hidden and start is
            // shown, while any earlier page reverses that.
            if (position == mImageList.size()-1){
                dotGroup.setVisibility(View.INVISIBLE);
                start.setVisibility(View.VISIBLE);
            } else {
                dotGroup.setVisibility(View.VISIBLE);
                start.setVisibility(View.INVISIBLE);
            }
        }

        @Override //滚动状态改变的事件
        public void onPageScrollStateChanged(int state) {

        }
    }

    //引导页适配器
    class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself, as instantiateItem returns it, so
            // the match is an identity check.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mImageList.get(position));
            return mImageList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view leaves the pager but stays in mImageList, so instantiateItem can add the
            // same view again later.
            container.removeView(mImageList.get(position));
        }
    }

}
