/*
 * Builds the screen for composing a post from text, up to nine local photos and an optional
 * location, then hands the post to CommonService. The photo grid is backed by mDataSet, which
 * starts with a single plus tile. Photo tiles are inserted ahead of that tile, and their file
 * paths are kept in imagePaths in the same order. imageCount enforces the photo limit. Results
 * from the album, the camera, location search and photo preview come back through
 * onActivityResult, where they are told apart by request code. Publishing shows a progress view,
 * starts the service, and finishes the page when the delayed Handler message 1 arrives.
 */
package com.belvono.app.module.person;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.belvono.app.App;
import com.belvono.app.R;
import com.belvono.app.core.Constant;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.core.manager.permission.AfterPermissionGranted;
import com.belvono.app.core.manager.permission.OnPermissionListener;
import com.belvono.app.core.service.CommonService;
import com.belvono.app.module.basic.location.LocationSearchActivity;
import com.belvono.app.module.fund.MemberShipActivity;
import com.belvono.app.module.person.adapter.PublishDynamicAdapter;
import com.belvono.app.module.person.bean.DynamicPhoto;
import com.belvono.app.module.person.bean.PublishDynamicBean;
import com.belvono.app.module.person.contract.PublishDynamicContract;
import com.belvono.app.module.person.presenter.PublishDynamicPresenter;
import com.belvono.app.utils.PermissionUtil;
import com.belvono.app.utils.PhotoUtil;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.utils.TextLengthWatcher;
import com.belvono.app.widget.dialog.DialogFactory;
import com.belvono.mq.tools.StringUtil;
import com.belvono.mq.tools.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class PublishDynamicActivity extends BaseIntricateActivity<PublishDynamicPresenter> implements PublishDynamicContract.View {

    @BindView(R.id.toolbar_left_text)
    TextView mToolbarLeftText;
    @BindView(R.id.toolbar_right_text)
    TextView mToolbarRightText;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_dynamic_content)
    EditText mEtDynamicContent;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.fl_location)
    LinearLayout mFLLocation;
    @BindView(R.id.tv_last_count)
    TextView mTVLastCount;
    /**
     * Number of grid columns, also used by GridItemDecoration to split the gap between columns.
     */
    public static final int MAX_PHOTO_SPAN_COUNT = 5;
    /**
     * Request codes returned in onActivityResult to tell location search, photo preview and the
     * membership page apart.
     */
    public static final int REQUEST_CODE_LOCATION = 1564;
    public static final int REQUEST_CODE_PREVIEW = 1565;
    public static final int REQUEST_CODE_OPEN_VIP = 1566;
    /**
     * Upper bound checked against imageCount before opening the camera or album.
     */
    public static final int MAX_PHOTO_COUNT = 9;
    /**
     * Character limit handed to TextLengthWatcher together with the counter view mTVLastCount.
     */
    public static final int MAX_TEXT_COUNT = 300;

    private PublishDynamicAdapter mAdapter;
    /**
     * Items backing the adapter: photo tiles first, then the plus tile that opens the photo
     * chooser.
     */
    private List<DynamicPhoto> mDataSet;
    /**
     * Local photo paths, in the same order as the photo tiles, so index i here matches adapter
     * position i; insert positions are computed from this list's size.
     */
    private ArrayList<String> imagePaths;
    /**
     * Photo count used for the limit; the preview and restore paths reset it to imagePaths.size().
     */
    private int imageCount;
    private AlertDialog mAlertExitDialog;
    private AlertDialog mPhotoDialog;
    /**
     * Location chosen in location search, or null when none is set or it was cleared; it is sent
     * as part of PublishDynamicBean.
     */
    private PoiItem mPoiItem;
    private TextLengthWatcher mTextWatcher;

    /**
     * Receives the delayed message 1 scheduled by publishing; on it, the handler hides the
     * progress view and closes the page. onDestroy removes pending messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                hideProgress();
                finish();
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_publish_dynamic;
    }

    @NonNull
    @Override
    public PublishDynamicPresenter bindPresenter() {
        return new PublishDynamicPresenter(this);
    }

    @Override
    @Deprecated
    public void queryVipStatusBack(boolean success, int level) {
    }

    @Override
    protected void bindView() {
        getToolBarX().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Lays the photos out in MAX_PHOTO_SPAN_COUNT columns.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, MAX_PHOTO_SPAN_COUNT));
        mDataSet = new ArrayList<>();
        // The plus tile is added first, so it sits at position 0 until photos are inserted in
        // front of it.
        mDataSet.add(DynamicPhoto.createPlusPhoto());
        mAdapter = new PublishDynamicAdapter(this, mDataSet);
        mRecyclerView.addItemDecoration(new GridItemDecoration(this));
        mRecyclerView.setAdapter(mAdapter);
        imagePaths = new ArrayList<>();
    }

    /**
     * The chooser dialog is built once on the first call and reused afterwards; later calls only
     * show it if it is not already showing. The keyboard is hidden first so it does not cover the
     * bottom dialog.
     */
    private void showPhotoSelectDialog() {
        UIUtil.hideSoftInput(this);
        if (mPhotoDialog == null) {
            mPhotoDialog = DialogFactory.getBottomListDialog(this, new String[]{"拍照", "我的相册"}, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0://拍摄照片
                            // The limit is checked when an option is tapped, not when the dialog
                            // is built, so imageCount is always current here.
                            if (imageCount >= MAX_PHOTO_COUNT) {
                                showFailedToast("图片数量已经超过上限");
                            } else {
                                startCamera();
                            }
                            break;
                        case 1://我的相册
                            if (imageCount >= MAX_PHOTO_COUNT) {
                                showFailedToast("图片数量已经超过上限");
                            } else {
                                startAlbum();
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            if (!mPhotoDialog.isShowing()){
                mPhotoDialog.show();
            }
        }
    }


    @AfterPermissionGranted(2)
    public void startAlbum() {
        // Requests only the remaining slots. For example, with 3 photos already added the album
        // may return up to 9 - 3 = 6.
        PermissionUtil.startAlbum(this, (MAX_PHOTO_COUNT - imageCount), this);
    }


    @AfterPermissionGranted(50)
    public void startCamera() {
        PermissionUtil.startCamera(this, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        PermissionUtil.onPermissionsDenied(this, requestCode, perms);
    }

    @Override
    protected void bindEvent() {
        // View type 0 opens the preview of all current paths for review or removal; view type 1 is
        // the plus tile and opens the chooser.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int type = adapter.getItemViewType(position);
                switch (type) {
                    case 0:
                        PhotoSelectPreviewActivity.startForResult(PublishDynamicActivity.this, imagePaths, REQUEST_CODE_PREVIEW);
                        break;
                    case 1:
                        showPhotoSelectDialog();
                        break;
                    default:
                        break;
                }
            }
        });

        // Keeps the remaining-character counter in step with the text; the listener is removed
        // again in onDestroy.
        mTextWatcher = new TextLengthWatcher(mTVLastCount, mEtDynamicContent, MAX_TEXT_COUNT);
        mEtDynamicContent.addTextChangedListener(mTextWatcher);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, PublishDynamicActivity.class);
        context.startActivity(starter);
    }

    @OnClick({R.id.toolbar_left_text, R.id.toolbar_right_text, R.id.recyclerView, R.id.fl_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_location:
                startLocation();
                break;
            case R.id.toolbar_left_text:
                exitPage();
                break;
            case R.id.toolbar_right_text:
                // Only support-role users are checked for membership. A VIP level below 0 shows
                // the membership prompt, and the break skips publishing entirely.
                if (App.getRole() == Constant.ROLE_SUPPORT) {
                    if (ProfileStorageUtil.getVipLevel() < 0) {
                        showMessageDialogWithCancel("您暂时不是会员\n不能发表个人动态", "去开通", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MemberShipActivity.start(PublishDynamicActivity.this, REQUEST_CODE_OPEN_VIP);
                            }
                        });
                        break;
                    }
                }
                // A post needs either some text or at least one photo; the same test decides
                // whether exitPage asks for confirmation.
                if (StringUtil.isEmpty(mEtDynamicContent.getText()) && (imagePaths == null || imagePaths.size() == 0)) {
                    showFailedToast("请输入动态内容");
                } else {
                    showProgress("正在发布...");
                    // Publishing runs in the service; close the page after a short delay
                    if (imagePaths.size() > 0) {
                    	// With photos the page waits 2000 ms, and with text only it waits 1000 ms,
                    	// before message 1 hides the progress view and finishes.
                    	mHandler.sendEmptyMessageDelayed(1, 2000);
                    } else {
                    	mHandler.sendEmptyMessageDelayed(1, 1000);
					}
                    // The bean carries the account id, the text, the photo path list and the
                    // location, which may be null.
                    CommonService.start(this, 0, new PublishDynamicBean(ProfileStorageUtil.getAccountId(),
                            mEtDynamicContent.getText().toString(), imagePaths, mPoiItem));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Leaves at once when nothing has been entered; otherwise it asks for confirmation before
     * discarding the draft.
     */
    private void exitPage() {
        if (StringUtil.isEmpty(mEtDynamicContent.getText()) && (imagePaths == null || imagePaths.size() == 0)) {
            finish();
        } else {
            // The dialog is kept in a field so its OK handler can dismiss it before finishing.
            mAlertExitDialog = DialogFactory.getOkCancelDialog(this, "您的内容尚未保存\n是否离开?", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertExitDialog.dismiss();
                    UIUtil.hideSoftInput(PublishDynamicActivity.this);
                    finish();
                }
            });
        }
    }

    @AfterPermissionGranted(5)
    public void startLocation() {
        PermissionUtil.startLocation(this, this, mPermissionListener);
    }

    /**
     * Opens location search once permission is granted and shows a toast when it is denied. Both
     * outcomes call PermissionUtil.releaseReference().
     */
    private OnPermissionListener mPermissionListener = new OnPermissionListener() {
        @Override
        public void onPermissionGranted() {
            LocationSearchActivity.startSearchLocationActivity(PublishDynamicActivity.this, REQUEST_CODE_LOCATION);
            PermissionUtil.releaseReference();
        }

        @Override
        public void onPermissionDenied() {
            showFailedToast("权限被拒绝");
            PermissionUtil.releaseReference();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the draft stays unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PhotoUtil.REQUEST_IMAGES:
                    // Album picks are appended to imagePaths first, so the insert index is the old
                    // photo count. For example, with 2 existing photos and 3 picks, imagePaths
                    // grows to 5 and the tiles go in at 5 - 3 = 2, just before the plus tile.
                    ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                    if (paths != null && paths.size() > 0) {
                        imagePaths.addAll(paths);
                        imageCount += paths.size();
                    }
                    List<DynamicPhoto> photos = new ArrayList<>();
                    if (paths != null) {
                        for (String s : paths) {
                            photos.add(DynamicPhoto.createLocalPhoto(s));
                        }
                    }
                    if (photos.size() > 0) {
                        mAdapter.addData(imagePaths.size() - photos.size(), photos);
                    }
                    break;
                case PhotoUtil.REQUEST_CAMERA:
                    // The camera result is read from PhotoUtil's stored Uri rather than from the
                    // Intent. The new tile goes at imagePaths.size() - 1, which is the old photo
                    // count and therefore just before the plus tile.
                    if (PhotoUtil.getUri() != null) {
                        String path = PhotoUtil.getUri().getPath();
                        imagePaths.add(path);
                        DynamicPhoto photo = DynamicPhoto.createLocalPhoto(path);
                        mAdapter.addData(imagePaths.size() - 1, photo);
                        imageCount++;
                    }
                    break;
                case REQUEST_CODE_LOCATION:
                    // The "clear" flag removes the location and resets the label; otherwise a
                    // returned PoiItem sets both the label and mPoiItem.
                    boolean clear = data.getBooleanExtra("clear", false);
                    if (clear) {
                        mPoiItem = null;
                        mTvLocation.setText("位置");
                    } else {
                        PoiItem poi = data.getParcelableExtra("poi");
                        if (poi != null) {
                            String address = poi.getTitle();
                            mTvLocation.setText(address);
                            mPoiItem = poi;
                        }
                    }
                    break;
                case REQUEST_CODE_PREVIEW:
                    List<DynamicPhoto> photoResult = new ArrayList<>();
                    // The preview returns the photos that were kept. The path list is replaced,
                    // the adapter is rebuilt from scratch with the plus tile appended, and the
                    // count is recomputed.
                    ArrayList<String> pathResult = data.getStringArrayListExtra("select_img");
                    imagePaths = pathResult;
                    for (String s : pathResult) {
                        photoResult.add(DynamicPhoto.createLocalPhoto(s));
                    }
                    mAdapter.setNewData(photoResult);
                    mAdapter.addData(DynamicPhoto.createPlusPhoto());
                    imageCount = imagePaths.size();
                    break;
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the paths, the count, the text and the location so onRestoreInstanceState can
        // rebuild the draft.
        outState.putStringArrayList("imagePaths", imagePaths);
        outState.putInt("imageCount", imageCount);
        outState.putString("content", mEtDynamicContent.getText().toString());
        outState.putParcelable("poi", mPoiItem);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            imageCount = savedInstanceState.getInt("imageCount", 0);
            imagePaths = savedInstanceState.getStringArrayList("imagePaths");

            mEtDynamicContent.setText(savedInstanceState.getString("content"));

            mPoiItem = savedInstanceState.getParcelable("poi");
            if (mPoiItem != null) {
                mTvLocation.setText(mPoiItem.getTitle());
            }

            // Rebuilds the photo tiles from the saved paths and appends the plus tile. With no
            // saved paths, the grid is reset to the plus tile alone.
            if (imagePaths != null && imagePaths.size() > 0) {
                List<DynamicPhoto> photoResult = new ArrayList<>();
                for (String s : imagePaths) {
                    photoResult.add(DynamicPhoto.createLocalPhoto(s));
                }

                mAdapter.setNewData(photoResult);
                mAdapter.addData(DynamicPhoto.createPlusPhoto());
                // The count is recomputed from the restored paths and overrides the saved
                // imageCount.
                imageCount = imagePaths.size();
            } else {
                mAdapter.setNewData(null);
                mAdapter.addData(DynamicPhoto.createPlusPhoto());
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Routes Back through the toolbar's left button, so it reaches exitPage and gets the same
        // unsaved-content confirmation.
        mToolbarLeftText.performClick();
    }

    /**
     * Spaces grid cells so each column gets an equal share of the horizontal gap, and rows after
     * the first get a top gap.
     */
    private class GridItemDecoration extends RecyclerView.ItemDecoration {

        int gap;

        public GridItemDecoration(Context context) {
            gap = context.getResources().getDimensionPixelSize(R.dimen.dynamic_grid_gap);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewPosition();

            // For example, with gap = 10 px: column 0 gets left 0 and right 8, column 1 gets left
            // 2 and right 6, and column 4 gets left 8 and right 0. Adjacent cells then sum to 10,
            // for instance 8 + 2. With other gaps, integer division can round these values down.
            int mod = position % MAX_PHOTO_SPAN_COUNT;
            outRect.left = gap * mod / MAX_PHOTO_SPAN_COUNT;//当前列与左边的距离
            outRect.right = gap * (MAX_PHOTO_SPAN_COUNT - mod - 1) / MAX_PHOTO_SPAN_COUNT;//当前列与右边的距离
            if (position >= MAX_PHOTO_SPAN_COUNT) {//第一行所有Child的top为0
                outRect.top = gap;//top值是确定的
            }
        }

    }

    /**
     * Detaches the text watcher and drops any pending close message so finish() does not run after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTextWatcher != null) {
            mEtDynamicContent.removeTextChangedListener(mTextWatcher);
        }
        if(mHandler != null){
        	mHandler.removeMessages(1);
        }
    }
}
