package com.belvono.app.module.cose.adapter;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.belvono.app.R;
import com.belvono.app.core.db.DBHelper;
import com.belvono.app.core.db.ImUser;
import com.belvono.app.module.cose.ApplyActivity;
import com.belvono.app.module.cose.ChatActivity;
import com.belvono.app.module.cose.LikeActivity;
import com.belvono.app.module.cose.LinkActivity;
import com.belvono.app.module.cose.SystemActivity;
import com.belvono.app.module.cose.bean.Notify;
import com.belvono.app.module.cose.bean.NotifyManage;
import com.belvono.app.module.cose.utils.EaseCommonUtils;
import com.belvono.app.module.cose.utils.EaseSmileUtils;
import com.belvono.app.module.home.RequireHomePageActivity;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.utils.ImageLoader;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.widget.dialog.DialogFactory;
import com.belvono.mq.tools.DateUtil;
import com.belvono.mq.tools.StringUtil;

import java.util.List;

/**
 * Rows for the message list. Type 0 is a chat conversation and uses item_message. Types 1 to 4 are
 * notification categories that share item_notify.
 */
public class NotifyAdapter extends BaseMultiItemQuickAdapter<Notify> {

    public NotifyAdapter(List<Notify> data) {
        super(data);
        addItemType(0, R.layout.item_message);
        addItemType(2, R.layout.item_notify);
        addItemType(1, R.layout.item_notify);
        addItemType(3, R.layout.item_notify);
        addItemType(4, R.layout.item_notify);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, final Notify msg) {
        ImageView headPic = baseViewHolder.getView(R.id.head_pic);
        TextView title = baseViewHolder.getView(R.id.tv_title);
        TextView nofity = baseViewHolder.getView(R.id.tv_notify);
        TextView num = baseViewHolder.getView(R.id.tv_notify_num);
        // Both branches set visibility because holders are recycled, so a hidden badge must be
        // hidden again explicitly.
        if (msg.getNum() > 0) {
            num.setText(msg.getNum() + "");
            num.setVisibility(View.VISIBLE);
        } else {
            num.setVisibility(View.GONE);
        }
        TextView date = baseViewHolder.getView(R.id.tv_date);
        // The empty check is needed because isDigitsOnly returns true for an empty string. Without
        // a valid timestamp the date is cleared so a recycled row doesn't keep an old one.
        if (!TextUtils.isEmpty(msg.getCreateTime()) && TextUtils.isDigitsOnly(msg.getCreateTime())) {
            date.setText(DateUtil.dateFormatNotifyImpl(Long.valueOf(msg.getCreateTime())));
        } else {
            date.setText("");
        }


        // Type 0 later overwrites the badge and date set above with the conversation's own unread
        // count and last message time.
        switch (baseViewHolder.getItemViewType()) {
            case 0:
                // Everything in this branch depends on a conversation existing for the sender.
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(msg.getSender());
                if (conversation != null) {
                    if (conversation.getUnreadMsgCount() > 0) {
                        num.setText(conversation.getUnreadMsgCount() + "");
                        num.setVisibility(View.VISIBLE);
                    } else {
                        num.setVisibility(View.GONE);
                    }

                    // A sender missing from the local user table still gets a row, built from the
                    // sender id alone with no avatar.
                    ImUser imUser = DBHelper.getInstance().imUserManager.queryUserById(msg.getSender());
                    if (imUser == null) {
                        imUser = new ImUser(msg.getSender(), msg.getSender(), null, 0, 2);
                    }
                    final ImUser user = imUser;
                    // The service account's avatar and name come from stored profile values, not
                    // the user table.
                    if (ProfileStorageUtil.getServiceId().equals(user.id)) {
                        user.avatar = ProfileStorageUtil.getServiceAvatar();
                        user.nickname = ProfileStorageUtil.getServiceNickName();
                    }
                    if (!StringUtil.isEmpty(user.avatar)) {
                        ImageLoader.avatar(mContext, headPic, user.avatar);
                    } else {
                        headPic.setImageResource(R.mipmap.pic);
                    }

                    title.setText(user.nickname);

                    // The chat screen receives a User carrying only id and nickname.
                    baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            User u = new User();
                            u.id = user.id;
                            u.nickname = user.nickname;
                            ChatActivity.start(mContext, u);
                        }


                    });

                    baseViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            DialogFactory.getOkCancelDialog(mContext, "是否删除记录", "确定", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The second argument also deletes the stored messages. The
                                    // list is refreshed afterwards.
                                    EMClient.getInstance().chatManager().deleteConversation(user.id, true);
                                    NotifyManage.getInstance().updateConversation();
                                }
                            });
                            return true;
                        }
                    });

                    headPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the avatar opens a profile for every user except the service
                            // account.
                            if (!user.id.equals(ProfileStorageUtil.getServiceId())) {
                                User u = new User();
                                u.id = user.id;
                                u.nickname = user.nickname;
                                RequireHomePageActivity.start(mContext, u);
                            }
                        }
                    });

                    EMMessage message;
                    // The last message supplies both the preview text and the date, replacing the
                    // createTime date set earlier.
                    message = conversation.getLastMessage();
                    if (message != null) {
                        // SPANNABLE keeps the emoji spans produced by getSmiledText.
                        nofity.setText(EaseSmileUtils.getSmiledText(mContext, EaseCommonUtils.getMessageDigest(message, mContext)), TextView.BufferType.SPANNABLE);
                        date.setText(DateUtil.dateFormatNotifyImpl(message.getMsgTime()));
                    } else {
                        nofity.setText("");
                        date.setText("");
                    }
                    // Gender 1 shows the male icon, 2 the female icon, and any other value clears
                    // it.
                    if (user.gender == 1) {
                        title.setCompoundDrawables(null, null, new BitmapDrawable(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.male)), null);
                    } else if (user.gender == 2) {
                        title.setCompoundDrawables(null, null, new BitmapDrawable(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.female)), null);
                    } else {
                        title.setCompoundDrawables(null, null, null, null);
                    }
                    // The service account never shows a gender icon, whatever its gender value.
                    if (user.id.equals(ProfileStorageUtil.getServiceId())) {
                        title.setCompoundDrawables(null, null, null, null);
                    }
                }
                break;
            case 1:
                headPic.setImageResource(R.mipmap.message_favorite);
                title.setText(R.string.new_link);
                // The content is preferred, and the title is used when the content is empty.
                if (TextUtils.isEmpty(msg.getContent())) {
                    nofity.setText(msg.getTitle());
                } else {
                    nofity.setText(msg.getContent());
                }

                baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The unread count for this category is cleared before its screen opens.
                        NotifyManage.getInstance().clearNotifyNum(msg.getItemType());
                        LinkActivity.start(mContext);
                    }
                });
                break;
            case 2:
                headPic.setImageResource(R.mipmap.message_thumb);
                title.setText(R.string.new_like);
                if (TextUtils.isEmpty(msg.getContent())) {
                    nofity.setText(msg.getTitle());
                } else {
                    nofity.setText(msg.getContent());
                }

                baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NotifyManage.getInstance().clearNotifyNum(msg.getItemType());
                        LikeActivity.start(mContext);
                    }
                });
                break;
            case 3:
                headPic.setImageResource(R.mipmap.message_apply);
                title.setText(R.string.new_apply);
                if (TextUtils.isEmpty(msg.getContent())) {
                    nofity.setText(msg.getTitle());
                } else {
                    nofity.setText(msg.getContent());
                }

                baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NotifyManage.getInstance().clearNotifyNum(msg.getItemType());
                        Intent intent = new Intent(mContext, ApplyActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 4:
                // The default text is replaced by the message title when one is present.
                title.setText(R.string.sys_notify);
                nofity.setText(R.string.sys_notify);
                // Hiding the avatar does not affect other types because recycled holders are
                // reused per view type.
                headPic.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(msg.getTitle())) {
                    nofity.setText(msg.getTitle());
                }
                baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NotifyManage.getInstance().clearNotifyNum(msg.getItemType());
                        SystemActivity.start(mContext);
                    }
                });
                break;
        }


        // Counts of 100 or more show as "99+", so 150 becomes "99+". Text that is already "99+"
        // fails isDigitsOnly and is not parsed.
        if (TextUtils.isDigitsOnly(num.getText().toString()) && Integer.valueOf(num.getText().toString()) >= 100) {
            num.setText("99+");
        }
    }
}
