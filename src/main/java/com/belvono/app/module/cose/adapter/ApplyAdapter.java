package com.belvono.app.module.cose.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.belvono.app.R;
import com.belvono.app.core.Constant;
import com.belvono.app.core.event.Event;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.core.manager.UserManager;
import com.belvono.app.module.cose.ApplyActivity;
import com.belvono.app.module.cose.ChatActivity;
import com.belvono.app.module.cose.bean.Apply;
import com.belvono.app.module.home.RequireHomePageActivity;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.utils.ImageLoader;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.widget.RoundButton;
import com.belvono.app.widget.dialog.DialogFactory;
import com.belvono.mq.tools.DateUtil;
import com.belvono.mq.tools.HSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.martin.httputil.handler.DataCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ApplyAdapter extends BaseQuickAdapter<Apply> {

    private ApplyActivity activity;

    public ApplyAdapter(ApplyActivity activity) {
        super(R.layout.item_message, null);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Apply item) {

        RoundedImageView ivIcon = helper.getView(R.id.head_pic);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvNotify = helper.getView(R.id.tv_notify);
        TextView tvNotifyNum = helper.getView(R.id.tv_notify_num);
        TextView tvDate = helper.getView(R.id.tv_date);

        tvDate.setText(DateUtil.dateFormatNotifyImpl(item.getCreatedAt()));
        tvNotifyNum.setVisibility(View.GONE);

        if (TextUtils.isEmpty(item.getNickname())) {
            item.setNickname(UserManager.destroyedNickname());
            item.setAvatar(UserManager.destroyedAvatar());
        }
        if (!TextUtils.isEmpty(item.getAvatar())) {
            ImageLoader.avatar(ivIcon.getContext(), ivIcon, item.getAvatar());
        }

        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                User user = new User();
                if (ProfileStorageUtil.getRole() == Constant.ROLE_SUPPORT) {
                    user.id = item.getApplicant();
                } else {
                    user.id = item.getRespondent();
                }

                user.avatar = item.getAvatar();
                user.nickname = item.getNickname();

                RequireHomePageActivity.start(mContext, user);
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = new User();

                // 角色为 2 时取申请人，否则取被申请人
                if (ProfileStorageUtil.getRole() == Constant.ROLE_SUPPORT) {
                    user.id = item.getApplicant();
                } else {
                    user.id = item.getRespondent();
                }

                user.avatar = item.getAvatar();
                user.nickname = item.getNickname();

                ChatActivity.start(mContext, user);
            }
        });

        tvTitle.setText(item.getNickname());
        tvTitle.setCompoundDrawables(null, null, null, null);
        helper.getView(R.id.btn).setVisibility(View.VISIBLE);

        final RoundButton btnRefuse = helper.getView(R.id.rb_refuse);
        final RoundButton btnAgree = helper.getView(R.id.rb_agree);

        if (item.getStatus() != 0) {
            helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    DialogFactory.getOkCancelDialog(mContext, "删除", "确定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            activity.showProgress();
                            HttpRequestManager.deleteApply(item.getId(), new DataCallback() {
                                @Override
                                public void onSuccess(int i, String s) {
                                    activity.hideProgress();
                                    Result<Boolean> simpleResult = HSON.parse(s, new TypeToken<Result<Boolean>>() {
                                    });
                                    if (simpleResult.isOk() && simpleResult.data) {
                                        EventBus.getDefault().post(new Event(Event.REFRESH_APPLY_LIST));
                                    }
                                }

                                @Override
                                public void onFailed(int i, Call call, Exception e) {
                                    activity.hideProgress();
                                }
                            });
                        }
                    });
                    return false;
                }
            });
        }

        if (ProfileStorageUtil.getRole() == Constant.ROLE_SUPPORT) {
            if (item.getStatus() == 1) {
                btnAgree.setText(R.string.agree);
                btnAgree.setEnabled(false);

                btnRefuse.setText(R.string.refuse);
                btnRefuse.setVisibility(View.GONE);
            } else if (item.getStatus() == 0) {
                btnAgree.setText(R.string.agree);
                btnAgree.setVisibility(View.VISIBLE);
                btnAgree.setEnabled(true);

                btnRefuse.setText(R.string.refuse);
                btnRefuse.setVisibility(View.VISIBLE);
                btnRefuse.setEnabled(true);
            } else {
                btnAgree.setText(R.string.agree);
                btnAgree.setVisibility(View.GONE);

                btnRefuse.setText(R.string.refuse);
                btnRefuse.setVisibility(View.VISIBLE);
                btnRefuse.setEnabled(false);
            }

            tvNotify.setText(item.getNickname() + "申请查看你的动态");

            btnRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.showProgress();
                    HttpRequestManager.updateApply(item.getId(), -1, new DataCallback() {
                        @Override
                        public void onSuccess(int i, String s) {
                            activity.hideProgress();
                            Result<Integer> simpleResult = HSON.parse(s, new TypeToken<Result<Integer>>() {
                            });
                            if (simpleResult.isOk()) {
                                btnRefuse.setEnabled(false);
                                btnAgree.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailed(int i, Call call, Exception e) {
                            activity.hideProgress();
                        }
                    });
                }
            });

            btnAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.showProgress();
                    HttpRequestManager.updateApply(item.getId(), 1, new DataCallback() {
                        @Override
                        public void onSuccess(int i, String s) {
                            activity.hideProgress();
                            Result<Integer> simpleResult = HSON.parse(s, new TypeToken<Result<Integer>>() {
                            });
                            if (simpleResult.isOk()) {
                                btnAgree.setEnabled(false);
                                btnRefuse.setVisibility(View.GONE);
                            } else {
                                activity.showFailedToast(simpleResult.msg);
                            }
                        }

                        @Override
                        public void onFailed(int i, Call call, Exception e) {
                            activity.hideProgress();
                        }
                    });
                }
            });
        } else {
            btnRefuse.setVisibility(View.GONE);
            btnAgree.setVisibility(View.GONE);
            if (item.getStatus() == 1) {
                tvNotify.setText(item.getNickname() + "同意了你的申请啦~");

                btnAgree.setVisibility(View.VISIBLE);
                btnAgree.setText(R.string.check);

                btnAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        User user = new User();
                        user.id = item.getRespondent();
                        RequireHomePageActivity.start(mContext, user);
                    }
                });
            } else if (item.getStatus() == -1) {
                tvNotify.setText(item.getNickname() + "拒绝了你的申请。");
            }
        }
    }
}
