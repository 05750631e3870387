/*
 * Fills LocationActivity's three bound view fields from the source and wires the search button to
 * call the activity's onClick. unbind lets the parent binding run first, then nulls those fields
 * and removes the click listener.
 */
package com.belvono.app.module.basic.location;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;

// Generated code from Butter Knife. Do not modify!
public class LocationActivity_ViewBinding<T extends LocationActivity> extends BaseCompatActivity_ViewBinding<T> {
  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View searchBtnView;

  public LocationActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    target.searchEdittext = finder.findRequiredViewAsType(source, R.id.search_edittext, "field 'searchEdittext'", EditText.class);
    // The button is looked up once and used both as the field and the click target; a missing id
    // fails with the quoted field text.
    view = finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onClick'");
    target.searchBtn = finder.castView(view, R.id.search_btn, "field 'searchBtn'", TextView.class);
    searchBtnView = view;
    // Butter Knife's debouncing listener ignores further clicks until the next frame, so a double
    // tap starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.addrList = finder.findRequiredViewAsType(source, R.id.add_list, "field 'addrList'", ListView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before super.unbind so the fields can still be cleared afterwards.
    T target = this.target;

    super.unbind();

    target.searchEdittext = null;
    target.searchBtn = null;
    target.addrList = null;

    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
