/*
 * Feedback screen. A text watcher keeps a character-count tip in step with the input. The submit
 * button sends the typed text to FeedbackPresenter. onFeedbackCallback shows a message dialog once
 * the presenter reports success, and that dialog's button closes the screen.
 */
package com.belvono.app.module.setting;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.app.R;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.module.setting.contract.FeedbackContract;
import com.belvono.app.module.setting.presenter.FeedbackPresenter;
import com.belvono.app.utils.SimpleTextWatcher;
import com.belvono.app.widget.RoundButton;

public class FeedbackActivity extends BaseIntricateActivity<FeedbackPresenter> implements FeedbackContract.View {
    @BindView(R.id.et_feedback_content)
    EditText mEtFeedbackContent;
    @BindView(R.id.tv_feedback_tip)
    TextView mTvFeedbackTip;
    @BindView(R.id.rb_feedback)
    RoundButton mRbFeedback;

    @Override
    public int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @NonNull
    @Override
    public FeedbackPresenter bindPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    protected void bindView() {
        getToolBarX().setTitle("意见反馈");
    }

    @Override
    protected void bindEvent() {
        mEtFeedbackContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                // The count is the length of the text in UTF-16 chars. For example, 12 typed
                // characters give 至少30个字(12).
                mTvFeedbackTip.setText(String.format("至少30个字(%d)", s.length()));
                // Empty text replaces the counted label with the plain tip, so no (0) is shown.
                if (s.length() == 0) {
                    mTvFeedbackTip.setText("至少30个字");
                }
            }
        });
    }

    /**
     * 启动当前的界面
     *
     * @param context
     */
    public static void startAction(Context context) {
        // Builds an explicit intent for this screen and starts it from the given context.
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }


    @OnClick(R.id.rb_feedback)
    public void onClick() {
        // The text is sent exactly as typed, whatever its length. The 30-character minimum shown
        // in the tip is not checked here.
        getPresenter().submitFeedback(mEtFeedbackContent.getText().toString());
    }

    @Override
    public void onFeedbackCallback(boolean value) {
        // Only a true result opens the confirmation dialog, and its button finishes the activity.
        // A false result leaves the screen and the typed text as they are.
        if (value) {
            showMessageDialog("提交成功，我们将会尽快处理", "我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
