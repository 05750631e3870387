/*
 * Collects a new user's profile after login (avatar, nickname, sex, birthday and city, plus
 * height, weight and wish for role 1, or industry and help for any other role) and hands it to the
 * presenter. bindData reads the LoginInfo extra, asks the presenter for dictionary data and shows
 * the rows for the role. setInfoDictionaryData later builds the wheel dialogs, whose listeners
 * write each choice into fields that submit and the instance-state methods share. Pressing next
 * disables the button and asks the presenter to check the nickname; onCheckNicknameCallback then
 * submits or re-enables the button. Presenter callbacks finish the page, return to login, or lead
 * to video verification.
 */
package com.belvono.app.module.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.app.R;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.core.event.CompleteUserInfoEvent;
import com.belvono.app.core.event.Event;
import com.belvono.app.core.manager.FilterManager;
import com.belvono.app.core.manager.permission.AfterPermissionGranted;
import com.belvono.app.core.manager.permission.OnPermissionListener;
import com.belvono.app.module.basic.bean.HeightDictionary;
import com.belvono.app.module.basic.bean.HelpDictionary;
import com.belvono.app.module.basic.bean.InfoDictionary;
import com.belvono.app.module.basic.bean.WeightDictionary;
import com.belvono.app.module.basic.bean.WishDictionary;
import com.belvono.app.module.login.bean.LoginInfo;
import com.belvono.app.module.login.contract.SubmitProfileContract;
import com.belvono.app.module.login.presenter.SubmitProfilePresenter;
import com.belvono.app.utils.ImageLoader;
import com.belvono.app.utils.NameLengthFilter;
import com.belvono.app.utils.NameTextWatcher;
import com.belvono.app.utils.PermissionUtil;
import com.belvono.app.utils.PhotoUtil;
import com.belvono.app.widget.RoundButton;
import com.belvono.app.widget.SimpleSettingsView;
import com.belvono.app.widget.dialog.BaseStringBean;
import com.belvono.app.widget.dialog.BaseWheelDialog;
import com.belvono.app.widget.dialog.DialogFactory;
import com.belvono.app.widget.dialog.IndustryWheelDialog;
import com.belvono.app.widget.dialog.LoadingDialog;
import com.belvono.app.widget.dialog.StringWheelDialog;
import com.belvono.mq.tools.DisplayUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SubmitProfileActivity extends BaseIntricateActivity<SubmitProfilePresenter> implements SubmitProfileContract.View {
    @BindView(R.id.iv_avatar)
    RoundedImageView mIvAvatar;
    @BindView(R.id.et_nickname)
    EditText mEtNickname;
    @BindView(R.id.ssv_birthday)
    SimpleSettingsView mSsvBirthday;
    @BindView(R.id.ssv_industry)
    SimpleSettingsView mSsvIndustry;
    @BindView(R.id.ssv_weight)
    SimpleSettingsView mSsvWeight;
    @BindView(R.id.ssv_height)
    SimpleSettingsView mSsvHeight;
    @BindView(R.id.ssv_wish)
    SimpleSettingsView mSsvWish;
    @BindView(R.id.ssv_help)
    SimpleSettingsView mSsvHelp;
    @BindView(R.id.ssv_city)
    SimpleSettingsView mSsvCity;
    @BindView(R.id.rb_next)
    RoundButton mRbNext;
    @BindView(R.id.rb_male)
    RadioButton mRbMale;
    @BindView(R.id.rb_female)
    RadioButton mRbFemale;
    @BindView(R.id.rg_sex)
    RadioGroup mRgSex;
    /**
     * Built in bindEvent; every other wheel dialog stays null until setInfoDictionaryData runs,
     * which is why the click handler null-checks each one.
     */
    private BaseWheelDialog mBirthdayDialog;
    private IndustryWheelDialog mIndustryDialog;
    private StringWheelDialog<WeightDictionary> mWeightDialog;
    private StringWheelDialog<HeightDictionary> mHeightDialog;
    private StringWheelDialog<WishDictionary> mWishDialog;
    private StringWheelDialog<HelpDictionary> mHelpDialog;
    /**
     * Also serves as the sign that dictionary data has arrived: the loading dialog's dismiss
     * listener closes the page while this is still null.
     */
    private BaseWheelDialog mCityDialog;
    private LoginInfo mLoginInfo;
    /**
     * Taken from LoginInfo in bindData; 1 selects the height/weight/wish rows, any other value
     * selects the industry/help rows.
     */
    private int role;
    /**
     * year, month and day hold the strings from the birthday wheels' left, middle and right
     * columns; day starts as "1".
     */
    private String year;
    private String month;
    private String nickname;
    /**
     * weight and height hold the wheel strings; wish and help hold item ids, while wishStr and
     * helpStr hold the matching labels.
     */
    private String weight;
    private String height;
    private String wish;
    private String help;
    /**
     * 1 for male, 2 for female, as set by the sex radio listener; bindData overrides the default
     * from the role.
     */
    private int sex = 1;
    private String day = "1";
    private String avatar;
    /**
     * province and city hold dictionary item ids; provinceStr and cityStr hold the names shown to
     * the user.
     */
    private String province;
    private String city;
    private AlertDialog mPhotoDialog;
    private LoadingDialog mProgressDialog;
    private String provinceStr;
    private String cityStr;
    private String wishStr;
    private String helpStr;
    /**
     * industry is read back from the industry row's text after a choice, and industryId is the
     * chosen wheel item's id.
     */
    private String industry;
    private String industryId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_submit_profile;
    }

    @NonNull
    @Override
    public SubmitProfilePresenter bindPresenter() {
        return new SubmitProfilePresenter(this);
    }

    @Override
    protected void bindView() {
        getToolBarX().setTitle("完善资料");
        mProgressDialog = new LoadingDialog();
        mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A null mCityDialog when the loading dialog closes is taken to mean the
                // dictionary fetch failed, so the page shows an error toast and finishes.
                if (mCityDialog == null) {
                    showFailedToast("数据拉取失败,请重试!");
                    finish();
                }
            }
        });
        getRevealController().setProgressDialog(mProgressDialog);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Expects the LoginInfo that startAction puts under "param1"; role and later loginType are
        // read from it.
        mLoginInfo = (LoginInfo) getIntent().getSerializableExtra("param1");
        role = mLoginInfo.userInfo.role;
        // The dictionary request starts before the role-specific setup below; its result comes
        // back through setInfoDictionaryData.
        getPresenter().queryUserInfoDictionaryData(role);
        // Role 1 starts as female and shows three extra rows with a 26dp gap above next; other
        // roles start as male and show two rows with a 70dp gap.
        if (role == 1) {
            mRbFemale.setChecked(true);
            sex = 2;
            mSsvHeight.setVisibility(View.VISIBLE);
            mSsvWeight.setVisibility(View.VISIBLE);
            mSsvWish.setVisibility(View.VISIBLE);
            mSsvIndustry.setVisibility(View.GONE);
            mSsvHelp.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRbNext.getLayoutParams();
            // dip2px turns the dp value into pixels for the screen density before it is set as the
            // button's top margin.
            lp.topMargin = DisplayUtil.dip2px(this, 26f);
            mRbNext.setLayoutParams(lp);
        } else {
            mRbMale.setChecked(true);
            sex = 1;
            mSsvIndustry.setVisibility(View.VISIBLE);
            mSsvHelp.setVisibility(View.VISIBLE);
            mSsvHeight.setVisibility(View.GONE);
            mSsvWeight.setVisibility(View.GONE);
            mSsvWish.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRbNext.getLayoutParams();
            lp.topMargin = DisplayUtil.dip2px(this, 70f);
            mRbNext.setLayoutParams(lp);
        }
    }

    @Override
    protected void bindEvent() {
        // The date dialog depends on role, so this must run after bindData has set it; before
        // that, role is still 0.
        mBirthdayDialog = DialogFactory.getDateDialog(this, role);
        mBirthdayDialog.setOnSelectListener(new BaseWheelDialog.OnWheelViewSelectListener() {
            @Override
            public void onSelected(BaseStringBean wheelLeft, BaseStringBean wheelMiddle, BaseStringBean wheelRight) {
                // The three wheel strings are kept separately for submit and shown joined with
                // hyphens, in year-month-day order.
                year = wheelLeft.getWheelString();
                month = wheelMiddle.getWheelString();
                day = wheelRight.getWheelString();
                mSsvBirthday.setText(String.format("%s-%s-%s", year, month, day));
            }
        });
        mRgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the female button maps to male.
                if (checkedId == mRbFemale.getId()) {
                    sex = 2;
                } else {
                    sex = 1;
                }
            }
        });
        // NameLengthFilter caps the nickname with a limit of 12, and NameTextWatcher is attached
        // to the same field.
        mEtNickname.setFilters(new InputFilter[]{new NameLengthFilter(12)});
        mEtNickname.addTextChangedListener(new NameTextWatcher(mEtNickname, false));
    }

    @OnClick({R.id.iv_avatar, R.id.ssv_city, R.id.ssv_industry, R.id.ssv_height, R.id.ssv_wish, R.id.rb_next,
            R.id.ssv_birthday, R.id.ssv_weight, R.id.ssv_help})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                // The first tap only creates the photo dialog through DialogFactory; show() is
                // called here only on later taps, on the cached instance.
                if (mPhotoDialog == null) {
                    mPhotoDialog = DialogFactory.getBottomListDialog(this, new String[]{"拍照", "我的相册"}, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                            // Positions follow the string array: 0 opens the camera, 1 the album.
                            switch (position) {
                                case 0:
                                    startCamera();
                                    break;
                                case 1:
                                    startAlbum();
                                    break;
                            }
                        }
                    });
                } else {
                    mPhotoDialog.show();
                }
                break;
            case R.id.ssv_birthday:
                if (mBirthdayDialog != null) {
                    mBirthdayDialog.show();
                    // The starting index is set after show(): 79 for role 1 and 69 for other
                    // roles.
                    mBirthdayDialog.setCurrentItemIndex(role == 1 ? 79 : 69);
                }
                break;
            case R.id.ssv_city:
                // Taps before the dictionary data arrives do nothing, since the dialog is still
                // null.
                if (mCityDialog != null) {
                    mCityDialog.show();
                }
                break;
            case R.id.ssv_industry:
                if (mIndustryDialog != null) {
                    mIndustryDialog.show();
                }
                break;
            case R.id.ssv_height:
                if (mHeightDialog != null) {
                    mHeightDialog.show();
                    // Height and weight both open at index 20 each time they are shown.
                    mHeightDialog.setCurrentItemIndex(20);
                }
                break;
            case R.id.ssv_weight:
                if (mWeightDialog != null) {
                    mWeightDialog.show();
                    mWeightDialog.setCurrentItemIndex(20);
                }
                break;
            case R.id.ssv_help:
                if (mHelpDialog != null) {
                    mHelpDialog.show();
                }
                break;
            case R.id.ssv_wish:
                if (mWishDialog != null) {
                    mWishDialog.show();
                }
                break;
            case R.id.rb_next:
                // Disabled at once so repeated taps cannot start several checks;
                // onCheckNicknameCallback(false) or setNextButtonEnable turns it back on.
                mRbNext.setEnabled(false);
                nickname = mEtNickname.getText().toString();
                // The nickname is read only here, so the saved instance state holds the last
                // submitted text, not what is being typed.
                getPresenter().checkDuplexNickname(nickname);
                break;
        }
    }

    @AfterPermissionGranted(2)
    public void startAlbum() {
        PermissionUtil.startAlbumForHeader(this, this);
    }

    @AfterPermissionGranted(50)
    public void startCamera() {
        PermissionUtil.startCameraForHeader(this, this);
    }

    public static void startAction(Context context, LoginInfo loginInfo) {
        Intent starter = new Intent(context, SubmitProfileActivity.class);
        // Uses the same "param1" key that bindData reads.
        starter.putExtra("param1", loginInfo);
        context.startActivity(starter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to PhotoUtil first, cancelled ones included; only an OK crop result is
        // handled below.
        PhotoUtil.onActivityResult(this, requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PhotoUtil.INTENT_REQUEST_CODE_CROP:
                    String result = data.getStringExtra("path");
                    // A missing "path" extra leaves the earlier avatar unchanged; a valid one
                    // becomes the avatar sent by submit and is shown at once.
                    if (result != null) {
                        avatar = result;
                        ImageLoader.displayLocalPhoto(this, mIvAvatar, result);
                    }
                    break;
            }
        }
    }

    @Override
    public void setInfoDictionaryData(InfoDictionary mDictionary) {
        // Only the dialogs for the current role are built; the other role's dialogs stay null, so
        // their rows do nothing when tapped.
        if (role == 1) {
            // Weight and height lists come from FilterManager, while wish, help, industry and
            // district come from the fetched dictionary.
            mWeightDialog = new StringWheelDialog<>(this, "体重(kg)", FilterManager.instance().createWeightDictionary());
            mWeightDialog.setOnSelectListener(new BaseWheelDialog.OnWheelViewSelectListener() {
                @Override
                public void onSelected(BaseStringBean wheelLeft, BaseStringBean wheelMiddle, BaseStringBean wheelRight) {
                    weight = wheelLeft.getWheelString();
                    mSsvWeight.setText(String.format("%s%s", weight, "kg"));
                }
            });
            mHeightDialog = new StringWheelDialog<>(this, "身高(cm)", FilterManager.instance().createHeightDictionary());
            mHeightDialog.setOnSelectListener(new BaseWheelDialog.OnWheelViewSelectListener() {
                @Override
                public void onSelected(BaseStringBean wheelLeft, BaseStringBean wheelMiddle, BaseStringBean wheelRight) {
                    height = wheelLeft.getWheelString();
                    mSsvHeight.setText(String.format("%s%s", height, "cm"));
                }
            });
            mWishDialog = new StringWheelDialog<>(this, "选择心愿", mDictionary.wish);
            mWishDialog.setOnSelectListener(new BaseWheelDialog.OnWheelViewSelectListener() {
                @Override
                public void onSelected(BaseStringBean wheelLeft, BaseStringBean wheelMiddle, BaseStringBean wheelRight) {
                    // The id is what submit sends as the choice; the label is shown and also
                    // passed to submit.
                    wish = wheelLeft.getWheelItemId();
                    wishStr = wheelLeft.getWheelString();
                    mSsvWish.setText(wheelLeft.getWheelString());
                }
            });
        } else {
            mHelpDialog = new StringWheelDialog<>(this, "选择赞助类型", mDictionary.help);
            mHelpDialog.setOnSelectListener(new BaseWheelDialog.OnWheelViewSelectListener() {
                @Override
                public void onSelected(BaseStringBean wheelLeft, BaseStringBean wheelMiddle, BaseStringBean wheelRight) {
                    help = wheelLeft.getWheelItemId();
                    helpStr = wheelLeft.getWheelString();
                    mSsvHelp.setText(wheelLeft.getWheelString());
                }
            });
            // The third argument is false here, as it is for the city dialog below.
            mIndustryDialog = new IndustryWheelDialog(this, mDictionary.industry, false);
            mIndustryDialog.setOnSelectListener(new BaseWheelDialog.OnWheelViewSelectListener() {
                @Override
                public void onSelected(BaseStringBean wheelLeft, BaseStringBean wheelMiddle, BaseStringBean wheelRight) {
                    String industryLeft = wheelLeft.getWheelString();
                    industryId = wheelLeft.getWheelItemId();
                    mSsvIndustry.setText(industryLeft);
                    industry = mSsvIndustry.getText();
                }
            });
        }
        // Built for every role and last, so mCityDialog becomes non-null only once all of this
        // role's dialogs exist.
        mCityDialog = DialogFactory.getCityDialog(this, mDictionary.district, false);
        mCityDialog.setOnSelectListener(new BaseWheelDialog.OnWheelViewSelectListener() {
            @Override
            public void onSelected(BaseStringBean wheelLeft, BaseStringBean wheelMiddle, BaseStringBean wheelRight) {
                // Only the left (province) and middle (city) wheels are read; the right wheel's
                // value is ignored.
                province = wheelLeft.getWheelItemId();
                city = wheelMiddle.getWheelItemId();
                provinceStr = wheelLeft.getWheelString();
                cityStr = wheelMiddle.getWheelString();
                mSsvCity.setText(String.format("%s/%s", wheelLeft.getWheelString(), wheelMiddle.getWheelString()));
            }
        });
    }

    @Override
    public void exitThisPage() {
        finish();
    }

    @Override
    public void gotoUploadVideoPage() {
        Intent intent = new Intent(this, VideoVerifyActivity.class);
        startActivity(intent);
    }

    @Override
    public void backToLoginPageAndAutoLogin() {
        // Posts the login type from LoginInfo in a CompleteUserInfoEvent, then closes this page.
        EventBus.getDefault().post(new CompleteUserInfoEvent(mLoginInfo.loginType));
        finish();
    }

    @Override
    public void enterToVideoVerifyPage() {
        // The confirm button leads straight into the permission request for video capture.
        showMessageDialog("需要经过审核并成功后才可以使用APP", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermission();
            }
        });
    }

    @AfterPermissionGranted(4)
    public void requestPermission() {
        // The FINISH_FILL_INFO_PAGE event goes out before the permission result, so it is posted
        // whether or not permission is granted.
        EventBus.getDefault().post(new Event(Event.FINISH_FILL_INFO_PAGE));
        PermissionUtil.startCaptureVideo(this, this, new OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                startVideoVerify();
                // releaseReference runs in both branches once the result is handled.
                PermissionUtil.releaseReference();
            }

            @Override
            public void onPermissionDenied() {
                showFailedToast("权限不足");
                PermissionUtil.releaseReference();
            }
        });
    }

    public void startVideoVerify() {
        // The page is finished first; this activity is still used as the context for starting
        // verification.
        finish();//结束当前页面
        VideoVerifyActivity.start(this);
    }

    @Override
    public void onCheckNicknameCallback(boolean enable) {
        // On success the button stays disabled while submit runs; setNextButtonEnable can turn it
        // back on afterwards.
        if (enable) {
            submit();
        } else {
            mRbNext.setEnabled(true);
        }
    }

    @Override
    public void setNextButtonEnable(boolean enable) {
        mRbNext.setEnabled(enable);
    }

    /**
     * Two arguments after nickname are always null. Role 1 sends the wish id and label, other
     * roles the help id and label. Fields for the other role are never set, so weight and height
     * are null for other roles and industry fields are null for role 1.
     */
    private void submit() {
        //提交
        getPresenter().submitUserInfo(nickname, null, null, avatar,
                year, month, day, weight, sex, height, city, cityStr, province, provinceStr,
                role == 1 ? wish : help, role == 1 ? wishStr : helpStr, role, industryId, industry);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denied permissions for any request code go to PermissionUtil along with this activity.
        PermissionUtil.onPermissionsDenied(this, requestCode, perms);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the selected values are saved; row texts, dialogs and the avatar image are not
        // rebuilt from them here.
        outState.putString("province", province);
        outState.putString("city", city);
        outState.putString("year", year);
        outState.putString("month", month);
        outState.putString("weight", weight);
        outState.putString("height", height);
        outState.putString("wish", wish);
        outState.putString("help", help);
        outState.putString("nickname", nickname);
        outState.putInt("sex", sex);
        outState.putInt("role", role);
        outState.putString("day", day);
        outState.putString("avatar", avatar);
        outState.putString("provinceStr", provinceStr);
        outState.putString("cityStr", cityStr);
        outState.putString("helpStr", helpStr);
        outState.putString("wishStr", wishStr);
        outState.putString("industryId", industryId);
        outState.putString("industry", industry);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Each string falls back to its current value when its key is missing.
        if (null != savedInstanceState) {
            province = savedInstanceState.getString("province", province);
            city = savedInstanceState.getString("city", city);
            year = savedInstanceState.getString("year", year);
            month = savedInstanceState.getString("month", month);
            weight = savedInstanceState.getString("weight", weight);
            height = savedInstanceState.getString("height", height);
            wish = savedInstanceState.getString("wish", wish);
            help = savedInstanceState.getString("help", help);
            nickname = savedInstanceState.getString("nickname", nickname);
            sex = savedInstanceState.getInt("sex", sex);
            // Unlike the other fields, role has no fallback and becomes 0 if the key is absent.
            role = savedInstanceState.getInt("role");
            day = savedInstanceState.getString("day", day);
            avatar = savedInstanceState.getString("avatar", avatar);
            provinceStr = savedInstanceState.getString("provinceStr", provinceStr);
            cityStr = savedInstanceState.getString("cityStr", cityStr);
            helpStr = savedInstanceState.getString("helpStr", helpStr);
            wishStr = savedInstanceState.getString("wishStr", wishStr);
            industryId = savedInstanceState.getString("industryId", industryId);
            industry = savedInstanceState.getString("industry", industry);
        }
    }
}
