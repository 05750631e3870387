/*
 * Lets the user view and edit their profile, bind social accounts and save the result through
 * UserProfilePresenter. bindView sets which fields show from App.getRole(), bindData starts the
 * presenter queries, and bindEvent wires the date, sex and text inputs. The contract callbacks
 * build the remaining wheel dialogs, fill the form and mark bound accounts. Each picker writes
 * into plain fields, and submit() passes them all to saveUserProfile. The changed flag and the
 * loaded nickname decide whether leaving needs a confirmation, and the same fields are carried
 * through the saved instance state.
 */
package com.belvono.app.module.person;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.app.App;
import com.belvono.app.R;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.core.event.SubmitProfileEvent;
import com.belvono.app.core.manager.FilterManager;
import com.belvono.app.core.manager.permission.AfterPermissionGranted;
import com.belvono.app.core.manager.permission.OnPermissionListener;
import com.belvono.app.core.manager.social.SocialManager;
import com.belvono.app.module.basic.bean.EducationDictionary;
import com.belvono.app.module.basic.bean.HeightDictionary;
import com.belvono.app.module.basic.bean.HelpDictionary;
import com.belvono.app.module.basic.bean.IncomeDictionary;
import com.belvono.app.module.basic.bean.ProfileDictionary;
import com.belvono.app.module.basic.bean.WeightDictionary;
import com.belvono.app.module.basic.bean.WishDictionary;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.module.person.bean.OpenLoginDTO;
import com.belvono.app.module.person.contract.UserProfileContract;
import com.belvono.app.module.person.presenter.UserProfilePresenter;
import com.belvono.app.utils.ImageLoader;
import com.belvono.app.utils.NameLengthFilter;
import com.belvono.app.utils.NameTextWatcher;
import com.belvono.app.utils.PermissionUtil;
import com.belvono.app.utils.PhotoUtil;
import com.belvono.app.widget.RoundButton;
import com.belvono.app.widget.SimpleAuthView;
import com.belvono.app.widget.SimpleSettingsView;
import com.belvono.app.widget.dialog.BaseStringBean;
import com.belvono.app.widget.dialog.BaseWheelDialog;
import com.belvono.app.widget.dialog.DialogFactory;
import com.belvono.app.widget.dialog.IndustryWheelDialog;
import com.belvono.app.widget.dialog.LoadingDialog;
import com.belvono.app.widget.dialog.StringWheelDialog;
import com.belvono.mq.tools.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserProfileActivity extends BaseIntricateActivity<UserProfilePresenter> implements UserProfileContract.View {

    @BindView(R.id.iv_avatar)
    RoundedImageView mIvAvatar;
    @BindView(R.id.et_nickname)
    EditText mEtNickname;
    @BindView(R.id.rb_male)
    RadioButton mRbMale;
    @BindView(R.id.rb_female)
    RadioButton mRbFemale;
    @BindView(R.id.rg_sex)
    RadioGroup mRgSex;
    @BindView(R.id.ssv_birthday)
    SimpleSettingsView mSsvBirthday;
    @BindView(R.id.ssv_city)
    SimpleSettingsView mSsvCity;
    @BindView(R.id.ssv_height)
    SimpleSettingsView mSsvHeight;
    @BindView(R.id.ssv_weight)
    SimpleSettingsView mSsvWeight;
    @BindView(R.id.ssv_education)
    SimpleSettingsView mSsvEducation;
    @BindView(R.id.ssv_income)
    SimpleSettingsView mSsvIncome;
    @BindView(R.id.ssv_industry)
    SimpleSettingsView mSsvIndustry;
    @BindView(R.id.et_skill)
    EditText mEtSkill;
    @BindView(R.id.et_hobby)
    EditText mEtHobby;
    @BindView(R.id.ssv_wish_help)
    SimpleSettingsView mSsvWishHelp;
    @BindView(R.id.sav_wechat)
    SimpleAuthView mSavWechat;
    @BindView(R.id.sav_qq)
    SimpleAuthView mSavQq;
    @BindView(R.id.sav_weibo)
    SimpleAuthView mSavWeibo;
    @BindView(R.id.sav_alipay)
    SimpleAuthView mSavAlipay;
    @BindView(R.id.rb_save)
    RoundButton mRbSave;
    /**
     * Both role branches in bindView hide this row and its divider, but mEtSkill's text is still
     * passed to saveUserProfile.
     */
    @BindView(R.id.ll_skill)
    View mViewSkill;
    @BindView(R.id.line_skill)
    View lineSkill;

    /**
     * Labels of the avatar source list; their order must match the positions handled by
     * mCameraListener, where 0 starts the camera and 1 the album.
     */
    private String[] mCameraArray;
    /**
     * Created on the first avatar tap through DialogFactory and reused on later taps.
     */
    private AlertDialog mCameraDialog;
    private AdapterView.OnItemClickListener mCameraListener;

    /**
     * Set by the social-account click cases right before startForAuth; the permission callback
     * reads it when calling bindThirdLogin, so it must be assigned first.
     */
    int authType;
    private BaseWheelDialog mBirthdayDialog;
    private BaseWheelDialog mCityDialog;
    /**
     * Also serves as the readiness flag: the loading dialog's dismiss listener closes the page if
     * this is still null, meaning setProfileDictionaryData has not run.
     */
    private StringWheelDialog<HeightDictionary> mHeightDialog;
    private StringWheelDialog<WeightDictionary> mWeightDialog;
    private StringWheelDialog<EducationDictionary> mEducationDialog;
    private StringWheelDialog<IncomeDictionary> mIncomeDialog;
    private IndustryWheelDialog mIndustryDialog;
    private StringWheelDialog<HelpDictionary> mHelpDialog;
    private StringWheelDialog<WishDictionary> mWishDialog;
    /**
     * Copied from App.getRole() in bindView; the value 1 selects the weight and wish controls, any
     * other value the education, income, industry and help ones.
     */
    private int role;
    private String mWishHelpTitle;
    /**
     * Nickname as loaded from the profile; save and back compare the edit box against it to decide
     * on a duplicate-name check or an unsaved-changes prompt.
     */
    private String orginName;
    //birthday
    private String month;
    private String year;
    private String day;
    //city
    private String cityStr;
    /**
     * Id of the chosen city, sent together with the cityStr and provinceStr names.
     */
    private String city;
    private String provinceStr;
    //sex
    private int sex;
    /**
     * Either the avatar string from the loaded profile or the local path of a freshly cropped
     * photo; passed to saveUserProfile and to SubmitProfileEvent.
     */
    private String avatar;
    //others
    private String height;
    /**
     * Numeric education from the loaded profile, used for display and saved state; submit sends
     * educationId instead.
     */
    private int education;
    private String educationId;
    private String weight;
    private String income;
    private String incomeId;
    private String industry;
    private String industryId;
    private String wish; //请求参数
    /**
     * Display text of the chosen wish, while wish holds its id; help and helpStr pair the same
     * way.
     */
    private String wishStr;
    private String help;
    private String helpStr;
    private LoadingDialog mProgressDialog;
    /**
     * Set by every picker and the sex listener, cleared after the profile loads and after a
     * successful save; onBackPressed reads it.
     */
    private boolean changed;//修改标志

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_profile;
    }

    @NonNull
    @Override
    public UserProfilePresenter bindPresenter() {
        return new UserProfilePresenter(this);
    }

    @Override
    protected void bindView() {
        getToolBarX().setDisplayHomeAsUpEnabled(true).setTitle("个人资料");
        // When the loading dialog closes and mHeightDialog was never built, the dictionary
        // callback has not run, so the page reports the failure and finishes instead of leaving
        // pickers that ignore taps.
        mProgressDialog = new LoadingDialog();
        mProgressDialog.setOnDismissListener(dialog -> {
            if (mHeightDialog == null) {
                showFailedToast("数据拉取失败,请重试!");
                finish();
            }
        });
        // The reveal controller receives the loading dialog, so its dismiss listener above runs
        // when that controller closes it.
        getRevealController().setProgressDialog(mProgressDialog);

        role = App.getRole();
        // Role 1 gets weight and the wish picker; other roles get education, industry, income and
        // the help picker. The wish/help row's label and the dialog title follow the same split.
        if (role == 1) {
            mViewSkill.setVisibility(View.GONE);
            lineSkill.setVisibility(View.GONE);
            mSsvWeight.setVisibility(View.VISIBLE);
            mSsvEducation.setVisibility(View.GONE);
            mSsvIndustry.setVisibility(View.GONE);
            mSsvIncome.setVisibility(View.GONE);
            mWishHelpTitle = "选择心愿";
            mSsvWishHelp.setLabel("赞助心愿");
        } else {
            mViewSkill.setVisibility(View.GONE);
            lineSkill.setVisibility(View.GONE);
            mSsvWeight.setVisibility(View.GONE);
            mSsvEducation.setVisibility(View.VISIBLE);
            mSsvIndustry.setVisibility(View.VISIBLE);
            mSsvIncome.setVisibility(View.VISIBLE);
            mWishHelpTitle = "选择赞助类型";
            mSsvWishHelp.setLabel("赞助类型");
        }
    }


    @Override
    protected void bindData() {
        super.bindData();
        // Starts the dictionary, profile and bound-account queries; pickers that depend on
        // dictionary data stay null until setProfileDictionaryData builds them, which is why
        // onClick null-checks each one.
        getPresenter().queryUserProfileDictionaryData();
        getPresenter().queryUserProfileInfo();
        getPresenter().queryThirdProfileData();

        mCameraArray = new String[]{"拍照", "相册"};
        // Positions 0 and 1 correspond to the two entries of mCameraArray; other positions do
        // nothing.
        mCameraListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        startCamera();
                        break;
                    case 1:
                        startAlbum();
                        break;
                }
            }
        };
    }

    /**
     * Starts album picking for the avatar through PermissionUtil, passing this activity both as
     * host and as callback.
     */
    @AfterPermissionGranted(2)
    public void startAlbum() {
        PermissionUtil.startAlbumForHeader(this, this);
    }

    /**
     * Same as startAlbum but for the camera; chosen from position 0 of the avatar list.
     */
    @AfterPermissionGranted(50)
    public void startCamera() {
        PermissionUtil.startCameraForHeader(this, this);
    }

    @AfterPermissionGranted(7)
    public void startForAuth() {
        PermissionUtil.givePermissionForUMENG(this, this, "第三方账号授权", new OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                if (getPresenter() != null) {
                    getPresenter().bindThirdLogin(UserProfileActivity.this, authType);
                }
                PermissionUtil.releaseReference();
            }

            @Override
            public void onPermissionDenied() {
                showFailedToast("权限不足");
                PermissionUtil.releaseReference();
            }
        });
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        PermissionUtil.onPermissionsDenied(this, requestCode, perms);
    }


    @Override
    protected void bindEvent() {
        // The date dialog depends on role, so it relies on bindView having set role beforehand.
        mBirthdayDialog = DialogFactory.getDateDialog(this, role);
        mBirthdayDialog.setOnSelectListener(new BaseWheelDialog.OnWheelViewSelectListener() {
            @Override
            public void onSelected(BaseStringBean selectL, BaseStringBean selectM, BaseStringBean selectR) {
                // Left, middle and right wheels give year, month and day as strings; picking
                // "1990", "5" and "12" shows "1990-5-12" and stores the three parts for submit.
                year = selectL.getWheelString();
                month = selectM.getWheelString();
                day = selectR.getWheelString();
                mSsvBirthday.setText(String.format("%s-%s-%s", year, month, day));
                changed = true;
            }
        });


        mRgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked female button maps to 2 and anything else to 1. The listener also
                // fires on programmatic setChecked, which is why the profile loader resets changed
                // after checking a button.
                if (checkedId == mRbFemale.getId()) {
                    sex = 2;
                } else {
                    sex = 1;
                }
                changed = true;
            }
        });


        getToolBarX().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing the toolbar arrow through onBackPressed gives it the same
                // unsaved-changes prompt as the system back key.
                onBackPressed();
            }
        });


        // Each of the three text fields gets a NameLengthFilter with 12 as its argument.
        mEtNickname.setFilters(new InputFilter[]{new NameLengthFilter(12)});
        mEtSkill.setFilters(new InputFilter[]{new NameLengthFilter(12)});
        mEtHobby.setFilters(new InputFilter[]{new NameLengthFilter(12)});

        // Only the nickname field also gets a NameTextWatcher.
        mEtNickname.addTextChangedListener(new NameTextWatcher(mEtNickname, false));
    }

    /**
     * Starts this screen with startActivityForResult under the caller's request code.
     */
    public static void startForResult(Activity context, int requestCode) {
        Intent starter = new Intent(context, UserProfileActivity.class);
        context.startActivityForResult(starter, requestCode);
    }

    @OnClick({R.id.iv_avatar, R.id.ssv_birthday, R.id.ssv_city, R.id.ssv_industry,
            R.id.ssv_skill, R.id.ssv_height, R.id.ssv_weight, R.id.ssv_education,
            R.id.ssv_income, R.id.ssv_wish_help, R.id.sav_wechat, R.id.sav_qq, R.id.sav_weibo,
            R.id.rb_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                // The first tap creates the dialog through DialogFactory and does not call show
                // here; later taps reuse and show the cached dialog.
                if (mCameraDialog == null) {
                    mCameraDialog = DialogFactory.getBottomListDialog(this, mCameraArray, mCameraListener);
                } else {
                    mCameraDialog.show();
                }
                break;
            case R.id.ssv_birthday:
                {
                    // Pickers may still be null until their data is built, so each case
                    // null-checks and ignores the tap.
                    if (mBirthdayDialog != null) {
                        mBirthdayDialog.show();
                        // The start index is set after show and differs by role, so the wheel
                        // opens at that preset position rather than at the previously chosen date.
                        mBirthdayDialog.setCurrentItemIndex(role == 1 ? 79 : 69);
                    }
                }
                break;
            case R.id.ssv_city:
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
                    // Height and weight are likewise moved to index 20 on every open.
                    mHeightDialog.setCurrentItemIndex(20);
                }
                break;
            case R.id.ssv_weight:
                if (mWeightDialog != null) {
                    mWeightDialog.show();
                    mWeightDialog.setCurrentItemIndex(20);
                }
                break;
            case R.id.ssv_education:
                if (mEducationDialog != null) {
                    mEducationDialog.show();
                }
                break;
            case R.id.ssv_income:
                if (mIncomeDialog != null) {
                    mIncomeDialog.show();
                }
                break;
            case R.id.ssv_wish_help:
                // One row serves both roles: role 1 opens the wish list and others the help list,
                // matching the label set in bindView.
                if (role == 1) {
                    if (mWishDialog != null) {
                        mWishDialog.show();
                    }
                } else {
                    if (mHelpDialog != null) {
                        mHelpDialog.show();
                    }
                }
                break;
            case R.id.sav_wechat:
                // For each account row, an already-bound row only shows a toast, a missing app
                // shows the uninstall message, and otherwise authType is set to the row's code
                // before the permission flow starts. The codes 1, 2 and 3 match those
                // bindThirdForViewStatus handles.
                if(mSavWechat.isAuth()){
                    showToast("已授权");
                }else {
                    if(!SocialManager.isWechatInstall(this)){
                        showMessageDialog(getString(R.string.third_app_uninstall, ""));
                    }else {
                        authType = 1;
                        startForAuth();
                    }
                }
                break;
            case R.id.sav_qq:
                if(mSavQq.isAuth()){
                    showToast("已授权");
                }else {
                    if(!SocialManager.isQQInstall(this)){
                        showMessageDialog(getString(R.string.third_app_uninstall, ""));
                    }else {
                        authType = 2;
                        startForAuth();
                    }
                }
                break;
            case R.id.sav_weibo:
                if(mSavWeibo.isAuth()){
                    showToast("已授权");
                }else {
                    if(!SocialManager.isSinaInstall(this)){
                        showMessageDialog(getString(R.string.third_app_uninstall, ""));
                    }else {
                        authType = 3;
                        startForAuth();
                    }
                }
                break;
            case R.id.rb_save: {
                // Disabled first so repeated taps cannot start a second save;
                // onCheckNicknameCallback, onUserProfileSubmitSuccess and setSaveButtonEnable can
                // turn it back on.
                mRbSave.setEnabled(false);
                // Only a non-empty nickname that differs from orginName goes through the duplicate
                // check. With "Ann" loaded, keeping "Ann" or clearing the field saves at once,
                // while typing "Bob" waits for onCheckNicknameCallback.
                if (StringUtil.isNotEmpty(mEtNickname.getText()) && !mEtNickname.getText().toString().equals(orginName)) {
                    getPresenter().checkDuplexNickname(mEtNickname.getText().toString());
                } else {
                    submit();
                }
            }
            break;
        }
    }

    /**
     * Sends the three edit texts plus every tracked field as it stands, so a field neither loaded
     * nor picked goes as null. The argument order must match saveUserProfile's parameters, since
     * many neighbours are plain Strings that the compiler cannot tell apart.
     */
    private void submit() {
        getPresenter().saveUserProfile(mEtNickname.getText().toString(), mEtHobby.getText().toString(), mEtSkill.getText().toString(),
                sex, year, month, day, city, provinceStr, cityStr, educationId, incomeId, income, industryId, industry, help, helpStr, wish, wishStr,
                height, weight, avatar);
    }

    @Override
    public void setProfileDictionaryData(ProfileDictionary dictionary) {
        // Height values come from FilterManager rather than the dictionary, and this dialog is
        // built for every role; its non-null state is what the loading dialog's dismiss check
        // looks for.
        mHeightDialog = new StringWheelDialog<>(this, "身高(cm)", FilterManager.instance().createHeightDictionary());
        mHeightDialog.setOnSelectListener(new BaseWheelDialog.OnWheelViewSelectListener() {
            @Override
            public void onSelected(BaseStringBean selectL, BaseStringBean selectM, BaseStringBean selectR) {
                height = selectL.getWheelString();
                // Picking "170" stores height as "170" and shows "170cm".
                mSsvHeight.setText(String.format("%s%s", height, "cm"));
                changed = true;
            }
        });

        if (role == 1) {
            // Only the current role's dialogs are created; the others stay null, and onClick's
            // null checks skip them.
            mWishDialog = new StringWheelDialog<>(this, mWishHelpTitle, dictionary.wish);
            mWishDialog.setOnSelectListener(new BaseWheelDialog.OnWheelViewSelectListener() {
                @Override
                public void onSelected(BaseStringBean selectL, BaseStringBean selectM, BaseStringBean selectR) {
                    // The item id goes into the request field and the wheel text is kept in
                    // wishStr for submit and saved state.
                    wish = selectL.getWheelItemId();
                    wishStr = selectL.getWheelString();
                    mSsvWishHelp.setText(selectL.getWheelString());
                    changed = true;
                }
            });
            mWeightDialog = new StringWheelDialog<>(this, "体重(kg)", FilterManager.instance().createWeightDictionary());
            mWeightDialog.setOnSelectListener(new BaseWheelDialog.OnWheelViewSelectListener() {
                @Override
                public void onSelected(BaseStringBean selectL, BaseStringBean selectM, BaseStringBean selectR) {
                    weight = selectL.getWheelString();
                    mSsvWeight.setText(String.format("%s%s", weight, "kg"));
                    changed = true;
                }
            });
        } else {
            mHelpDialog = new StringWheelDialog<>(this, mWishHelpTitle, dictionary.help);
            mHelpDialog.setOnSelectListener(new BaseWheelDialog.OnWheelViewSelectListener() {
                @Override
                public void onSelected(BaseStringBean selectL, BaseStringBean selectM, BaseStringBean selectR) {
                    help = selectL.getWheelItemId();
                    helpStr = selectL.getWheelString();
                    mSsvWishHelp.setText(selectL.getWheelString());
                    changed = true;
                }
            });
            //年收入
            mIncomeDialog = new StringWheelDialog<>(this, "年收入(万)", dictionary.income);
            // Income keeps both the display text and its id, and both are submitted.
            mIncomeDialog.setOnSelectListener(new BaseWheelDialog.OnWheelViewSelectListener() {
                @Override
                public void onSelected(BaseStringBean selectL, BaseStringBean selectM, BaseStringBean selectR) {
                    income = selectL.getWheelString();
                    incomeId = selectL.getWheelItemId();
                    mSsvIncome.setText(String.format("%s", income));
                    changed = true;
                }
            });
            //行业
            mIndustryDialog = new IndustryWheelDialog(UserProfileActivity.this, dictionary.industry, false);
            mIndustryDialog.setOnSelectListener(new BaseWheelDialog.OnWheelViewSelectListener() {
                @Override
                public void onSelected(BaseStringBean selectL, BaseStringBean selectM, BaseStringBean selectR) {
                    final String industryLeft = selectL.getWheelString();
                    industryId = selectL.getWheelItemId();
                    mSsvIndustry.setText(industryLeft);
                    // The industry text is read back from the row after setting it, so industry
                    // matches what the row shows.
                    industry = mSsvIndustry.getText();
                    changed = true;
                }
            });
            //教育背景
            mEducationDialog = new StringWheelDialog<>(this, "选择教育背景", EducationDictionary.createEducationList());
            // Uses the same EducationDictionary that turns the loaded number into text; the picked
            // text is only shown, and just its id is stored for submit.
            mEducationDialog.setOnSelectListener(new BaseWheelDialog.OnWheelViewSelectListener() {
                @Override
                public void onSelected(BaseStringBean selectL, BaseStringBean selectM, BaseStringBean selectR) {
                    final String education = selectL.getWheelString();
                    educationId = selectL.getWheelItemId();
                    mSsvEducation.setText(education);
                    changed = true;
                }
            });
        }

        // Built for every role; only the left and middle wheels are used, so picking province "A"
        // and city "B" shows "A/B" and takes the city id from the middle wheel.
        mCityDialog = DialogFactory.getCityDialog(this, dictionary.district, false);
        mCityDialog.setOnSelectListener(new BaseWheelDialog.OnWheelViewSelectListener() {
            @Override
            public void onSelected(BaseStringBean selectL, BaseStringBean selectM, BaseStringBean selectR) {
                provinceStr = selectL.getWheelString();
                cityStr = selectM.getWheelString();
                city = selectM.getWheelItemId();
                mSsvCity.setText(String.format("%s/%s", selectL.getWheelString(), selectM.getWheelString()));
                changed = true;
            }
        });
    }

    @Override
    public void exitThisPage() {
        finish();
    }

    @Override
    public void bindThirdStatus(List<OpenLoginDTO> data) {
        // A null or empty list leaves every account row in its default state.
        if(data == null || data.size() == 0){
            return;
        }
        // Each entry marks the row for its platform value; values outside the switch fall through
        // untouched.
        for (OpenLoginDTO dto : data){
            int type = dto.platform;
            bindThirdForViewStatus(type);
        }
    }

    // 1: WeChat, 2: QQ, 3: Weibo
    private void bindThirdForViewStatus(int type){
        // Only ever turns rows on; nothing here clears a bound state.
        switch (type){
            case 1:
                mSavWechat.setAuth(true);
                break;
            case 2:
                mSavQq.setAuth(true);
                break;
            case 3:
                mSavWeibo.setAuth(true);
                break;
        }
    }

    @Override
    public void bindThirdStatusCallback(int type, Boolean data) {
        // On success the same row marking as the initial load is reused with the type passed back.
        if(data){
            bindThirdForViewStatus(type);
        }else {
            showToast("绑定失败");
        }
    }

    @Override
    public void onUserProfileSubmitSuccess(User user) {
        // A null user counts as failure: the save button comes back and the page stays open.
        if (user != null) {
            showSuccessToast("资料更新成功!");
            changed = false;
            // The event carries the current avatar, which is the cropped local path if one was
            // chosen, and the edited nickname.
            EventBus.getDefault().post(new SubmitProfileEvent(avatar, mEtNickname.getText().toString()));
            finish();
        } else {
            mRbSave.setEnabled(true);
        }
    }

    @Override
    public void onQueryUserProfileSuccess(final User user) {
        // An empty avatar leaves the current image and the avatar field as they were.
        if (!StringUtil.isEmpty(user.avatar)) {
            ImageLoader.avatar(this, mIvAvatar, user.avatar);
            avatar = user.avatar;
        }
        // Baseline for the nickname comparisons in the save case and in onBackPressed.
        orginName = user.nickname;
        mEtNickname.setText(user.nickname);
        if (!TextUtils.isEmpty(mEtNickname.getText())) {
            // Places the cursor after the loaded name.
            mEtNickname.setSelection(mEtNickname.getText().length());
        }
        // The gender is copied even when it is neither 1 nor 2, in which case no button gets
        // checked.
        sex = user.gender;
        if (user.gender == 1) {
            mRbMale.setChecked(true);
        } else if (user.gender == 2) {
            mRbFemale.setChecked(true);
        }
        // checking the loaded sex ran the sex group's listener: that is no change by the user
        changed = false;

        mEtHobby.setText(user.hobby);
        mEtSkill.setText(user.skill);
        // With parts "1990", "5" and "12" the row shows "1990-5-12", and the same parts seed year,
        // month and day so an untouched birthday is resent unchanged.
        mSsvBirthday.setText(String.format("%s-%s-%s", user.birthYear, user.birthMonth, user.birthDay));
        year = user.birthYear;
        month = user.birthMonth;
        day = user.birthDay;
        // The city text is shown only when both names are non-empty, while the city id is copied
        // in either case.
        if (StringUtil.isNotEmpty(user.province) && StringUtil.isNotEmpty(user.city)) {
            mSsvCity.setText(String.format("%s/%s", user.province, user.city));
        }
        city = user.cityId;
        education = user.education;
        mSsvEducation.setText(EducationDictionary.parseEducation(education));
        educationId = String.valueOf(user.education);
        // Height and weight arrive as numbers here; 170 shows "170cm" and stores "170".
        mSsvHeight.setText(String.format("%dcm", user.height));
        height = String.valueOf(user.height);
        mSsvWeight.setText(String.format("%dkg", user.weight));
        weight = String.valueOf(user.weight);
        mSsvIncome.setText(user.income);
        incomeId = user.incomeId;
        mSsvIndustry.setText(user.industry);
        industryId = user.industryId;
        mSsvWishHelp.setText(user.wish);
        // Both wish and help take wishId, so whichever one the current role's request uses carries
        // the loaded value.
        wish = user.wishId;
        help = user.wishId;
    }

    @Override
    public void onCheckNicknameCallback(boolean checked) {
        // True lets the pending save go ahead; false only restores the save button.
        if (checked) {
            submit();
        } else {
            mRbSave.setEnabled(true);
        }
    }

    @Override
    public void setSaveButtonEnable(boolean enable) {
        // Lets the presenter enable or disable the save button directly.
        mRbSave.setEnabled(enable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to SocialManager and PhotoUtil before the local check, whatever its
        // request code or outcome.
        SocialManager.onActivityResult(this, requestCode, resultCode, data);
        PhotoUtil.onActivityResult(this, requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Only a successful crop is handled here: its "path" extra becomes the avatar,
                // shown from local storage and later submitted. A missing extra leaves the
                // previous avatar.
                case PhotoUtil.INTENT_REQUEST_CODE_CROP:
                    String result = data.getStringExtra("path");
                    if (result != null) {
                        avatar = result;
                        ImageLoader.displayLocalPhoto(this, mIvAvatar, result);
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Typing in the nickname never sets changed, so the name is compared with orginName
        // separately; confirming in the dialog finishes without saving.
        if (changed || !mEtNickname.getText().toString().equals(orginName)) {
            showMessageDialogWithCancel("您的资料尚未保存，是否离开当前页", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the picker-derived fields and flags under keys named after them; the dialogs
        // themselves are not stored here.
        outState.putString("year", year);
        outState.putString("month", month);
        outState.putString("day", day);
        outState.putInt("sex", sex);
        outState.putString("weight", weight);
        outState.putString("height", height);
        outState.putString("wish", wish);
        outState.putString("wishStr", wishStr);
        outState.putString("help", help);
        outState.putString("helpStr", helpStr);
        outState.putString("provinceStr", provinceStr);
        outState.putString("cityStr", cityStr);
        outState.putString("city", city);
        outState.putString("income", income);
        outState.putString("incomeId", incomeId);
        outState.putString("industryId", industryId);
        outState.putString("educationId", educationId);
        outState.putInt("education", education);
        outState.putBoolean("changed", changed);
        outState.putInt("role", role);
        outState.putString("mWishHelpTitle", mWishHelpTitle);
        outState.putString("avatar", avatar);
        outState.putString("industry", industry);
        outState.putString("orginName", orginName);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Each read falls back to the field's current value when its key is absent, except
            // role, which falls back to 0.
            year = savedInstanceState.getString("year", year);
            month = savedInstanceState.getString("month", month);
            day = savedInstanceState.getString("day", day);
            sex = savedInstanceState.getInt("sex", sex);
            weight = savedInstanceState.getString("weight", weight);
            height = savedInstanceState.getString("height", height);
            wish = savedInstanceState.getString("wish", wish);
            wishStr = savedInstanceState.getString("wishStr", wishStr);
            help = savedInstanceState.getString("help", help);
            helpStr = savedInstanceState.getString("helpStr", helpStr);
            provinceStr = savedInstanceState.getString("provinceStr", provinceStr);
            cityStr = savedInstanceState.getString("cityStr", cityStr);
            city = savedInstanceState.getString("city", city);
            income = savedInstanceState.getString("income", income);
            incomeId = savedInstanceState.getString("incomeId", incomeId);
            industryId = savedInstanceState.getString("industryId", industryId);
            educationId = savedInstanceState.getString("educationId", educationId);
            education = savedInstanceState.getInt("education", education);
            changed = savedInstanceState.getBoolean("changed", changed);
            role = savedInstanceState.getInt("role");
            mWishHelpTitle = savedInstanceState.getString("mWishHelpTitle", mWishHelpTitle);
            avatar = savedInstanceState.getString("avatar", avatar);
            industry = savedInstanceState.getString("industry", industry);
            orginName = savedInstanceState.getString("orginName", orginName);
            // After the fields are back, the avatar is redrawn when non-empty, the nickname cursor
            // moves to the end and the sex button for 1 or 2 is checked.
            if(!StringUtil.isEmpty(avatar)){
                ImageLoader.avatar(this, mIvAvatar, avatar);
            }
            if (!TextUtils.isEmpty(mEtNickname.getText())) {
                mEtNickname.setSelection(mEtNickname.getText().length());
            }
            if (sex == 1) {
                mRbMale.setChecked(true);
            } else if (sex == 2) {
                mRbFemale.setChecked(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
