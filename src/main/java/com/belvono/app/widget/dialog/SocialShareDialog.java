/*
 * Shows a bottom-anchored share sheet with a title that highlights an invite code, above a
 * four-column grid of share platforms. newInstance stores the arguments, and onViewCreated reads
 * them back, fills the item list, wires the adapter and spacing decoration, and sends each tap
 * through a permission request. Once permission is granted, the tapped item's platform, the
 * ShareDTO and the invite code go to SocialManager.share, and a RevealController shows progress
 * and result toasts. onResume restyles the dialog window on every resume. The ButterKnife binding
 * made in onCreateView is released in onDestroyView.
 */
package com.belvono.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.core.base.RevealController;
import com.belvono.app.core.manager.permission.AfterPermissionGranted;
import com.belvono.app.core.manager.permission.OnPermissionListener;
import com.belvono.app.core.manager.permission.PermissionManager;
import com.belvono.app.core.manager.social.SocialManager;
import com.belvono.app.module.setting.bean.ShareDTO;
import com.belvono.app.utils.PermissionUtil;
import com.belvono.mq.tools.DisplayUtil;
import com.belvono.mq.tools.StringUtil;
import com.belvono.mq.tools.UIUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class SocialShareDialog extends AppCompatDialogFragment implements PermissionManager.PermissionCallback{
    /**
     * Grid column count, used by the decoration and its row arithmetic; the layout manager is
     * given the literal 4, so the two must change together.
     */
    public static final int COLUMN = 4;
    @BindView(R.id.tv_dialog_share_title)
    TextView mTvDialogShareTitle;
    @BindView(R.id.rv_dialog_list)
    RecyclerView mRvDialogList;

    /**
     * Set only when the host is a BaseCompatActivity; otherwise it stays null and is still passed
     * to RevealController and SocialManager.share.
     */
    private BaseCompatActivity mActivity;

    private Dialog mDialog;
    private Unbinder unbinder;
    private ShareDTO mShareDTO;
    private String mInviteCode;
    private ArrayList<ShareItem> mDataSet;
    private RevealController mRevealController;

    /**
     * The DTO goes under "param1" and the invite code under "param2", and onViewCreated reads the
     * same keys back. Fragment arguments survive recreation, unlike constructor fields.
     */
    public static SocialShareDialog newInstance(ShareDTO shareDTO, String inviteCode) {
        Bundle args = new Bundle();
        SocialShareDialog fragment = new SocialShareDialog();
        args.putParcelable("param1", shareDTO);
        args.putString("param2", inviteCode);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseCompatActivity) {
            mActivity = (BaseCompatActivity) context;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature is requested here, before the returned view is placed in the
        // dialog, because window features must be requested before content is set.
        Dialog dialog = getDialog();
        if(dialog != null){
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        // 设置视图
        View view = inflater.inflate(R.layout.fragment_dialog_social_share, container, false);
         // The Unbinder is kept so onDestroyView can null the two bound views.
         unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the DTO and invite code stay null and the title text is never set.
        if (arguments != null) {
            mShareDTO = arguments.getParcelable("param1");
            mInviteCode = arguments.getString("param2");
            // getShareDialogTitle returns null when the invite code is empty.
            mTvDialogShareTitle.setText(getShareDialogTitle(mShareDTO,mInviteCode));
        }
        mRevealController = new RevealController(mActivity);
        mDataSet = new ArrayList<>();
        // Items must be in mDataSet before the adapter is built over that list; with five items
        // and four columns, the last entry sits alone on a second row.
        getDefaultItems();
        final SocialShareAdapter mAdapter = new SocialShareAdapter(view.getContext(), mDataSet);
        // Uses non-edge spacing: 40dp is split across the columns, and 16dp is the bottom gap
        // under every row except the last (see GridItemDecoration).
        mRvDialogList.addItemDecoration( new GridItemDecoration(COLUMN, DisplayUtil.dip2px(getContext(),40),DisplayUtil.dip2px(getContext(),16),false));
        mRvDialogList.setLayoutManager(new GridLayoutManager(view.getContext(),4));
        mRvDialogList.setAdapter(mAdapter);
        // The adapter captured here resolves the tapped position, so the position indexes the same
        // ShareItem list that the grid shows.
        mRvDialogList.addOnItemTouchListener(new OnItemClickListener()    {
            @Override
            public void SimpleOnItemClick(final BaseQuickAdapter adapter, View view, final int position) {
                requestPermissionsForShare(position,mAdapter);

            }
        });

    }

    /**
     * The listener runs the share when permission is granted or shows a failure toast when it is
     * denied, and both paths call releaseReference afterwards.
     */
    @AfterPermissionGranted(7)
    public void requestPermissionsForShare(final int position,final SocialShareAdapter mAdapter) {
        PermissionUtil.givePermissionForUMENG(this, this, "\u5206\u4eab\u64cd\u4f5c", new OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                doUmengOperation(position,mAdapter);
                PermissionUtil.releaseReference();
            }

            @Override
            public void onPermissionDenied() {
                if (mRevealController != null) {
                    mRevealController.showFailedToast("权限不足");
                }
                PermissionUtil.releaseReference();
            }
        });
    }

    /**
     * Shows progress, then passes the tapped item's platform, plus the DTO and invite code from
     * the arguments, to SocialManager.share; each callback hides the progress again.
     */
    private void doUmengOperation(final int position, SocialShareAdapter mAdapter) {
        mRevealController.showProgress("正在分享...");
        ShareItem item = mAdapter.getItem(position);
        SHARE_MEDIA sharePlatform = item.sharePlatform;
        SocialManager.share(mActivity, sharePlatform, mShareDTO, mInviteCode, new SocialManager.OnShareListener() {

            @Override
            public void onSuccess(String info) {
                if (mRevealController != null) {
                    mRevealController.showSuccessToast("分享成功");
                    mRevealController.hideProgress();
                }
            }

            @Override
            public void onError(String throwable) {
                // Error "-2016" skips the failure toast, but the progress is still hidden below
                // for every error.
                if (!"-2016".equals(throwable)) {
                    if (mRevealController != null) {
                        mRevealController.showFailedToast("分享失败");
                    }
                }
                if (mRevealController != null) {
                    mRevealController.hideProgress();
                }

            }
        });

    }

     /**
     * 分享弹窗的标题
     */
    private   SpannableStringBuilder getShareDialogTitle(ShareDTO shareDTO, String inviteCode) {
        // Returns null for an empty invite code. Otherwise the code sits between the two phrases
        // and is coloured; the prefix is 8 characters, so a code "AB12" gets the span from index 8
        // to 12.
        SpannableStringBuilder spannableStringBuilder = null;
        if(!StringUtil.isEmpty(inviteCode)){
            String previous= "您的邀请ID是 ";
            String after = " 立即邀请好友";
            spannableStringBuilder = new SpannableStringBuilder(String.format("%s%s%s",previous,inviteCode,after));
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F76260"));
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the code uncoloured.
            spannableStringBuilder.setSpan(span, previous.length(), previous.length()+inviteCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each time the dialog returns its window gets the white
        // background, full screen width, bottom gravity and bottom-sheet animation again.
        mDialog = getDialog();
        if (mDialog != null) {
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = UIUtil.getScreenWidth(mDialog.getContext());
                lp.x = 0;
                lp.y = -1000;
                lp.gravity = Gravity.BOTTOM;
                lp.windowAnimations = R.style.BottomSheetAnimation;
                // Pushes the edited params to the dialog's window.
                mDialog.onWindowAttributesChanged(lp);
            }
        }
    }

    /**
     * List order is grid order: positions 0 to 4 map to the five SHARE_MEDIA values in the order
     * added.
     */
    private void getDefaultItems(){
        mDataSet.add(new ShareItem(R.mipmap.wechat_s, R.string.wechat_friend,SHARE_MEDIA.WEIXIN));
        mDataSet.add(new ShareItem(R.mipmap.wechat_moment_s, R.string.wechat_moment,SHARE_MEDIA.WEIXIN_CIRCLE));
        mDataSet.add(new ShareItem(R.mipmap.qq_s, R.string.qq_friend,SHARE_MEDIA.QQ));
        mDataSet.add(new ShareItem(R.mipmap.qzone_s, R.string.qzone,SHARE_MEDIA.QZONE));
        mDataSet.add(new ShareItem(R.mipmap.sina_s, R.string.sina,SHARE_MEDIA.SINA));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, because the fragment can outlive its view; calling unbind a
        // second time would throw.
        unbinder.unbind();
    }

    /**
     * Both callbacks are left empty because the share flow gets its outcome from the
     * OnPermissionListener passed in requestPermissionsForShare.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * One grid cell: icon and label resources, plus the platform passed to SocialManager.share
     * when the cell is tapped.
     */
    private class ShareItem {
        @DrawableRes
        public int shareIconRes;
        @StringRes
        public int shareTextRes;
        public SHARE_MEDIA sharePlatform;

        public ShareItem(@DrawableRes int shareIconRes, @StringRes int shareTextRes, SHARE_MEDIA sharePlatform) {
            this.shareIconRes = shareIconRes;
            this.shareTextRes = shareTextRes;
            this.sharePlatform=sharePlatform;
        }
    }


    /**
     * Binds each ShareItem to item_social_share; mContext is the base adapter's field, set from
     * the caller's context.
     */
    private class SocialShareAdapter extends BaseQuickAdapter<ShareItem> {

        public SocialShareAdapter( Context context,List<ShareItem> data) {
            super(R.layout.item_social_share, data);
            this.mContext=context;
        }

        @Override
        protected void convert(BaseViewHolder helper, ShareItem item) {
            helper.setImageResource(R.id.iv_share_item, item.shareIconRes);
            helper.setText(R.id.tv_share_item,item.shareTextRes);
        }
    }

    /**
     * Recyclerview === item间距
     */
    class GridItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount ;//有多少列数
        private int spacing ;//边距
        private int top ;//上边距
        private boolean includeEdge;//是否包括边缘间距

        public GridItemDecoration(int spanCount, int spacing, int top, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
            this.top =top;
        }

        /**
         * In non-edge mode (used here), spacing 40 over four columns gives column 0 left 0 and
         * right 30, column 1 left 10 and right 20, column 2 left 20 and right 10, and column 3
         * left 30 and right 0. Every cell loses 30, and neighbours end up 40 apart.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //获取view 在adapter中的位置
            int position = parent.getChildAdapterPosition(view);
            //获取view 所在的列位置
            int column = position % spanCount;
            int totalItem =  parent.getAdapter().getItemCount();
            // Rows are counted with COLUMN; with five items totalRow is 1, so items 0 to 3 get top
            // as their bottom offset and item 4 gets 0.
            int row =position/COLUMN;
            int totalRow =totalItem/COLUMN;
            if (includeEdge) {
                // Edge mode gives the outer edges the full spacing: with 40 and four columns,
                // column 0 gets left 40 and right 10, and column 3 gets left 10 and right 40. Only
                // the first row gets a top offset.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;

                outRect.bottom = row == totalRow ? 0 : top;
            }
        }
    }
}
