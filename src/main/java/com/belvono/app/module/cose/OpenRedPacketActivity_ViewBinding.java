/*
 * Finds each view that OpenRedPacketActivity declares and assigns it to the matching field; the
 * lookup fails if a required view is missing or has the wrong type. The two clickable views are
 * also kept in private fields, so unbind can remove their listeners after it nulls every target
 * field.
 */
package com.belvono.app.module.cose;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public class OpenRedPacketActivity_ViewBinding<T extends OpenRedPacketActivity> extends BaseCompatActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can detach the listener that the constructor sets.
     */
    private View tvMoneyUseView;
    private View tvCheckRecordsView;

    public OpenRedPacketActivity_ViewBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);

        target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.ivAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
        target.toolbarTitleView = finder.findRequiredViewAsType(source, R.id.toolbar_title_view, "field 'toolbarTitleView'", TextView.class);
        target.tvMoneySender = finder.findRequiredViewAsType(source, R.id.tv_money_sender, "field 'tvMoneySender'", TextView.class);
        target.tvGreeting = finder.findRequiredViewAsType(source, R.id.tv_greeting, "field 'tvGreeting'", TextView.class);
        target.tvMoneyAmount = finder.findRequiredViewAsType(source, R.id.tv_money_amount, "field 'tvMoneyAmount'", TextView.class);
        View view;
        // The view is found untyped first, so the same reference can be cast into the field,
        // stored, and given a listener.
        view = finder.findRequiredView(source, R.id.tv_money_use, "field 'tvMoneyUse' and method 'onClick'");
        target.tvMoneyUse = finder.castView(view, R.id.tv_money_use, "field 'tvMoneyUse'", TextView.class);
        tvMoneyUseView = view;
        // ButterKnife's debouncing listener drops clicks that come too close together, then passes
        // the clicked view to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recieveLayout = finder.findRequiredViewAsType(source, R.id.recieve_layout, "field 'recieveLayout'", LinearLayout.class);
        target.tvMoneyStatus = finder.findRequiredViewAsType(source, R.id.tv_money_status, "field 'tvMoneyStatus'", TextView.class);
        target.sendLayout = finder.findRequiredViewAsType(source, R.id.send_layout, "field 'sendLayout'", LinearLayout.class);
        // Same pattern as tv_money_use; onClick tells the two views apart by their ids.
        view = finder.findRequiredView(source, R.id.tv_check_records, "field 'tvCheckRecords' and method 'onClick'");
        target.tvCheckRecords = finder.castView(view, R.id.tv_check_records, "field 'tvCheckRecords'", TextView.class);
        tvCheckRecordsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local so the fields can still be cleared after super.unbind() runs.
        T target = this.target;

        super.unbind();

        target.mToolbar = null;
        target.ivAvatar = null;
        target.toolbarTitleView = null;
        target.tvMoneySender = null;
        target.tvGreeting = null;
        target.tvMoneyAmount = null;
        target.tvMoneyUse = null;
        target.recieveLayout = null;
        target.tvMoneyStatus = null;
        target.sendLayout = null;
        target.tvCheckRecords = null;

        // With the listeners removed, neither view can call onClick on the activity after
        // unbinding.
        tvMoneyUseView.setOnClickListener(null);
        tvMoneyUseView = null;
        tvCheckRecordsView.setOnClickListener(null);
        tvCheckRecordsView = null;
    }
}
