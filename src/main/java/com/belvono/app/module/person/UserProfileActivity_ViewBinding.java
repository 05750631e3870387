/*
 * Binds the profile-editing screen's views into UserProfileActivity's fields and wires the
 * clickable ones to the activity's single onClick. The constructor looks up each view by id,
 * type-checks it, and stores it on the activity. For every view that gets a click listener, it
 * also keeps the view in a field of its own. unbind then reverses this: it clears the activity's
 * view fields and detaches each stored listener. It must run after the constructor, and only once.
 */
package com.belvono.app.module.person;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.RoundButton;
import com.belvono.app.widget.SimpleAuthView;
import com.belvono.app.widget.SimpleSettingsView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Typed on T so the binding serves UserProfileActivity or any subclass of it. It writes the
 * activity's view fields directly, so those fields cannot be private.
 */
public class UserProfileActivity_ViewBinding<T extends UserProfileActivity> extends BaseCompatActivity_ViewBinding<T> {
    /**
     * These mXxxView fields keep each view that received a click listener, so unbind can detach it
     * later; views bound without a listener get no such field.
     */
    private View mIvAvatarView;
    private View mSsvBirthdayView;
    private View mSsvCityView;
    private View mSsvIndustryView;
    private View mSsvEducationView;
    private View mSsvHeightView;
    private View mSsvWeightView;
    private View mSsvIncomeView;
    private View mSsvWishHelpView;
    private View mSavWechatView;
    private View mSavQqView;
    private View mSavWeiboView;
    private View mSavAlipayView;
    private View mRbSaveView;

    public UserProfileActivity_ViewBinding(final T target, Finder finder, Object source) {
        // The base class binds its own views first, before any field of this binding is set.
        super(target, finder, source);

        // One temporary is reused for every view that needs both a field and a listener.
        View view;
        // findRequiredView throws if the id is not in the layout; the description string only
        // feeds that error message. castView then throws if the view is not a RoundedImageView.
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClick'");
        target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
        mIvAvatarView = view;
        // ButterKnife's debouncing listener ignores a rapid repeat click and forwards the
        // remaining clicks to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor calls the same target.onClick with the
                // clicked view, so the activity must tell the views apart from that argument.
                target.onClick(p0);
            }
        });
        // These text fields and sex radio controls get no listener, so findRequiredViewAsType does
        // the lookup and type check in one call, and no extra view field is kept for them.
        target.mEtNickname = finder.findRequiredViewAsType(source, R.id.et_nickname, "field 'mEtNickname'", EditText.class);
        target.mEtSkill = finder.findRequiredViewAsType(source, R.id.et_skill, "field 'mEtSkill'", EditText.class);
        target.mEtHobby = finder.findRequiredViewAsType(source, R.id.et_hobby, "field 'mEtHobby'", EditText.class);
        target.mRbMale = finder.findRequiredViewAsType(source, R.id.rb_male, "field 'mRbMale'", RadioButton.class);
        target.mRbFemale = finder.findRequiredViewAsType(source, R.id.rb_female, "field 'mRbFemale'", RadioButton.class);
        target.mRgSex = finder.findRequiredViewAsType(source, R.id.rg_sex, "field 'mRgSex'", RadioGroup.class);
        // Birthday through wish-help are SimpleSettingsView rows. Each follows the same four
        // steps: find, cast to the field, keep the view, attach a listener.
        view = finder.findRequiredView(source, R.id.ssv_birthday, "field 'mSsvBirthday' and method 'onClick'");
        target.mSsvBirthday = finder.castView(view, R.id.ssv_birthday, "field 'mSsvBirthday'", SimpleSettingsView.class);
        mSsvBirthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ssv_city, "field 'mSsvCity' and method 'onClick'");
        target.mSsvCity = finder.castView(view, R.id.ssv_city, "field 'mSsvCity'", SimpleSettingsView.class);
        mSsvCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ssv_industry, "field 'mSsvIndustry' and method 'onClick'");
        target.mSsvIndustry = finder.castView(view, R.id.ssv_industry, "field 'mSsvIndustry'", SimpleSettingsView.class);
        mSsvIndustryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ssv_education, "field 'mSsvEducation' and method 'onClick'");
        target.mSsvEducation = finder.castView(view, R.id.ssv_education, "field 'mSsvEducation'", SimpleSettingsView.class);
        mSsvEducationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ssv_height, "field 'mSsvHeight' and method 'onClick'");
        target.mSsvHeight = finder.castView(view, R.id.ssv_height, "field 'mSsvHeight'", SimpleSettingsView.class);
        mSsvHeightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ssv_weight, "field 'mSsvWeight' and method 'onClick'");
        target.mSsvWeight = finder.castView(view, R.id.ssv_weight, "field 'mSsvWeight'", SimpleSettingsView.class);
        mSsvWeightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ssv_income, "field 'mSsvIncome' and method 'onClick'");
        target.mSsvIncome = finder.castView(view, R.id.ssv_income, "field 'mSsvIncome'", SimpleSettingsView.class);
        mSsvIncomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ssv_wish_help, "field 'mSsvWishHelp' and method 'onClick'");
        target.mSsvWishHelp = finder.castView(view, R.id.ssv_wish_help, "field 'mSsvWishHelp'", SimpleSettingsView.class);
        mSsvWishHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The four SimpleAuthView rows follow the same pattern and report to the same onClick as
        // the settings rows.
        view = finder.findRequiredView(source, R.id.sav_wechat, "field 'mSavWechat' and method 'onClick'");
        target.mSavWechat = finder.castView(view, R.id.sav_wechat, "field 'mSavWechat'", SimpleAuthView.class);
        mSavWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sav_qq, "field 'mSavQq' and method 'onClick'");
        target.mSavQq = finder.castView(view, R.id.sav_qq, "field 'mSavQq'", SimpleAuthView.class);
        mSavQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sav_weibo, "field 'mSavWeibo' and method 'onClick'");
        target.mSavWeibo = finder.castView(view, R.id.sav_weibo, "field 'mSavWeibo'", SimpleAuthView.class);
        mSavWeiboView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sav_alipay, "field 'mSavAlipay' and method 'onClick'");
        target.mSavAlipay = finder.castView(view, R.id.sav_alipay, "field 'mSavAlipay'", SimpleAuthView.class);
        mSavAlipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The save button is the last click target; like the others, its view is kept so unbind
        // can remove its listener.
        view = finder.findRequiredView(source, R.id.rb_save, "field 'mRbSave' and method 'onClick'");
        target.mRbSave = finder.castView(view, R.id.rb_save, "field 'mRbSave'", RoundButton.class);
        mRbSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Both skill views are bound as plain View, with no cast and no listener.
        target.lineSkill = finder.findRequiredView(source, R.id.line_skill, "field 'lineSkill'");
        target.mViewSkill = finder.findRequiredView(source, R.id.ll_skill, "field 'mViewSkill'");
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so the clearing below acts on the
        // same activity whatever the base unbind does to this.target.
        T target = this.target;

        // Base-class views are released first, then this class's fields, which reverses the
        // constructor's order.
        super.unbind();

        // Nulling the activity's view fields drops its references to the view hierarchy; using any
        // of these fields after unbind throws NullPointerException.
        target.mIvAvatar = null;
        target.mEtNickname = null;
        target.mEtSkill = null;
        target.mEtHobby = null;
        target.mRbMale = null;
        target.mRbFemale = null;
        target.mRgSex = null;
        target.mSsvBirthday = null;
        target.mSsvCity = null;
        target.mSsvIndustry = null;
        target.mSsvEducation = null;
        target.mSsvHeight = null;
        target.mSsvWeight = null;
        target.mSsvIncome = null;
        target.mSsvWishHelp = null;
        target.mSavWechat = null;
        target.mSavQq = null;
        target.mSavWeibo = null;
        target.mSavAlipay = null;
        target.mRbSave = null;
        target.lineSkill = null;
        target.mViewSkill = null;

        // Each listener captured the target activity, so it is removed from its view before the
        // view reference is dropped. A second unbind call would throw, because these fields are
        // already null.
        mIvAvatarView.setOnClickListener(null);
        mIvAvatarView = null;
        mSsvBirthdayView.setOnClickListener(null);
        mSsvBirthdayView = null;
        mSsvCityView.setOnClickListener(null);
        mSsvCityView = null;
        mSsvIndustryView.setOnClickListener(null);
        mSsvIndustryView = null;
        mSsvEducationView.setOnClickListener(null);
        mSsvEducationView = null;
        mSsvHeightView.setOnClickListener(null);
        mSsvHeightView = null;
        mSsvWeightView.setOnClickListener(null);
        mSsvWeightView = null;
        mSsvIncomeView.setOnClickListener(null);
        mSsvIncomeView = null;
        mSsvWishHelpView.setOnClickListener(null);
        mSsvWishHelpView = null;
        mSavWechatView.setOnClickListener(null);
        mSavWechatView = null;
        mSavQqView.setOnClickListener(null);
        mSavQqView = null;
        mSavWeiboView.setOnClickListener(null);
        mSavWeiboView = null;
        mSavAlipayView.setOnClickListener(null);
        mSavAlipayView = null;
        mRbSaveView.setOnClickListener(null);
        mRbSaveView = null;
    }
}
