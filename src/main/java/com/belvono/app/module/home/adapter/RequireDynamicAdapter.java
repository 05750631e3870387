/*
 * Binds a user's posts into timeline rows: the day and month, a relative time, the praise count,
 * the text, an image grid, an optional location, and a delete button. The delete button is shown
 * only when the post's user id equals the stored account id. A year header appears when a post's
 * year is earlier than the previous item's year. For the first item, the comparison is against the
 * server year captured in setNewData. Praise and delete requests go through HttpRequestManager,
 * and their callbacks change the item or the data in place and then rebind the whole list.
 */
package com.belvono.app.module.home.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.belvono.app.App;
import com.belvono.app.R;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.home.bean.RequireDynamicBean;
import com.belvono.app.utils.AppUtil;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.widget.dialog.DialogFactory;
import com.belvono.app.widget.nine.NineGridView;
import com.belvono.app.widget.nine.NineGridViewClickAdapter;
import com.belvono.mq.tools.DisplayUtil;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.StringUtil;
import com.belvono.mq.tools.ToastUtil;
import com.belvono.mq.tools.UIUtil;
import com.martin.httputil.handler.DataCallback;

import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

/**
 * s需求 个人主页动态适配器
 */
public class RequireDynamicAdapter extends BaseQuickAdapter<RequireDynamicBean> {

    /**
     * Reused on every bind. After checkShowYear runs, it holds the current item's createdAt again,
     * and the year header reads that value.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Three columns after 48dp of total padding. For example, a 1080px screen at density 3 gives
     * (1080 − 144) / 3 = 312px.
     */
    private final int singleImageSize = (DisplayUtil.getScreenWidth(App.get()) - DisplayUtil.dip2px(App.get(), 48)) / 3;
    /**
     * The item just before the current one in the list, used to decide whether a year header is shown.
     * It is set before each item is bound.
     */
    private RequireDynamicBean preItem;
    /**
     * The server time saved by setNewData; it stays 0 until setNewData runs.
     */
    private long systemTimestamp;

    public RequireDynamicAdapter() {
        super(R.layout.item_require_user_dynamic, null);
    }

    @Override
    public void setNewData(List<RequireDynamicBean> data) {
        // Read before super.setNewData so that the binds triggered by the new data already compare
        // against the fresh server year.
        systemTimestamp = App.getServerTimestamp();
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder help, final RequireDynamicBean item) {
        calendar.setTimeInMillis(item.createdAt);
        // Zero-padded to two digits, so day 5 shows as "05".
        help.setText(R.id.tv_day, String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)));
        help.setText(R.id.tv_month, AppUtil.getMonth(item.createdAt));
        help.setText(R.id.tv_time, AppUtil.dynamicTime(item.createdAt));
        help.setText(R.id.tv_praise_count, UIUtil.perfectPraiseCount(item.praiseCount));
        help.getView(R.id.tv_praise_count).setSelected(item.isPraise);
        help.setText(R.id.tv_content, item.content);
        help.getView(R.id.tv_content).setVisibility(StringUtil.isEmpty(item.content) ? View.GONE : View.VISIBLE);
        NineGridView nineGridView = help.getView(R.id.nineGridView);
        nineGridView.setSingleImageSize(singleImageSize);
        nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, item.images));
        // The location row is hidden when the post has no location.
        if (item.location != null) {
            help.setVisible(R.id.tv_location, true);
            help.setText(R.id.tv_location, getLocationFormat(item));
        } else {
            help.setVisible(R.id.tv_location, false);
        }
        // Calls equals on the stored account id, so the delete button is visible only on the
        // account's own posts.
        help.getView(R.id.tv_delete).setVisibility(ProfileStorageUtil.getAccountId().equals(item.user.id) ? View.VISIBLE : View.GONE);
        // Compares against the item just before this one in the list, not the last bound item.
        int index = getData().indexOf(item);
        // indexOf relies on RequireDynamicBean.equals, which compares ids only, so a duplicate id
        // resolves to its first occurrence. Index 0 or −1 leaves preItem null, which means the
        // item is treated as the first one.
        preItem = index > 0 ? getData().get(index - 1) : null;
        // For example, if the previous item is in year Y and this item is in Y − 1, the header
        // shows "Y−1年". If both are in Y, the header is hidden.
        if (checkShowYear(item, calendar)) {
            help.setText(R.id.tv_year, String.format("%d年", calendar.get(Calendar.YEAR)));
            help.setVisible(R.id.tv_year, true);
        } else {
            help.setVisible(R.id.tv_year, false);
        }

        help.getView(R.id.tv_praise_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The view stays disabled until a callback arrives, so repeated taps cannot send
                // overlapping requests.
                v.setEnabled(false);
                HttpRequestManager.changePraiseStatus(item.id, new DataCallback() {
                    @Override
                    public void onSuccess(int id, String body) {
                        Result<Boolean> result = HSON.parse(body, new TypeToken<Result<Boolean>>() {
                        });
                        if (result.isOk()) {
                            // The server returns the new praise state, and the count moves by one
                            // in that direction.
                            boolean praised = result.data;
                            item.isPraise = praised;
                            if (praised) {
                                item.praiseCount++;
                            } else {
                                item.praiseCount--;
                            }
                            RequireDynamicAdapter.this.notifyDataSetChanged();
                        } else {
                            ToastUtil.show(mContext, result.msg);
                        }
                        // Re-enabled on both the OK and the error result.
                        v.setEnabled(true);
                    }

                    @Override
                    public void onFailed(int id, Call call, Exception e) {
                        v.setEnabled(true);
                    }
                });
            }
        });

        help.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion starts only after confirmation. The v passed on is the view clicked
                // inside the dialog.
                DialogFactory.getOkCancelDialog(mContext, "确认删除动态?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDeleteDynamic(v, item);
                    }
                });
            }
        });
    }


    /**
     * With a city, this gives "city· address". Without one, only the address is shown.
     */
    private String getLocationFormat(RequireDynamicBean item) {
        return StringUtil.isNotEmpty(item.location.city) ? String.format("%s·\u0020%s", item.location.city, item.location.address) : String
                .format("%s", item.location.address);
    }

    /**
     * The first list item shows its year only when it is older than the server's current year.
     * Later items show it only when their year is earlier than preItem's year. Precondition:
     * calendar already holds item.createdAt.
     */
    private boolean checkShowYear(RequireDynamicBean item, Calendar calendar) {
        boolean showYear = true;
        if (preItem == null) {
            calendar.setTimeInMillis(item.createdAt);
            int iYear = calendar.get(Calendar.YEAR);
            calendar.setTimeInMillis(systemTimestamp);
            int cYear = calendar.get(Calendar.YEAR);
            calendar.setTimeInMillis(item.createdAt);
            showYear = !(iYear >= cYear);
        } else {
            // Relies on the precondition that the calendar already holds item.createdAt.
            int cYear = calendar.get(Calendar.YEAR);
            calendar.setTimeInMillis(preItem.createdAt);
            int pYear = calendar.get(Calendar.YEAR);
            calendar.setTimeInMillis(item.createdAt);
            if (cYear >= pYear) {
                showYear = false;
            }
        }
        return showYear;
    }

    /**
     * Disables v while the request runs. The item is removed only when the result is OK and its
     * data is true; otherwise the server message is shown as a toast.
     */
    private void onDeleteDynamic(final View v, final RequireDynamicBean item) {
        v.setEnabled(false);
        HttpRequestManager.deleteDynamic(item.id, new DataCallback() {
            @Override
            public void onSuccess(int id, String body) {
                v.setEnabled(true);
                Result<Boolean> result = HSON.parse(body, new TypeToken<Result<Boolean>>() {
                });
                if (result.isOk()) {
                    boolean deleted = result.data;
                    if (deleted) {
                        // remove matches by id through RequireDynamicBean.equals.
                        getData().remove(item);
                        notifyDataSetChanged();
                    } else {
                        ToastUtil.show(mContext, result.msg);
                    }
                } else {
                    ToastUtil.show(mContext, result.msg);
                }
            }

            @Override
            public void onFailed(int id, Call call, Exception e) {
                v.setEnabled(true);
            }
        });
    }
}
