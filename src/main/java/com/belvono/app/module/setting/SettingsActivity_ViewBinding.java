/*
 * Binds the settings screen's eight rows. Each row is looked up as required, given a debounced
 * click listener that calls target.onClick(p0) with the clicked view, and remembered in a private
 * field so unbind can remove the listener. Only the clear-cache and new-message rows are also
 * stored on the activity's fields. Because one handler serves all rows, the activity must tell
 * them apart by the view it receives.
 */
package com.belvono.app.module.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.SimpleSettingsView;

public class SettingsActivity_ViewBinding<T extends SettingsActivity> extends BaseCompatActivity_ViewBinding<T> {
  /**
   * Private references to each row, held only so unbind can clear their listeners; they are not
   * the activity's fields.
   */
  private View ssvClearCacheView;
  private View ssvNewMessageNotifyView;
  private View ssvInviteFriendView;
  private View ssvFeedbackView;
  private View ssvAboutUsView;
  private View ssvUpdatePasswordView;
  private View ssvDropAccountView;
  private View ssvExitAccountView;

  public SettingsActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.ssv_clear_cache, "field 'mSsvClearCache' and method 'onClick'");
    // castView checks that the row is a SimpleSettingsView before assigning it to mSsvClearCache.
    target.mSsvClearCache = finder.castView(view, R.id.ssv_clear_cache, "field 'mSsvClearCache'", SimpleSettingsView.class);
    ssvClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ssv_new_message_notify, "field 'mSsvNewMessageNotify' and method 'onClick'");
    target.mSsvNewMessageNotify = finder.castView(view, R.id.ssv_new_message_notify, "field 'mSsvNewMessageNotify'", SimpleSettingsView.class);
    ssvNewMessageNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the rows get no activity field; they are looked up only to attach the click
    // handler.
    view = finder.findRequiredView(source, R.id.ssv_invite_friend, "method 'onClick'");
    ssvInviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ssv_feedback, "method 'onClick'");
    ssvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ssv_about_us, "method 'onClick'");
    ssvAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ssv_update_password, "method 'onClick'");
    ssvUpdatePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ssv_drop_account, "method 'onClick'");
    ssvDropAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ssv_exit_account, "method 'onClick'");
    ssvExitAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before super.unbind(), so the two fields below are cleared on the same
    // target whatever the base does to this.target.
    T target = this.target;
    super.unbind();

    // Only these two fields were set on the activity, so only they are nulled.
    target.mSsvClearCache = null;
    target.mSsvNewMessageNotify = null;

    // Each anonymous listener holds target, so all eight are removed before their views are
    // released.
    ssvClearCacheView.setOnClickListener(null);
    ssvClearCacheView = null;
    ssvNewMessageNotifyView.setOnClickListener(null);
    ssvNewMessageNotifyView = null;
    ssvInviteFriendView.setOnClickListener(null);
    ssvInviteFriendView = null;
    ssvFeedbackView.setOnClickListener(null);
    ssvFeedbackView = null;
    ssvAboutUsView.setOnClickListener(null);
    ssvAboutUsView = null;
    ssvUpdatePasswordView.setOnClickListener(null);
    ssvUpdatePasswordView = null;
    ssvDropAccountView.setOnClickListener(null);
    ssvDropAccountView = null;
    ssvExitAccountView.setOnClickListener(null);
    ssvExitAccountView = null;
  }
}
