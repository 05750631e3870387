/*
 * Shows a guide screen before video verification: a dark header, an HTML-formatted tip, and a
 * four-cell grid of icons with numbered tips. Tapping the record button posts a RefreshEvent of
 * type 0 and asks for video permissions through PermissionUtils. When they are granted, the screen
 * closes and opens VideoVerifyActivity; when they are denied, it shows a toast. GuideAdapter
 * builds each grid cell from parallel icon and tip arrays and replaces each tip's leading space
 * with a NumberDrawable image.
 */
package com.belvono.app.module.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.app.R;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.event.RefreshEvent;
import com.belvono.app.core.manager.permission.PermissionCallback;
import com.belvono.app.core.manager.permission.PermissionRequest;
import com.belvono.app.module.login.bean.LoginInfo;
import com.belvono.app.util.PermissionUtils;
import com.belvono.app.widget.NumberDrawable;
import com.belvono.app.widget.RoundButton;
import com.belvono.app.widget.HalfArcDrawable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoVerifyGuideActivity extends BaseIntricateActivity<BasePresenter> {

	@BindView(R.id.rb_record)
	RoundButton mRbRecord;
	@BindView(R.id.grid)
	GridView mGridView;
	@BindView(R.id.topView)
	LinearLayout mTopView;
	@BindView(R.id.tv_video_verify_tip)
	TextView mTextView;

	@Override
	public int getContentViewId() {
		return R.layout.activity_video_verify_guide;
	}

	/**
	 * No presenter: the screen only explains and asks for the recording permissions.
	 */
	@Override
	public BasePresenter bindPresenter() {
		return null;
	}

	@Override
	protected void bindView() {
		getToolBarX().setTitle("视频验证");

		// Dark top background; 1.1f is passed through to HalfArcDrawable unchanged.
		mTopView.setBackgroundDrawable(new HalfArcDrawable(Color.parseColor("#2A2A2A"), 1.1f));

		// The tip string resource is parsed as HTML, so markup inside it renders as styling rather
		// than as literal text.
		mTextView.setText(Html.fromHtml(getString(R.string.video_verify_tip)));

		mGridView.setAdapter(new GuideAdapter(this));
	}

	@Override
	protected void bindData() {
	}

	@Override
	protected void bindEvent() {

	}

	@OnClick(R.id.rb_record)
	public void onClick() {
		requestPermission();
	}

	@PermissionRequest(requestCode = 4)
	public void requestPermission() {
		// The RefreshEvent of type 0 is posted before the permission request, so subscribers
		// receive it whether or not access is granted.
		EventBus.getDefault().post(new RefreshEvent(0));
		PermissionUtils.requestVideoPermissions(this, this, new PermissionCallback() {
			@Override
			public void onGranted() {
				// Both outcomes end with PermissionUtils.clearCallback, which runs only after the
				// screen has reacted to the answer.
				startVerifyActivity();
				PermissionUtils.clearCallback();
			}

			@Override
			public void onDenied() {
				showToast("权限不足");
				PermissionUtils.clearCallback();
			}
		});
	}

	/**
	 * finish only marks this guide to close, so starting VideoVerifyActivity from it still works
	 * and the guide is not left underneath the new screen.
	 */
	public void startVerifyActivity() {
		finish();
		VideoVerifyActivity.start(this);
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		PermissionUtils.handlePermissionsDenied(this, requestCode, perms);
	}

	public static void start(Context activity, LoginInfo info) {
		Intent intent = new Intent(activity, VideoVerifyGuideActivity.class);
		intent.putExtra("param1", info);
		activity.startActivity(intent);
	}

	/**
	 * Grid adapter over two parallel arrays: getCount follows iconIds, so tips must hold at least
	 * as many entries or getView throws for the missing positions.
	 */
	public static class GuideAdapter extends BaseAdapter {

		Context context;
		LayoutInflater inflater;

		public GuideAdapter(Context c) {
			this.context = c;
			inflater = LayoutInflater.from(c);
		}

		public int[] iconIds = {R.mipmap.tipbg1, R.mipmap.tipbg2, R.mipmap.tipbg3, R.mipmap.tipbg4};
		public String[] tips = {"  正面清晰、真实美丽的本人自拍更容易通过审核",
				"  跟头像不一致、半脸局部、画面昏暗的视频不予通过",
				"  一旦验证通过，即可获得20元现金奖励",
				"  此视频仅作为官方审核用途，不对外公开",};

		@Override
		public int getCount() {
			return iconIds.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			view = inflater.inflate(R.layout.item_video_guide_layout, parent, false);

			ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
			TextView tv_text = (TextView) view.findViewById(R.id.tv_text);

			iv_icon.setImageResource(iconIds[position]);

			// The badge number is one-based: position 0 gives "1" and position 3 gives "4".
			String str = String.valueOf(position + 1);

			SpannableString spannableString;
			spannableString = new SpannableString(tips[position]);

			// 用序号图片替换开头的空格
			NumberDrawable drawable = new NumberDrawable(str);
			ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
			// The span covers only index 0, the leading space that every tip starts with; for
			// position 2, that space is drawn as NumberDrawable("3") aligned to the text baseline.
			spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			tv_text.setText(spannableString);

			return view;
		}
	}
}
