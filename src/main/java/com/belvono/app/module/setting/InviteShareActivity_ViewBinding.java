/*
 * The constructor finds the invite button, casts it onto the target's field, keeps its own
 * reference and wires clicks to target.onClick(). unbind undoes all three after the base binding
 * has unbound.
 */
package com.belvono.app.module.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.RoundButton;

/**
 * Binds InviteShareActivity's views by id; every lookup is required.
 */
public class InviteShareActivity_ViewBinding<T extends InviteShareActivity> extends BaseCompatActivity_ViewBinding<T> {
  private View viewrb_invite_imm;

  public InviteShareActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    view = finder.findRequiredView(source, R.id.rb_invite_imm, "field 'mRbInviteImm' and method 'onClick'");
    target.mRbInviteImm = finder.castView(view, R.id.rb_invite_imm, "field 'mRbInviteImm'", RoundButton.class);
    viewrb_invite_imm = view;
    // Debounced, so rapid repeat taps do not each fire onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mRbInviteImm = null;

    // The anonymous listener captures target, so it is removed before the reference is dropped.
    viewrb_invite_imm.setOnClickListener(null);
    viewrb_invite_imm = null;
  }
}
