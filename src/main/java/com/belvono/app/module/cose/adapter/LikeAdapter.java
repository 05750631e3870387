/*
 * Binds like notifications to list rows. View types 2 and 10 share one layout and differ only in
 * the notice text. For each row, convert reads the sender's nickname, accountId and avatar from
 * the notification's extras and shows them with a formatted timestamp. It then sets three
 * handlers: a long press goes to an optional delete callback, an avatar tap opens the sender's
 * home page, and a row tap opens a chat with that sender.
 */
package com.belvono.app.module.cose.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvono.app.R;
import com.belvono.app.core.manager.UserManager;
import com.belvono.app.module.cose.ChatActivity;
import com.belvono.app.module.cose.bean.Notify;
import com.belvono.app.module.home.RequireHomePageActivity;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.utils.ImageLoader;
import com.belvono.mq.tools.DateUtil;
import com.makeramen.roundedimageview.RoundedImageView;

public class LikeAdapter extends BaseMultiItemQuickAdapter<Notify> {

    /**
     * Optional; while it is null, long presses return false, so the row does not consume them.
     */
    private OnLongClickListener mItemLongClickListener;

    public void setItemLongClickListener(OnLongClickListener itemLongClickListener) {
        mItemLongClickListener = itemLongClickListener;
    }

    /**
     * Receives the long-pressed row's Notify; the adapter removes nothing itself, so any deletion
     * is up to the implementer.
     */
    public interface OnLongClickListener {
        void onDelete(Notify notify);
    }

    /**
     * Starts with no data. Types 2 and 10 both inflate item_like; the type only matters when the
     * notice text is picked at the end of convert.
     */
    public LikeAdapter() {
        super(null);
        addItemType(2, R.layout.item_like);
        addItemType(10, R.layout.item_like);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Notify msg) {
        RoundedImageView ivIcon = helper.getView(R.id.head_pic);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvNotify = helper.getView(R.id.tv_notify);
        TextView tvDate = helper.getView(R.id.tv_date);

        // The timestamp is formatted only when createTime is a non-empty digit string; otherwise
        // tvDate is left as it was, and Long.valueOf is never reached with non-numeric text.
        if (!TextUtils.isEmpty(msg.getCreateTime()) && TextUtils.isDigitsOnly(msg.getCreateTime()))
            tvDate.setText(DateUtil.dateFormatNotifyImpl(Long.valueOf(msg.getCreateTime())));

        String id = null;
        String nickname = null;
        String avatar = null;

        // With no extras, all three values stay null. The avatar is not loaded, the title is set
        // to null, and both click handlers pass a null id.
        if (msg.getExtras() != null) {
            nickname = (String) msg.getExtras().get("nickname");
            id = (String) msg.getExtras().get("accountId");
            avatar = (String) msg.getExtras().get("avatar");
            // An empty or missing nickname swaps in the placeholder name and avatar from
            // UserManager, while the id from the extras is kept.
            if (TextUtils.isEmpty(nickname)) {
                nickname = UserManager.destroyedNickname();
                avatar = UserManager.destroyedAvatar();
            }
            ImageLoader.avatar(ivIcon.getContext(), ivIcon, avatar);
        }

        // The long press returns true only when a listener is set, so otherwise the press is left
        // unconsumed.
        helper.convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean isLongClick;
                if (mItemLongClickListener != null) {
                    isLongClick = true;
                    mItemLongClickListener.onDelete(msg);
                } else {
                    isLongClick = false;
                }
                return isLongClick;
            }
        });

        // Anonymous listeners can capture only final locals, so the reassigned values are copied
        // here.
        final String finalId = id;
        final String finalNickname = nickname;
        final String finalAvatar = avatar;

        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The profile screen gets only the id, whereas the row click below also passes
                // avatar and nickname to the chat screen.
                User user = new User();
                user.id = finalId;

                RequireHomePageActivity.start(mContext, user);
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = new User();

                user.id = finalId;

                user.avatar = finalAvatar;
                user.nickname = finalNickname;

                ChatActivity.start(mContext, user);
            }
        });

        tvTitle.setText(nickname);

        // Type 10 shows a fixed sentence, and type 2 inserts the sender's nickname into its text.
        // Any other type leaves tvNotify unchanged.
        switch (helper.getItemViewType()) {
            case 10:
                tvNotify.setText("我赞过她的动态");
                break;
            case 2:
                tvNotify.setText(String.format("%s赞了你的动态", nickname));
                break;
        }
    }
}
