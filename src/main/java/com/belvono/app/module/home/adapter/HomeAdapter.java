/*
 * Binds User items into list rows: a square cover image as wide as the screen, the nickname, the
 * last-login time, an info line, and the city. The foundation label and the VIP icon next to the
 * name appear only for role 2 items while enable is true. enable is read once from the online
 * config in the constructor. updateFoundationEnable can change it later and then rebinds every
 * row.
 */
package com.belvono.app.module.home.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvono.app.App;
import com.belvono.app.R;
import com.belvono.app.core.Constant;
import com.belvono.app.core.manager.OnlineConfigManager;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.utils.AppUtil;
import com.belvono.app.utils.ImageLoader;
import com.belvono.mq.tools.DisplayUtil;
import com.belvono.mq.tools.StringUtil;

import java.util.Calendar;

/**
 * Description：主页列表适配器
 */
public class HomeAdapter extends BaseQuickAdapter<User> {
    /**
     * Captured once at construction, so each age is this year minus the birth year. For example, a
     * birthYear of year − 25 shows "25岁".
     */
    int year = 0;
    private final int imageWidth;
    private boolean enable;

    public HomeAdapter() {
        super(R.layout.item_require_home, null);
        year = Calendar.getInstance().get(Calendar.YEAR);
        // The full screen width in pixels; convert forces every cover to a square of this size.
        imageWidth = DisplayUtil.getScreenWidth(App.get());
        enable = OnlineConfigManager.instance().getFoundationEnableConfiguration();
    }


    @Override
    protected void convert(BaseViewHolder helper, User item) {
        final int role = item.role;
        ImageView imageView = helper.getView(R.id.iv_user_cover);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = imageWidth;
        lp.height = imageWidth;
        imageView.setLayoutParams(lp);
        ImageLoader.display(mContext, imageView, item.avatar);
        helper.setText(R.id.tv_user_name, item.nickname);
        TextView nameView = helper.getView(R.id.tv_user_name);
        helper.setText(R.id.tv_time, AppUtil.lastLoginTimeFormat(item.lastest));
        helper.setText(R.id.tv_user_info, getUserInfo(item));
        // Both branches set the label and the drawable because a recycled holder keeps whatever
        // the previous item left on it.
        if (role == 2 && enable) {
            helper.setVisible(R.id.tv_foundation, true);
            helper.setText(R.id.tv_foundation, String.format("基金:%s", item.foundation));
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtil.getVipLevelIcon(item.vip), 0);
        } else {
            helper.setVisible(R.id.tv_foundation, false);
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        helper.setText(R.id.tv_location, getUserLocation(item));
    }

    /**
     * Only takes effect when the app's current role equals Constant.ROLE_REQUIRE; otherwise the
     * call is ignored and enable keeps its earlier value.
     */
    public void updateFoundationEnable(boolean enable) {
        if (App.getRole() == Constant.ROLE_REQUIRE) {
            this.enable = enable;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the city, or an empty string when none is set.
     */
    private String getUserLocation(User item) {
        StringBuilder builder = new StringBuilder();
        if (StringUtil.isNotEmpty(item.city)) {
            builder.append(item.city);
        }
        return builder.toString();
    }

    private String getUserInfo(User item) {
        StringBuilder builder = new StringBuilder();
        // Integer.parseInt throws NumberFormatException when birthYear is null or not numeric.
        // Parts are joined with " | ", as in "25岁 | constellation | industry". Industry is added
        // only for role 2.
        builder.append(year - Integer.parseInt(item.birthYear)).append("岁");
        if (StringUtil.isNotEmpty(item.constellation)) {
            builder.append(" | ").append(item.constellation);
        }
        if (item.role == 2 && StringUtil.isNotEmpty(item.industry)) {
            builder.append(" | ").append(item.industry);
        }
        return builder.toString();
    }

}
