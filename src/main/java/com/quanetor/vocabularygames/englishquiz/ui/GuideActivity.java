/*
 * Guide screen with swipeable pages; the "type_guide" extra picks both the page set and the
 * background image. A page indicator follows the pager, and the next button advances one page,
 * closing the screen after the last. Pager scrolling also drives a horizontal scroll of the
 * background, so it pans across its extra width as the user swipes.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.quanetor.vocabularygames.englishquiz.R;
import com.rd.PageIndicatorView;

import unnamed.AppConstants;
import unnamed.GuidePagerAdapter;
import unnamed.LocaleActivity;

public class GuideActivity extends LocaleActivity {
    String logTag = "GuideActivity";
    /**
     * Guide kind, read from the launching intent in onCreate.
     */
    int type = 0;

    @BindView(R.id.co)
    ImageView ivBackgroundMain;
    @BindView(R.id.cm)
    ImageView ivBack;
    @BindView(R.id.kd)
    TextView tvNext;
    @BindView(R.id.f_)
    PageIndicatorView indicatorGuide;
    @BindView(R.id.m0)
    ViewPager viewpagerGuide;
    @BindView(R.id.c7)
    HorizontalScrollView horiScroll;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a2);
        ButterKnife.bind(this);

        // The intent must carry extras. A type matching none of the three constants loads no
        // background but still builds the pager with that type.
        type = getIntent().getExtras().getInt("type_guide");
        if (type == AppConstants.GUIDE_MY_VOCAB){
            Glide.with(this).load(R.drawable.fz).into(ivBackgroundMain);
        } else if (type == AppConstants.GUIDE_QUIZ){
            Glide.with(this).load(R.drawable.fy).into(ivBackgroundMain);
        } else if (type == AppConstants.GUIDE_VIDEO){
            Glide.with(this).load(R.drawable.fx).into(ivBackgroundMain);
        }

        // The adapter gets the same type, so the pages follow the chosen guide.
        GuidePagerAdapter pageAdapter = new GuidePagerAdapter(this, getSupportFragmentManager(), type);
        viewpagerGuide.setAdapter(pageAdapter);

        indicatorGuide.setViewPager(viewpagerGuide);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with 3 pages and index 2 selected, i becomes 3, which equals the count,
                // so the screen closes; on earlier pages the pager animates to the next one.
                int i = indicatorGuide.getSelection() + 1;
                if (i == indicatorGuide.getCount()){
                    finish();
                } else{
                    viewpagerGuide.setCurrentItem(i, true);
                }
            }
        });

        viewpagerGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The page's start plus the pixel offset into it is scaled to the background's
                // extra width.
                int scrollX = (int) ((position * viewpagerGuide.getWidth() + positionOffsetPixels) * getScrollRatio());
                // Example: pager 500 px wide, ratio 1.0, position 1 with a 250 px offset gives
                // scrollX 750; the vertical position stays 0.
                horiScroll.scrollTo(scrollX, 0);
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            // Maps the pager's scroll range onto the wider background image
            private float getScrollRatio() {
                // Example: a 1500 px background, a 500 px pager and 3 pages give
                // (1500-500)/(500*2) = 1.0, so the last page's start (1000 px) reaches the
                // background's right edge.
                return (float) (ivBackgroundMain.getWidth() - viewpagerGuide.getWidth()) / (viewpagerGuide.getWidth() * (viewpagerGuide.getAdapter().getCount() - 1));
            }


        });

    }
}
