/*
 * Butter Knife view binding for SubmitProfileActivity's profile form. The constructor lets the
 * base binding run, then binds the avatar image, the nickname field, seven SimpleSettingsView rows
 * (birthday, industry, weight, height, wish, help, city), the next button, and the sex radio group
 * with its two buttons. Nine of these are clickable. Each is cast into the activity's field, given
 * a debouncing listener that forwards to the activity's single onClick(View), and also held here.
 * unbind nulls all thirteen activity fields, then removes the nine listeners through the held
 * views.
 */
package com.belvono.app.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.RoundButton;
import com.belvono.app.widget.SimpleSettingsView;
import com.makeramen.roundedimageview.RoundedImageView;

public class SubmitProfileActivity_ViewBinding<T extends SubmitProfileActivity> extends BaseCompatActivity_ViewBinding<T> {
  /**
   * These nine retained clickable views match one to one the listeners set in the constructor and
   * cleared in unbind().
   */
  private View ivAvatarView;
  private View ssvBirthdayView;
  private View ssvIndustryView;
  private View ssvWeightView;
  private View ssvHeightView;
  private View ssvWishView;
  private View ssvHelpView;
  private View ssvCityView;
  private View rbNextView;

  public SubmitProfileActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // castView throws if iv_avatar in the layout is not a RoundedImageView. The description string
    // goes into that error.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClick'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The nickname field sits between clickable views but gets no listener, so it has no retained
    // view.
    target.mEtNickname = finder.findRequiredViewAsType(source, R.id.et_nickname, "field 'mEtNickname'", EditText.class);
    // Each SimpleSettingsView row below repeats the same steps: cast into the field, keep the
    // view, attach a debouncing listener.
    view = finder.findRequiredView(source, R.id.ssv_birthday, "field 'mSsvBirthday' and method 'onClick'");
    target.mSsvBirthday = finder.castView(view, R.id.ssv_birthday, "field 'mSsvBirthday'", SimpleSettingsView.class);
    ssvBirthdayView = view;
    // Debouncing means a quick double tap on a row calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ssv_industry, "field 'mSsvIndustry' and method 'onClick'");
    target.mSsvIndustry = finder.castView(view, R.id.ssv_industry, "field 'mSsvIndustry'", SimpleSettingsView.class);
    ssvIndustryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ssv_weight, "field 'mSsvWeight' and method 'onClick'");
    target.mSsvWeight = finder.castView(view, R.id.ssv_weight, "field 'mSsvWeight'", SimpleSettingsView.class);
    ssvWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ssv_height, "field 'mSsvHeight' and method 'onClick'");
    target.mSsvHeight = finder.castView(view, R.id.ssv_height, "field 'mSsvHeight'", SimpleSettingsView.class);
    ssvHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ssv_wish, "field 'mSsvWish' and method 'onClick'");
    target.mSsvWish = finder.castView(view, R.id.ssv_wish, "field 'mSsvWish'", SimpleSettingsView.class);
    ssvWishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ssv_help, "field 'mSsvHelp' and method 'onClick'");
    target.mSsvHelp = finder.castView(view, R.id.ssv_help, "field 'mSsvHelp'", SimpleSettingsView.class);
    ssvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ssv_city, "field 'mSsvCity' and method 'onClick'");
    target.mSsvCity = finder.castView(view, R.id.ssv_city, "field 'mSsvCity'", SimpleSettingsView.class);
    ssvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next button is bound after all the rows, and its click goes to the same onClick as
    // theirs.
    view = finder.findRequiredView(source, R.id.rb_next, "field 'mRbNext' and method 'onClick'");
    target.mRbNext = finder.castView(view, R.id.rb_next, "field 'mRbNext'", RoundButton.class);
    rbNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two radio buttons and their group are bound last with no listeners, so they need no
    // retained views.
    target.mRbMale = finder.findRequiredViewAsType(source, R.id.rb_male, "field 'mRbMale'", RadioButton.class);
    target.mRbFemale = finder.findRequiredViewAsType(source, R.id.rb_female, "field 'mRbFemale'", RadioButton.class);
    target.mRgSex = finder.findRequiredViewAsType(source, R.id.rg_sex, "field 'mRgSex'", RadioGroup.class);
  }

  /**
   * Expects a single call after a completed constructor, because the retained views are
   * dereferenced without null checks and then nulled.
   */
  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mIvAvatar = null;
    target.mEtNickname = null;
    target.mSsvBirthday = null;
    target.mSsvIndustry = null;
    target.mSsvWeight = null;
    target.mSsvHeight = null;
    target.mSsvWish = null;
    target.mSsvHelp = null;
    target.mSsvCity = null;
    target.mRbNext = null;
    target.mRbMale = null;
    target.mRbFemale = null;
    target.mRgSex = null;

    // Removing each listener drops the view's hold on the activity, which the anonymous listener
    // captured through target.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    ssvBirthdayView.setOnClickListener(null);
    ssvBirthdayView = null;
    ssvIndustryView.setOnClickListener(null);
    ssvIndustryView = null;
    ssvWeightView.setOnClickListener(null);
    ssvWeightView = null;
    ssvHeightView.setOnClickListener(null);
    ssvHeightView = null;
    ssvWishView.setOnClickListener(null);
    ssvWishView = null;
    ssvHelpView.setOnClickListener(null);
    ssvHelpView = null;
    ssvCityView.setOnClickListener(null);
    ssvCityView = null;
    rbNextView.setOnClickListener(null);
    rbNextView = null;
  }
}
