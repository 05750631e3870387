/*
 * Fills a notification list with two row kinds, using the view type to pick each one. Type 0 is a
 * text row whose colored message and click lead to the membership screen. Type 1 is a sender row
 * with avatar, nickname, date and a fixed message. Long-pressing a sender row confirms and then
 * requests deletion on the server, and a successful reply posts REFRESH_LINK_LIST on the default
 * EventBus for whatever reloads the list. Taps on a sender row open the sender's profile or chat
 * only for viewers who pass the VIP, position or role check; all other viewers go to the
 * membership screen.
 */
package com.belvono.app.module.cose.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.belvono.app.R;
import com.belvono.app.core.Constant;
import com.belvono.app.core.event.Event;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.core.manager.UserManager;
import com.belvono.app.module.cose.ChatActivity;
import com.belvono.app.module.cose.bean.Notify;
import com.belvono.app.module.fund.MemberShipActivity;
import com.belvono.app.module.home.RequireHomePageActivity;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.utils.ImageLoader;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.widget.dialog.DialogFactory;
import com.belvono.mq.tools.DateUtil;
import com.belvono.mq.tools.HSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.martin.httputil.handler.DataCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class LinkAdapter extends BaseMultiItemQuickAdapter<Notify> {
    /**
     * Starts with no data; type 0 inflates item_txt and type 1 inflates item_link.
     */
    public LinkAdapter() {
        super(null);
        addItemType(0, R.layout.item_txt);
        addItemType(1, R.layout.item_link);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Notify msg) {
        switch (helper.getItemViewType()) {
            case 0:
                // The whole prompt row leads to the membership screen, and the msg contents are
                // not read for this type.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MemberShipActivity.start(mContext);
                    }
                });
                TextView tv = helper.getView(R.id.tv);

                // The text is 17 characters long. The spans cover 0–6 grey, 6–10 red and 10–17
                // grey with exclusive ends, so characters 6 to 9 are highlighted. Changing the
                // text means recomputing these offsets, since setSpan throws for a range past the
                // end.
                SpannableString spanString = new SpannableString("以下内容只有开通会员才可以查看噢！");
                ForegroundColorSpan grey = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorSecondaryBlackText));
                ForegroundColorSpan red = new ForegroundColorSpan(Color.parseColor("#f76260"));

                spanString.setSpan(grey, 0, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spanString.setSpan(red, 6, 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorSecondaryBlackText)), 10, 17, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tv.setText(spanString);
                break;
            case 1:
                RoundedImageView ivIcon = helper.getView(R.id.head_pic);
                TextView tvTitle = helper.getView(R.id.tv_title);
                TextView tvNotify = helper.getView(R.id.tv_notify);
                TextView tvNotifyNum = helper.getView(R.id.tv_notify_num);
                TextView tvDate = helper.getView(R.id.tv_date);

                // The date is set only for a non-empty all-digit createTime; otherwise tvDate
                // keeps whatever it showed before.
                if (!TextUtils.isEmpty(msg.getCreateTime()) && TextUtils.isDigitsOnly(msg.getCreateTime()))
                    tvDate.setText(DateUtil.dateFormatNotifyImpl(Long.valueOf(msg.getCreateTime())));

                // The count badge in item_link is hidden on every bind of this type.
                tvNotifyNum.setVisibility(View.GONE);

                String id = null;
                String nickname = null;
                String avatar = null;

                // Without extras, id, nickname and avatar stay null and no avatar is loaded. An
                // empty nickname swaps in UserManager's placeholder name and avatar but keeps the
                // id.
                if (msg.getExtras() != null) {
                    nickname = (String) msg.getExtras().get("nickname");
                    id = (String) msg.getExtras().get("accountId");
                    avatar = (String) msg.getExtras().get("avatar");
                    if (TextUtils.isEmpty(nickname)) {
                        nickname = UserManager.destroyedNickname();
                        avatar = UserManager.destroyedAvatar();
                    }
                    ImageLoader.avatar(ivIcon.getContext(), ivIcon, avatar);
                }

                // Returning true always consumes the long press. Only the dialog's confirm button
                // triggers the delete request.
                helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        DialogFactory.getOkCancelDialog(mContext, "删除", "确定", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The delete goes by the notification's own id. The adapter's data
                                // is not changed here; the posted event is what lets a subscriber
                                // reload the list.
                                HttpRequestManager.deleteNotify(msg.id, new DataCallback() {
                                    @Override
                                    public void onSuccess(int i, String s) {
                                        Result<Boolean> simpleResult = HSON.parse(s, new TypeToken<Result<Boolean>>() {
                                        });
                                        // The refresh event is posted only when the result is ok
                                        // and its data is true. Any other reply, and any failure,
                                        // leaves the list as it is and shows nothing.
                                        if (simpleResult.isOk() && simpleResult.data) {
                                            EventBus.getDefault().post(new Event(Event.REFRESH_LINK_LIST));
                                        }
                                    }

                                    @Override
                                    public void onFailed(int i, Call call, Exception e) {
                                    }
                                });
                            }
                        });
                        return true;
                    }
                });

                // Real navigation is allowed when the VIP level is above -1, the row is at
                // position 0, or the viewer's role is ROLE_REQUIRE. For example, level -1 with
                // another role at position 3 sends both taps to the membership screen.
                if (ProfileStorageUtil.getVipLevel() > -1 || helper.getPosition() == 0 || ProfileStorageUtil.getRole() == Constant.ROLE_REQUIRE) {
                    // Copied into finals so the anonymous listeners can capture them.
                    final String finalId = id;
                    final String finalNickname = nickname;
                    final String finalAvatar = avatar;

                    // Both branches set both listeners, so a recycled row never keeps the handlers
                    // from its previous bind.
                    ivIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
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
                } else {
                    ivIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MemberShipActivity.start(mContext);
                        }
                    });
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MemberShipActivity.start(mContext);
                        }
                    });
                }

                // Compound drawables are cleared on every bind, so the title never shows an icon
                // from the layout.
                tvTitle.setText(nickname);
                tvTitle.setCompoundDrawables(null, null, null, null);
                // If the extras were null, nickname is null and String.format prints it as the
                // text null.
                tvNotify.setText(String.format("%s心动的收藏了你。", nickname));

                break;
        }
    }
}
