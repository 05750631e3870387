package com.belvono.app.core.push;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;

// Generated code from Butter Knife. Do not modify!
public class PushTestActivity_ViewBinding<T extends PushTestActivity> extends BaseCompatActivity_ViewBinding<T> {
  private View tvCloseView;

  public PushTestActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    target.mTvNotification = finder.findRequiredViewAsType(source, R.id.tv_notification, "field 'mTvNotification'", TextView.class);
    target.mTvNotificationContent = finder.findRequiredViewAsType(source, R.id.tv_notification_content, "field 'mTvNotificationContent'", TextView.class);
    target.mTvNotificationPrint = finder.findRequiredViewAsType(source, R.id.tv_notification_print, "field 'mTvNotificationPrint'", TextView.class);
    target.mTvMessage = finder.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    target.mTvMessageContent = finder.findRequiredViewAsType(source, R.id.tv_message_content, "field 'mTvMessageContent'", TextView.class);
    target.mTvMessagePrint = finder.findRequiredViewAsType(source, R.id.tv_message_print, "field 'mTvMessagePrint'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'onClick'");
    target.mTvClose = finder.castView(view, R.id.tv_close, "field 'mTvClose'", TextView.class);
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mTvNotification = null;
    target.mTvNotificationContent = null;
    target.mTvNotificationPrint = null;
    target.mTvMessage = null;
    target.mTvMessageContent = null;
    target.mTvMessagePrint = null;
    target.mTvClose = null;
    target.mTvTitle = null;

    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
