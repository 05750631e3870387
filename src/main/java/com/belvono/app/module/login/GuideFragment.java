/*
 * Guide page that shows a single image. newInstance stores the drawable resource in the arguments
 * under "param1". bindData reads it back and sets it on the image view, falling back to guide_0
 * when the arguments are missing.
 */
package com.belvono.app.module.login;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseLazyLoadFragment;

public class GuideFragment extends BaseLazyLoadFragment {

    @BindView(R.id.image) ImageView mImageView;
    private boolean viewCreated;

    public static GuideFragment newInstance(int guideRes) {
        GuideFragment fragment = new GuideFragment();
        Bundle args = new Bundle();
        args.putInt("param1", guideRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        super.bindView(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    protected void bindData() {
        // Default used when there are no arguments or the key is absent.
        int guideRes = R.mipmap.guide_0;
        Bundle args = getArguments();
        if (args != null) {
            guideRes = args.getInt("param1", guideRes);
        }
        mImageView.setImageResource(guideRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide;
    }
}
