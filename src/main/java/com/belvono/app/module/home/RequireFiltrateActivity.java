/*
 * Lets the user set partner filters with wheel dialogs and keeps each choice in
 * ProfileStorageUtil. Age and city apply to every role, funding type and industry to role 1, and
 * wish and height to role 2. bindView reads the role and relabels the two shared rows. bindData
 * asks the presenter for the dictionaries and restores the cached selections, and
 * createFilterDialogs, the contract callback that receives the FilterDictionary, builds the
 * dialogs whose listeners update the fields, the rows and the cache. Any accepted selection sets
 * hasChange, which decides whether leaving returns RESULT_OK or RESULT_CANCELED.
 */
package com.belvono.app.module.home;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.app.R;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.module.basic.bean.FilterDictionary;
import com.belvono.app.module.basic.bean.HelpDictionary;
import com.belvono.app.module.basic.bean.WishDictionary;
import com.belvono.app.module.home.contract.RequireFiltrateContract;
import com.belvono.app.module.home.presenter.RequireFiltratePresenter;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.widget.NormalSelectStyleView;
import com.belvono.app.widget.dialog.BaseStringBean;
import com.belvono.app.widget.dialog.BaseWheelDialog;
import com.belvono.app.widget.dialog.DialogFactory;
import com.belvono.app.widget.dialog.IndustryWheelDialog;
import com.belvono.app.widget.dialog.StringWheelDialog;
import com.belvono.app.widget.dialog.TowColumnWheelDialog;

public class RequireFiltrateActivity extends BaseIntricateActivity<RequireFiltratePresenter> implements RequireFiltrateContract.View {
    @BindView(R.id.filter_age)
    NormalSelectStyleView mFilterAge;
    @BindView(R.id.filter_city)
    NormalSelectStyleView mFilterCity;
    @BindView(R.id.filter_height)
    NormalSelectStyleView mFilterHeight;
    @BindView(R.id.filter_wish)
    NormalSelectStyleView mFilterWish;

    /**
     * Every dialog field stays null until createFilterDialogs runs, and only the current role's
     * dialogs are built there. onClick skips any dialog that is still null.
     */
    private TowColumnWheelDialog mAgeDialog;
    private BaseWheelDialog mCityDialog;
    private IndustryWheelDialog mIndustryDialog;
    private TowColumnWheelDialog mHeightDialog;
    private StringWheelDialog<HelpDictionary> mHelpDialog;
    private StringWheelDialog<WishDictionary> mWishDialog;

    // 是否有变更
    private boolean hasChange;

    /**
     * Selected ids, taken from the dialogs or from the cache; helpId is only written for role 1
     * and wishId only for role 2.
     */
    private String wishId, helpId;
    /**
     * cityId holds the second-column id of the city wheel, and industryId the first-column id of
     * the industry wheel.
     */
    private String ageId, cityId, industryId, height;
    /**
     * role comes from ProfileStorageUtil in bindView; the four range ints hold the parsed start
     * and end item ids of the two-column wheels or of their cached entries.
     */
    private int role, birthStart, birthEnd, heightStart, heightEnd;

    @Override
    public int getContentViewId() {
        return R.layout.activity_require_filtrate;
    }

    @NonNull
    @Override
    public RequireFiltratePresenter bindPresenter() {
        return new RequireFiltratePresenter(this);
    }

    @Override
    protected void bindView() {
        getToolBarX().setTitle("交友条件");
        // 获取角色
        role = ProfileStorageUtil.getRole();
        // Role 2 uses these rows for height and wish; every other role value shows industry and
        // funding type in the same rows, matching what onClick opens for them.
        if (role == 2) {
            mFilterWish.setLabel("愿望");
            mFilterHeight.setLabel("身高");
        } else {
            mFilterHeight.setLabel("行业");
            mFilterWish.setLabel("资助类型");
        }
    }

    @Override
    protected void bindData() {
        super.bindData();
        // The dictionary query is what leads to createFilterDialogs; restoring the cached rows
        // does not depend on the dialogs.
        getPresenter().queryFilterDictionary();
        setCacheFilterData();
    }

    /**
     * 设置本地缓存过滤条件
     */
    private void setCacheFilterData() {
        // 设置本地过滤表
        // 年龄
        String[] age = ProfileStorageUtil.getFilterAgeScope();
        // The cached age is read as [display text, start, end], and the two numbers are parsed
        // back into the fields; a non-numeric entry throws NumberFormatException.
        if (age != null) {
            mFilterAge.setText(age[0]);
            birthStart = Integer.parseInt(age[1]);
            birthEnd = Integer.parseInt(age[2]);
        }
        // 城市
        String[] district = ProfileStorageUtil.getFilterDistrict();
        // District entries are [city id, province, city], the order the city listener writes.
        if (district != null) {
            mFilterCity.setText(String.format("%s/%s", district[1], district[2]));
            cityId = district[0];
        }
        // These branches read role, so bindView must have set it first; roles other than 1 and 2
        // restore only age and city.
        if (role == 1) {
            // 资助类型
            String[] help = ProfileStorageUtil.getFilterHelp();
            // Read as [id, label], the order the funding-type listener writes.
            if (help != null) {
                mFilterWish.setText(help[1]);
                helpId = help[0];
            }
            // Stored as [0] id and two parts, shown joined with "/" when the second is set. The
            // industry listener always writes "" as the second part.
            String[] industry = ProfileStorageUtil.getFilterIndustry();
            if (industry != null) {
                industryId = industry[0];
                mFilterHeight.setText(TextUtils.isEmpty(industry[2]) ? industry[1]
                        : String.format("%s/%s", industry[1], industry[2]));
            }
        } else if (role == 2) {
            // 身高
            String[] height = ProfileStorageUtil.getFilterHeightScope();
            // Read as [display, start, end], the order the height listener writes.
            if (height != null) {
                mFilterHeight.setText(height[0]);
                heightStart = Integer.parseInt(height[1]);
                heightEnd = Integer.parseInt(height[2]);
            }
            // 愿望
            String[] wish = ProfileStorageUtil.getFilterWish();
            // Read as [id, label], the order the wish listener writes.
            if (wish != null) {
                mFilterWish.setText(wish[1]);
                wishId = wish[0];
            }
        }
    }

    @Override
    protected void bindEvent() {
        getToolBarX().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResultAndFinish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling so the result code is set before finish.
        setResultAndFinish();
    }

    /**
     * Both the toolbar navigation and the back key end here, so the caller gets RESULT_OK only if
     * at least one selection was accepted during this visit.
     */
    private void setResultAndFinish() {
        if (hasChange) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @OnClick({R.id.filter_age, R.id.filter_city, R.id.filter_height, R.id.filter_wish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filter_age:
                if (mAgeDialog != null)
                    mAgeDialog.show();
                break;
            case R.id.filter_city:
                if (mCityDialog != null)
                    mCityDialog.show();
                break;
            case R.id.filter_height:
                // The height row opens the industry wheel for role 1 and the height wheel for
                // every other role; the wish row opens nothing for roles other than 1 and 2.
                if (role == 1) {
                    if (mIndustryDialog != null)
                        mIndustryDialog.show();
                } else if (mHeightDialog != null)
                    mHeightDialog.show();
                break;
            case R.id.filter_wish:
                if (role == 1) {
                    if (mHelpDialog != null)
                        mHelpDialog.show();
                } else if (role == 2 && mWishDialog != null)
                    mWishDialog.show();
                break;
        }
    }

    @Override
    public void createFilterDialogs(FilterDictionary data) {
        mAgeDialog = new TowColumnWheelDialog(this, 16, 100, 16, 100, "年龄", "-1");
        mAgeDialog.setOnSelectListener(new BaseWheelDialog.OnWheelViewSelectListener() {
            @Override
            public void onSelected(BaseStringBean itemOne, BaseStringBean itemTwo, BaseStringBean itemThird) {
                String strStart = itemOne.getWheelString();
                String strEnd = itemTwo.getWheelString();
                birthStart = Integer.parseInt(itemOne.getWheelItemId());
                birthEnd = Integer.parseInt(itemTwo.getWheelItemId());
                // The order check only runs when both ids are positive, so a non-positive id on
                // either side passes. For example, 30 then 25 shows the toast and returns before
                // the row, the cache or hasChange is touched.
                if (birthStart > 0 && birthEnd > 0) {
                    if (birthStart > birthEnd) {
                        showFailedToast("年龄范围输入有误");
                        return;
                    }
                }
                // The display text is the two wheel strings joined by "-", and it is stored with
                // the two numbers as the cached [display, start, end].
                String displayStr = String.format("%s-%s", strStart, strEnd);
                mFilterAge.setText(displayStr);
                ProfileStorageUtil.putFilterAgeScope(displayStr, birthStart, birthEnd);
                hasChange = true;
            }
        });
        mCityDialog = DialogFactory.getCityDialog(this, data.district, true);
        mCityDialog.setOnSelectListener(new BaseWheelDialog.OnWheelViewSelectListener() {
            @Override
            public void onSelected(BaseStringBean itemOne, BaseStringBean itemTwo, BaseStringBean itemThird) {
                String province = itemOne.getWheelString();

                // Only the second column's id is kept, so filtering is by city; the province is
                // stored as text only.
                cityId = itemTwo.getWheelItemId();
                String city = itemTwo.getWheelString();
                mFilterCity.setText(String.format("%s/%s", province, city));
                ProfileStorageUtil.putFilterDistrict(cityId, province, city);
                hasChange = true;
            }
        });
        if (role == 1) {
            // Putting id "0" labelled 不限 at index 0 makes it the first wheel item; the insert
            // changes data.help itself.
            HelpDictionary helpDefault = new HelpDictionary("0", "不限");
            data.help.add(0, helpDefault);
            mHelpDialog = new StringWheelDialog<>(this, "资助类型", data.help);
            mHelpDialog.setOnSelectListener(new BaseWheelDialog.OnWheelViewSelectListener() {
                @Override
                public void onSelected(BaseStringBean itemOne, BaseStringBean itemTwo, BaseStringBean itemThird) {
                    helpId = itemOne.getWheelItemId();
                    mFilterWish.setText(itemOne.getWheelString());
                    ProfileStorageUtil.putFilterHelp(helpId, itemOne.getWheelString());
                    hasChange = true;
                }
            });
            mIndustryDialog = new IndustryWheelDialog(this, data.industry, true);
            mIndustryDialog.setOnSelectListener(new BaseWheelDialog.OnWheelViewSelectListener() {
                @Override
                public void onSelected(BaseStringBean itemOne, BaseStringBean itemTwo, BaseStringBean itemThird) {
                    String industryLeft = itemOne.getWheelString();
                    // Only the first column is read, so a second-column choice on the industry
                    // wheel has no effect here.
                    industryId = itemOne.getWheelItemId();
                    mFilterHeight.setText(industryLeft);
                    ProfileStorageUtil.putFilterIndustry(industryId, industryLeft, "");
                    hasChange = true;
                }
            });
        }
        if (role == 2) {
            WishDictionary wishDefault = new WishDictionary("0", "不限");
            // The same 不限 entry with id "0" goes first in data.wish, which is also changed in
            // place.
            data.wish.add(0, wishDefault);
            mWishDialog = new StringWheelDialog<>(this, "愿望", data.wish);
            mWishDialog.setOnSelectListener(new BaseWheelDialog.OnWheelViewSelectListener() {
                @Override
                public void onSelected(BaseStringBean itemOne, BaseStringBean itemTwo, BaseStringBean itemThird) {
                    wishId = itemOne.getWheelItemId();
                    mFilterWish.setText(itemOne.getWheelString());
                    ProfileStorageUtil.putFilterWish(wishId, itemOne.getWheelString());
                    hasChange = true;
                }
            });
            mHeightDialog = new TowColumnWheelDialog(this, 100, 220, 100, 220, "身高(cm)", "-1");
            //身高监听
            mHeightDialog.setOnSelectListener(new BaseWheelDialog.OnWheelViewSelectListener() {
                @Override
                public void onSelected(BaseStringBean itemOne, BaseStringBean itemTwo, BaseStringBean itemThird) {
                    String strStart = itemOne.getWheelString();
                    String strEnd = itemTwo.getWheelString();

                    heightStart = Integer.parseInt(itemOne.getWheelItemId());
                    heightEnd = Integer.parseInt(itemTwo.getWheelItemId());
                    // Same rule as the age range: the order check only runs when both ids are
                    // positive, so 180 then 170 shows the toast and leaves the row, the cache and
                    // hasChange unchanged.
                    if (heightStart > 0 && heightEnd > 0) {
                        if (heightStart > heightEnd) {
                            showFailedToast("身高范围输入有误");
                            return;
                        }
                    }
                    String displayStr = String.format("%s-%s", strStart, strEnd);
                    mFilterHeight.setText(displayStr);
                    ProfileStorageUtil.putFilterHeightScope(displayStr, heightStart, heightEnd);
                    hasChange = true;
                }
            });
        }
    }

}
