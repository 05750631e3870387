/*
 * Full-screen onboarding screen that pages through three guide images, one GuideFragment per
 * image, with an indicator tied to the pager. A jump button is positioned after layout and appears
 * only when the last page is selected. Tapping it opens the main screen when logged in or
 * StartActivity otherwise, records the guide version and closes this screen. The page listener is
 * added in bindEvent and removed in onDestroy.
 */
package com.belvono.app.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.app.MainActivity;
import com.belvono.app.R;
import com.belvono.app.util.AppInitializer;
import com.belvono.app.util.UserSession;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.widget.IndicatorView;

public class GuideActivity extends BaseCompatActivity {

    public static String TAG = GuideActivity.class.getSimpleName();
    /**
     * Drives both the page count and which position counts as last, so adding an image moves where
     * the jump button appears.
     */
    private int[] guideImages = {R.mipmap.guide_0, R.mipmap.guide_1, R.mipmap.guide_2};
    private GuidePagerAdapter adapter;
    private ViewPager.SimpleOnPageChangeListener pageChangeListener;
    @BindView(R.id.activity_guide) RelativeLayout mRootView;
    @BindView(R.id.indicator) IndicatorView mIndicator;
    @BindView(R.id.viewPager) ViewPager mViewPager;
    @BindView(R.id.iv_jump) ImageView mJumpView;

    @Override
    protected void preSetContentView() {
        super.preSetContentView();
        // requestWindowFeature must run before any content is added to the window, or Android
        // throws.
        //1.去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //2.去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void bindView() {
        // Posted so the root view has been laid out and getHeight returns its real size. For a
        // 1000 px tall root the top margin becomes 790.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                // place the jump button at 79% of the root view height
                int top = (int) (mRootView.getHeight() * 0.79f);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mJumpView.getLayoutParams();
                params.topMargin = top;
                mJumpView.setLayoutParams(params);
            }
        });
    }

    @Override
    protected void bindData() {
        adapter = new GuidePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mIndicator.setViewPager(mViewPager);
    }

    @Override
    protected void bindEvent() {
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three images, selecting position 2 shows a hidden button, and selecting 0
                // or 1 hides a visible one.
                if (position == guideImages.length - 1 && mJumpView.getVisibility() == View.GONE) {
                    mJumpView.setVisibility(View.VISIBLE);
                } else if (mJumpView.getVisibility() == View.VISIBLE){
                    mJumpView.setVisibility(View.GONE);
                }
            }
        };
        mViewPager.addOnPageChangeListener(pageChangeListener);
    }

    @OnClick(R.id.iv_jump)
    public void onClick(View view) {
        // The destination depends on login state, but either way the guide version is saved and
        // this screen finishes.
        if (AppInitializer.isLoggedIn()) {
            MainActivity.start(this);
        } else {
            StartActivity.start(this);
        }
        UserSession.saveGuideVersion("1.5.0");
        finish();
    }

    private class GuidePagerAdapter extends FragmentStatePagerAdapter {

        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter can destroy and recreate pages, so each page is rebuilt
            // from its image resource through newInstance.
            return GuideFragment.newInstance(guideImages[position]);
        }

        @Override
        public int getCount() {
            return guideImages.length;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the pager field stays null if view binding never happened.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(pageChangeListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the inflated layout.
        ButterKnife.bind(this);
    }

    public static void start(Context context){
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }
}
