package com.belvono.app.module.setting;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.app.App;
import com.belvono.app.R;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.module.setting.contract.AboutUsContract;
import com.belvono.app.module.setting.presenter.AboutUsPresenter;

import java.util.Calendar;

public class AboutUsActivity extends BaseIntricateActivity<AboutUsPresenter> implements AboutUsContract.View {
    @BindView(R.id.riv_avatar)
    ImageView mRivAvatar;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.tv_copyright)
    TextView mTvCopyright;

    @Override
    public int getContentViewId() {
        return R.layout.activity_about_us;
    }

    @Override
    @NonNull
    public AboutUsPresenter bindPresenter() {
        return new AboutUsPresenter(this);
    }

    @Override
    protected void bindView() {
        String versionName = "1.0.0.32";
        mTvVersion.setText(String.format("当前版本V%s", versionName));

        getToolBarX().setDisplayHomeAsUpEnabled(true).setTitle("关于我们");

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(App.getServerTimestamp());
        int year = calendar.get(Calendar.YEAR);
        mTvCopyright.setText(getString(R.string.copyright, year));
    }

    @Override
    protected void bindEvent() {

    }

    /**
     * 启动当前的Activity
     *
     * @param context
     */
    public static void start(Context context) {
        // Builds an explicit intent and starts the activity from the given context. No extras are
        // needed.
        Intent starter = new Intent(context, AboutUsActivity.class);
        context.startActivity(starter);
    }


}
