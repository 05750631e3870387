/*
 * Shows one page of an image preview. newInstance puts the url into the arguments, onCreate reads
 * it back, and onCreateView binds the view and hands the url to ImageLoader. A tap on the image
 * finishes the hosting activity, and onDestroyView releases the binding.
 */
package com.belvono.app.module.basic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belvono.app.R;
import com.belvono.app.utils.ImageLoader;

/**
 * 图片预览的一页：显示一张网络图片或本地图片，点击图片关闭预览
 */
public class PreviewImageFragment extends Fragment {

    @BindView(R.id.iv_preview_image)
    ImageView mImageView;

    private String mUrl;
    private Unbinder mUnbinder;

    public static PreviewImageFragment newInstance(String url, int pos) {
        PreviewImageFragment fragment = new PreviewImageFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("pos", pos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mUrl stays null, and that null is what photoBrowse receives.
        if (getArguments() != null) {
            mUrl = getArguments().getString("url");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preview_image, container, false);
        // Binding must come before photoBrowse, which needs mImageView to be set.
        mUnbinder = ButterKnife.bind(this, view);
        ImageLoader.photoBrowse(getContext(), mImageView, mUrl);
        return view;
    }

    @OnClick(R.id.iv_preview_image)
    public void onClick() {
        // getActivity is null once the fragment is detached, and then the tap does nothing.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Nulling prevents a second unbind, which the generated binding rejects with
            // IllegalStateException.
            mUnbinder = null;
        }
    }
}
