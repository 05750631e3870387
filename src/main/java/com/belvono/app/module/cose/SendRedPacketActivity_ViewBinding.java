/*
 * Binds the activity's views by id when the screen is created and releases them on unbind. Every
 * lookup is required, so a layout missing one of these ids fails at bind time. Clicks on the send
 * button reach onClick through a listener attached here.
 */
package com.belvono.app.module.cose;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.RoundButton;

public class SendRedPacketActivity_ViewBinding<T extends SendRedPacketActivity> extends BaseCompatActivity_ViewBinding<T> {
  private View rbSendRedpacketView;

  public SendRedPacketActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.toolbarTitleView = finder.findRequiredViewAsType(source, R.id.toolbar_title_view, "field 'toolbarTitleView'", TextView.class);
    target.tvSum = finder.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    target.edMoney = finder.findRequiredViewAsType(source, R.id.ed_money, "field 'edMoney'", EditText.class);
    target.tvUnit = finder.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.edRedpacketMsg = finder.findRequiredViewAsType(source, R.id.ed_redpacket_msg, "field 'edRedpacketMsg'", EditText.class);
    target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // The button is looked up once as a plain view, then cast for the field and kept in
    // rbSendRedpacketView so unbind can detach its listener.
    View view = finder.findRequiredView(source, R.id.rb_send_redpacket, "field 'rbSendRedpacket' and method 'onClick'");
    target.rbSendRedpacket = finder.castView(view, R.id.rb_send_redpacket, "field 'rbSendRedpacket'", RoundButton.class);
    rbSendRedpacketView = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching onClick, whose switch
    // handles only the send button id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() runs, and the fields below are cleared
    // on that object.
    T target = this.target;
    super.unbind();

    target.toolbarTitleView = null;
    target.tvSum = null;
    target.edMoney = null;
    target.tvUnit = null;
    target.edRedpacketMsg = null;
    target.tvMoney = null;
    target.rbSendRedpacket = null;

    // The listener is removed from the kept button view, so the view no longer refers to the
    // activity.
    rbSendRedpacketView.setOnClickListener(null);
    rbSendRedpacketView = null;
  }
}
