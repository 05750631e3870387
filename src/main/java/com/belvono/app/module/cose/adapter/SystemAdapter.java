/*
 * Binds system-notification rows of view type 4 and builds each row's title and content from the
 * notify's target type and its "topic" extra. Three topic values under target type 2 add a
 * tappable link that opens the membership screen. Target type 3 turns the row into an expandable
 * card whose detail area is toggled by row clicks. A long press on any row asks for confirmation,
 * deletes the notify on the server, and posts a refresh event, so the owning list reloads its own
 * data.
 */
package com.belvono.app.module.cose.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.belvono.app.R;
import com.belvono.app.core.event.Event;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.cose.bean.Notify;
import com.belvono.app.module.fund.MemberShipActivity;
import com.belvono.app.widget.dialog.DialogFactory;
import com.belvono.mq.tools.DateUtil;
import com.belvono.mq.tools.HSON;
import com.martin.httputil.handler.DataCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class SystemAdapter extends BaseMultiItemQuickAdapter<Notify> {

    public SystemAdapter() {
        super(null);
        addItemType(4, R.layout.item_system_activity);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final Notify msg) {

        TextView title = baseViewHolder.getView(R.id.tv_title);
        TextView date = baseViewHolder.getView(R.id.tv_date);
        TextView content = baseViewHolder.getView(R.id.tv_content);
        TextView detail = baseViewHolder.getView(R.id.tv_detail);
        // The create time is read as epoch digits; an empty or non-numeric value skips the date,
        // so Long.valueOf never sees a bad string.
        if (!TextUtils.isEmpty(msg.getCreateTime()) && TextUtils.isDigitsOnly(msg.getCreateTime())) {
            date.setText(DateUtil.dateFormatNotifyImpl(Long.valueOf(msg.getCreateTime())));
        }
        final View ll = baseViewHolder.getView(R.id.ll_detail);
        // The detail area starts collapsed on every bind so a recycled row doesn't show up
        // expanded. Only target-type-3 rows toggle it, so a recycled row drops that click listener.
        ll.setVisibility(View.GONE);
        baseViewHolder.itemView.setOnClickListener(null);


        // A new listener is set on every bind and captures this row's msg, so the delete always
        // targets the notify now bound to the row.
        baseViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                DialogFactory.getOkCancelDialog(mContext, "删除", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HttpRequestManager.deleteNotify(msg.id, new DataCallback() {
                            @Override
                            public void onSuccess(int code, String body) {
                                // The list changes only when the server answers ok and its boolean
                                // data is true; a failed request does nothing.
                                Result<Boolean> result = HSON.parse(body, new TypeToken<Result<Boolean>>() {
                                });
                                if (result.isOk() && result.data) {
                                    EventBus.getDefault().post(new Event(Event.REFRESH_SYSTEM_LIST));
                                }
                            }

                            @Override
                            public void onFailed(int code, Call call, Exception error) {

                            }
                        });
                    }
                });
                return false;
            }
        });

        // Without LinkMovementMethod the ClickableSpan added by setSpan would draw but never
        // receive taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());

        // The topic extra is cast to String, and only values 1, 2 and 3 paired with target type 2
        // get a fixed title and a link label. Topic 2 links "开通会员", while topics 1 and 3 link
        // "续费会员".
        if (msg.getExtras() != null && msg.getExtras().get("topic") != null && ((String) msg.getExtras().get("topic")).equals("1") && msg.getTargetType() == 2) {
            title.setText("会员到期提醒");
            content.setText(setSpan(msg.getContent(), "续费会员"));
        } else if (msg.getExtras() != null && msg.getExtras().get("topic") != null && ((String) msg.getExtras().get("topic")).equals("2") && msg.getTargetType() == 2) {
            title.setText("申请查看动态提醒");
            content.setText(setSpan(msg.getContent(), "开通会员"));
        } else if (msg.getExtras() != null && msg.getExtras().get("topic") != null && ((String) msg.getExtras().get("topic")).equals("3") && msg.getTargetType() == 2) {
            title.setText("申请查看动态提醒");
            content.setText(setSpan(msg.getContent(), "续费会员"));
        } else if (msg.getExtras() != null && msg.getTargetType() == 3) {
            title.setText((CharSequence) msg.getExtras().get("topic"));

            detail.setText(msg.getContent());
            content.setText((CharSequence) msg.getExtras().get("introduction"));

            // Swallow clicks on the detail area so they don't toggle it
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ll.getVisibility() == View.VISIBLE) {
                        ll.setVisibility(View.GONE);
                    } else {
                        ll.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            title.setText(msg.getTitle());
            content.setText(msg.getContent());
        }
    }


    /**
     * Appends str to content and returns the result. Content gets the secondary text colour over
     * its whole length, and the appended label gets the link colour plus a click that opens the
     * membership screen.
     */
    private Spannable setSpan(String content, String str) {
        final ForegroundColorSpan txtcolor = new ForegroundColorSpan(Color.parseColor("#4990E2"));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                MemberShipActivity.start(mContext);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4990E2"));
            }
        };
        SpannableString spanString = new SpannableString(str);
        // The fixed 0 to 4 range covers the whole label only when it is four characters long, as
        // both labels passed in this class are; a shorter label would make setSpan throw.
        spanString.setSpan(txtcolor, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanString.setSpan(clickableSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(content);
        ForegroundColorSpan normal = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorSecondaryBlackText));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the normal colour from spreading onto the label appended
        // right after it.
        stringBuilder.setSpan(normal, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder.append(spanString);

    }
}
