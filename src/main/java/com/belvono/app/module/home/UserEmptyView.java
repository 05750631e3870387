/*
 * Empty-state panel with an image, a tip text and a button, switched between three modes by
 * setType. VIP and apply modes show the image and a button whose click onClick routes to the
 * matching listener callback. Data mode hides both and shows only the text. The constructor
 * inflates the layout into this view, binds it through ButterKnife and starts in data mode.
 */
package com.belvono.app.module.home;

import android.content.Context;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.app.R;
import com.belvono.app.widget.RoundButton;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * 包含图片的空界面
 */
public class UserEmptyView extends LinearLayout {

    public static final int TYPE_VIP  = 1;//无Vip
    public static final int TYPE_DATA = 2;//无数据
    public static final int TYPE_APPLY = 3;//需申请查看

    @BindView(R.id.iv_empty_tip)
    ImageView mIvEmptyTip;
    @BindView(R.id.tv_empty_tip)
    TextView mTvEmptyTip;
    @BindView(R.id.rb_empty_button)
    RoundButton mRbEmptyButton;
    /**
     * Also decides what a button click means, so it has to stay in step with the views being
     * shown.
     */
    @Type
    private int type = TYPE_DATA;

    public UserEmptyView(Context context) {
        this(context,null);
    }

    public UserEmptyView(Context context, AttributeSet attrs) {
        super(context,attrs);
        inflate(context, R.layout.layout_user_empty_view,this);
        ButterKnife.bind(this);
        // Applied after binding, since the show methods touch the bound views.
        setType(TYPE_DATA);
    }

    @Type
    public int getType() {
        return type;
    }

    /**
     * The field is stored even for a value outside the three constants, but then no view is
     * changed.
     */
    public void setType(@Type int type) {
        this.type = type;
        switch (type){
            case TYPE_APPLY:
               showApplyEmpty();
                break;
            case TYPE_VIP:
                showVipEmpty();

                break;
            case TYPE_DATA:
                showDataEmpty();
                break;
            default:
                break;
        }
    }

    private void showVipEmpty() {
        mIvEmptyTip.setVisibility(VISIBLE);
        mRbEmptyButton.setVisibility(VISIBLE);
        mRbEmptyButton.setText("开通会员");
        mTvEmptyTip.setText(R.string.no_vip_tip);
    }

    private void showApplyEmpty() {

        mIvEmptyTip.setVisibility(VISIBLE);
        mRbEmptyButton.setVisibility(VISIBLE);
        mRbEmptyButton.setText("申请查看");
        mTvEmptyTip.setText(R.string.no_apply_tip);
    }

    private void showDataEmpty() {
        mIvEmptyTip.setVisibility(GONE);
        mTvEmptyTip.setText(R.string.no_dynamic_data);
        mRbEmptyButton.setVisibility(GONE);
    }
    @OnClick(R.id.rb_empty_button)
    public void onClick(View view) {
        // Only VIP and apply modes dispatch; in data mode the button is hidden and a click does
        // nothing.
        switch (type){
            case TYPE_VIP:
                if(mOnUserEmptyClickListener !=null){
                    mOnUserEmptyClickListener.onVipButtonClick(view);
                }
                break;
            case TYPE_APPLY:
                if(mOnUserEmptyClickListener !=null){
                    mOnUserEmptyClickListener.onApplyButtonClick(view);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Source retention means only lint checks that callers pass one of these constants; nothing is
     * enforced at runtime.
     */
    @IntDef({TYPE_VIP,TYPE_APPLY,TYPE_DATA})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type{

    }

    /**
     * May stay null, in which case button clicks are ignored.
     */
    public OnUserEmptyClickListener mOnUserEmptyClickListener;
    public void setOnUserEmptyClickListener(OnUserEmptyClickListener onUserEmptyClickListener) {
        this.mOnUserEmptyClickListener = onUserEmptyClickListener;
    }
    public interface OnUserEmptyClickListener{
        void onVipButtonClick(View view);
        void onApplyButtonClick(View view);
    }
}
