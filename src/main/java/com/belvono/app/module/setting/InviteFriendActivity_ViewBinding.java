/*
 * Copies the invite screen's reward image, reward text, top panel, invite wording and invite
 * button into the matching fields of InviteFriendActivity once the base binding has run, and
 * routes button clicks to the activity's onClick through a DebouncingOnClickListener. The button
 * view is kept in its own field so that unbind can detach the listener. unbind does the base
 * unbind first and then nulls every field it set, so the activity no longer holds these views.
 */
package com.belvono.app.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.RoundButton;

public class InviteFriendActivity_ViewBinding<T extends InviteFriendActivity> extends BaseCompatActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can remove the click listener, because the matching field on the target
     * is nulled first.
     */
    private View rbInviteImmView;

    public InviteFriendActivity_ViewBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);
        target.mIvInviteReward = finder.findRequiredViewAsType(source, R.id.iv_invite_reward, "field 'mIvInviteReward'", ImageView.class);
        target.mTvInviteReward = finder.findRequiredViewAsType(source, R.id.tv_invite_reward, "field 'mTvInviteReward'", TextView.class);
        target.mTopPanel = finder.findRequiredViewAsType(source, R.id.topPanel, "field 'mTopPanel'", LinearLayout.class);
        target.mTvInviteWord = finder.findRequiredViewAsType(source, R.id.tv_invite_word, "field 'mTvInviteWord'", TextView.class);
        View view;
        // One lookup serves both the field and the click handler. The description names both, so
        // an error for a missing view points at each.
        view = finder.findRequiredView(source, R.id.rb_invite_imm, "field 'mRbInviteImm' and method 'onClick'");
        target.mRbInviteImm = finder.castView(view, R.id.rb_invite_imm, "field 'mRbInviteImm'", RoundButton.class);
        rbInviteImmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied into a local before super.unbind, so the nulling below works
        // whatever the base unbind does with this.target.
        T target = this.target;
        super.unbind();

        target.mIvInviteReward = null;
        target.mTvInviteReward = null;
        target.mTopPanel = null;
        target.mTvInviteWord = null;
        target.mRbInviteImm = null;

        // The listener is detached before the reference is dropped, and after this the field is
        // null.
        rbInviteImmView.setOnClickListener(null);
        rbInviteImmView = null;
    }
}
