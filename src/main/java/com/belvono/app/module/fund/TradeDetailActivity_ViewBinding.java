/*
 * Runs the base binding, then finds the five required text views in the source and assigns them to
 * TradeDetailActivity's fields. unbind calls the base unbind and then nulls the same fields, so
 * the activity holds no views.
 */
package com.belvono.app.module.fund;

import android.widget.TextView;

import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;

public class TradeDetailActivity_ViewBinding<T extends TradeDetailActivity>
        extends BaseCompatActivity_ViewBinding<T> {
    public TradeDetailActivity_ViewBinding(T target, Finder finder, Object source) {
        super(target, finder, source);

        // findRequiredViewAsType fails when an id is absent or has the wrong type and names the
        // field in its message, so the layout must contain all five ids as TextViews.
        target.mTvMoney = finder.findRequiredViewAsType(source,
                R.id.tv_money, "field 'mTvMoney'", TextView.class);
        target.mTvState = finder.findRequiredViewAsType(source,
                R.id.tv_state, "field 'mTvState'", TextView.class);
        target.mTvTime = finder.findRequiredViewAsType(source,
                R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvOrderNo = finder.findRequiredViewAsType(source,
                R.id.tv_order_no, "field 'mTvOrderNo'", TextView.class);
        target.mTitle = finder.findRequiredViewAsType(source,
                R.id.title, "field 'mTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.mTvMoney = null;
        target.mTvState = null;
        target.mTvTime = null;
        target.mTvOrderNo = null;
        target.mTitle = null;
    }
}
