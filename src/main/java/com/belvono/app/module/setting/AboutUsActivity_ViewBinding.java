/*
 * Butter Knife binding for AboutUsActivity. The constructor resolves three required views into the
 * activity's fields, and unbind clears them again.
 */
package com.belvono.app.module.setting;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> extends BaseCompatActivity_ViewBinding<T> {
  public AboutUsActivity_ViewBinding(T target, Finder finder, Object source) {
    // The base binding runs first. It keeps the target that unbind reads back later.
    super(target, finder, source);

    // findRequiredViewAsType fails if the id is absent from the layout or the view is not of the
    // given type. The quoted text names the field for that error.
    target.mRivAvatar = finder.findRequiredViewAsType(source, R.id.riv_avatar, "field 'mRivAvatar'", ImageView.class);
    target.mTvVersion = finder.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mTvCopyright = finder.findRequiredViewAsType(source, R.id.tv_copyright, "field 'mTvCopyright'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind(), so this local reference is still available for
    // nulling the fields afterwards.
    T target = this.target;
    super.unbind();

    target.mRivAvatar = null;
    target.mTvVersion = null;
    target.mTvCopyright = null;
  }
}
