/*
 * Binds MemberShipActivity's recycler view and its invite button. A click on the button calls the
 * target's no-argument onClick(). The button view is kept only so unbind() can remove the
 * listener.
 */
package com.belvono.app.module.fund;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;

public class MemberShipActivity_ViewBinding<T extends MemberShipActivity> extends BaseCompatActivity_ViewBinding<T> {
  /**
   * Only the method is bound to this view and no field, so this is the only reference that
   * unbind() can use.
   */
  private View btnInviteView;

  public MemberShipActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = finder.findRequiredView(source, R.id.btn_invite, "method 'onClick'");
    btnInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed, so the target's onClick only has to handle this one button.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mRecyclerView = null;

    btnInviteView.setOnClickListener(null);
    btnInviteView = null;
  }
}
