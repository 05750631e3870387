/*
 * Butter Knife binding for FeedbackActivity. The constructor fills the input, tip and button
 * fields and attaches a debounced click listener that calls the activity's onClick. unbind
 * reverses each of these steps.
 */
package com.belvono.app.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.RoundButton;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> extends BaseCompatActivity_ViewBinding<T> {
  /**
   * Keeps the submit button view so that unbind can detach the listener from that same view.
   */
  private View viewFeedback;

  public FeedbackActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mEtFeedbackContent = finder.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'mEtFeedbackContent'", EditText.class);
    target.mTvFeedbackTip = finder.findRequiredViewAsType(source, R.id.tv_feedback_tip, "field 'mTvFeedbackTip'", TextView.class);
    View view;
    // The view is looked up once and used both for the field and for the listener. The description
    // string covers both uses if the id is missing.
    view = finder.findRequiredView(source, R.id.rb_feedback, "field 'mRbFeedback' and method 'onClick'");
    target.mRbFeedback = finder.castView(view, R.id.rb_feedback, "field 'mRbFeedback'", RoundButton.class);
    viewFeedback = view;
    // The debouncing listener ignores repeat clicks that arrive before its reset runs, which
    // limits double submissions from a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind(), so this local reference is still available for
    // clearing the fields.
    T target = this.target;
    super.unbind();

    target.mEtFeedbackContent = null;
    target.mTvFeedbackTip = null;
    target.mRbFeedback = null;

    // The listener is detached before the reference is dropped, so a late click cannot reach a
    // target whose fields are now null.
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
  }
}
