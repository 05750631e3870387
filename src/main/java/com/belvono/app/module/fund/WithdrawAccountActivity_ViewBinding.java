/*
 * Binds WithdrawAccountActivity's recycler view and its add button. A click on the button goes
 * through a debouncing listener to the target's no-argument onClick(). The raw button view is kept
 * so unbind() can remove the listener after mBtnAdd is nulled.
 */
package com.belvono.app.module.fund;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.RoundButton;

public class WithdrawAccountActivity_ViewBinding<T extends WithdrawAccountActivity> extends BaseCompatActivity_ViewBinding<T> {
  /**
   * This holds the same object as mBtnAdd; unbind() needs it once that field has been cleared.
   */
  private View btnAddView;

  public WithdrawAccountActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // The view is found once and then cast to RoundButton, so the field and the listener share one
    // view.
    view = finder.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onClick'");
    target.mBtnAdd = finder.castView(view, R.id.btn_add, "field 'mBtnAdd'", RoundButton.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view is not passed on, because this is the only clickable view bound here.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is taken before super.unbind() so that the field clearing does not depend on the
    // base class.
    T target = this.target;
    super.unbind();

    target.mRecyclerView = null;
    target.mBtnAdd = null;

    // The listener is removed so that the view stops holding the target through the anonymous
    // class.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
