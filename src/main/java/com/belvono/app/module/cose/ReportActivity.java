/*
 * Screen for reporting a user. It takes the reported user's id from its start intent, collects a
 * written reason and up to MAX_PHOTO_COUNT photos in a five-column grid, and submits them through
 * CommonService. The grid adapter holds the chosen photos plus an add tile; tapping the add tile
 * opens a camera or album dialog. onActivityResult puts returned paths into both the adapter and
 * imagePaths while imageCount tracks the total. Those fields and the reason text are saved and
 * restored across recreation. The ReportEvent subscriber ends the submit progress and closes the
 * screen on either outcome.
 */
package com.belvono.app.module.cose;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.belvono.app.R;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.core.event.ReportEvent;
import com.belvono.app.core.manager.permission.AfterPermissionGranted;
import com.belvono.app.core.service.CommonService;
import com.belvono.app.module.cose.adapter.ReportAdapter;
import com.belvono.app.module.cose.bean.ReportBean;
import com.belvono.app.module.cose.contract.ReportContract;
import com.belvono.app.module.cose.presenter.ReportPresenter;
import com.belvono.app.module.person.bean.DynamicPhoto;
import com.belvono.app.utils.PermissionUtil;
import com.belvono.app.utils.PhotoUtil;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.widget.RoundButton;
import com.belvono.app.widget.dialog.DialogFactory;
import com.belvono.mq.tools.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportActivity extends BaseIntricateActivity<ReportPresenter> implements ReportContract.View {


    /**
     * Opens the screen only for a non-empty userId; a null or empty id makes the call do nothing.
     * The id travels as the "userId" extra that bindData reads back.
     */
    public static void start(Context mContext, String userId) {
        if (!TextUtils.isEmpty(userId)) {
            Intent mIntent = new Intent(mContext, ReportActivity.class);
            mIntent.putExtra("userId", userId);
            mContext.startActivity(mIntent);
        }
    }

    @BindView(R.id.toolbar_left_text)
    TextView mToolbarLeftText;
    @BindView(R.id.toolbar_right_text)
    TextView mToolbarRightText;
    @BindView(R.id.et_reason)
    EditText mEtReason;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_word_tip)
    TextView mTvTip;
    @BindView(R.id.rb_commit)
    RoundButton mTbCommit;

    @Override
    public int getContentViewId() {
        return R.layout.activity_report;
    }

    @NonNull
    @Override
    public ReportPresenter bindPresenter() {
        return new ReportPresenter(this);
    }


    /**
     * Hides the up arrow and the right toolbar text, so submitting is done through rb_commit,
     * which shares the same branch in onClick.
     */
    @Override
    protected void bindView() {
        getToolBarX().setDisplayHomeAsUpEnabled(false);
        mToolbarRightText.setVisibility(View.GONE);
    }


    private ReportAdapter mAdapter;
    /**
     * Starting list handed to the adapter, seeded in bindData with a single add tile; later
     * results replace or extend the adapter's data directly.
     */
    private List<DynamicPhoto> mDataSet;
    /***
     * 看到了吗,这就是实现 GridView样式的方式  :)
     */
    private class GridItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Pixel gap between cells, read once from dimens and split across neighbouring cells in
         * getItemOffsets.
         */
        int gap;

        public GridItemDecoration(Context context) {
            gap = context.getResources().getDimensionPixelSize(R.dimen.dynamic_grid_gap);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            // Offsets depend only on the adapter position: the column is position %
            // MAX_PHOTO_SPAN_COUNT.
            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewPosition();
            int mod = position % MAX_PHOTO_SPAN_COUNT;

            // With gap 10 and 5 columns, each cell loses 8 in total. Column 2 (position 7) gets
            // left 2·10/5 = 4 and right (5−2−1)·10/5 = 4. Column 3 gets left 6, so adjacent cells
            // sit 4 + 6 = 10 apart.
            outRect.left = gap * mod / MAX_PHOTO_SPAN_COUNT;
            outRect.right = (MAX_PHOTO_SPAN_COUNT - mod - 1) * gap / MAX_PHOTO_SPAN_COUNT;
            // Only positions 5 and up, the rows after the first, get a top offset, so the first
            // row sits flush with the top.
            if (position >= MAX_PHOTO_SPAN_COUNT) {
                outRect.top = gap;
            }
        }
    }
    /**
     * 用户ID
     */
    private String toAid;

    @Override
    protected void bindData() {
        super.bindData();

        // Reads the id put there by start(); it becomes the report target in onClick.
        toAid = getIntent().getExtras().getString("userId");

        // The column count must match MAX_PHOTO_SPAN_COUNT, which GridItemDecoration also uses to
        // find each cell's column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, MAX_PHOTO_SPAN_COUNT));
        mDataSet = new ArrayList<>();
        // Before any photo is chosen, the grid shows only the add tile.
        mDataSet.add(DynamicPhoto.createPlusPhoto());
        mAdapter = new ReportAdapter(this, mDataSet);

        mRecyclerView.addItemDecoration(new GridItemDecoration(this));
        mRecyclerView.setAdapter(mAdapter);

        // Starts empty so the album and camera branches of onActivityResult can append to it; a
        // restored state may replace it.
        imagePaths = new ArrayList<>();
        mToolbarRightText.setText(R.string.commit);
    }


    /**
     * Cached so the picker dialog is built once and reused on later taps.
     */
    private AlertDialog mPhotoDialog;
    /***
     * 拍照的视图
     */
    private void showPhotoSelectDialog() {

        // Hides the keyboard from the reason field before the picker appears.
        UIUtil.hideSoftInput(ReportActivity.this);

        if (mPhotoDialog == null) {
            mPhotoDialog = DialogFactory.getBottomListDialog(ReportActivity.this, new String[]{"拍照", "我的相册"}, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            // Both options refuse once imageCount has reached MAX_PHOTO_COUNT (9)
                            // and show a limit toast instead of opening a picker.
                            if (imageCount >= MAX_PHOTO_COUNT) {
                                showFailedToast("您最多只能添加" + MAX_PHOTO_COUNT + "张照片");
                            } else {
                                // 启动系统相机
                                startCamera();
                            }
                            break;
                        case 1:
                            if (imageCount >= MAX_PHOTO_COUNT) {
                                showFailedToast("您最多只能添加" + MAX_PHOTO_COUNT + "张照片");
                            } else {
                                startAlbum();
                            }
                            break;
                    }
                }
            });
        } else {
            if (!mPhotoDialog.isShowing()) {
                mPhotoDialog.show();
            }
        }


    }

    @AfterPermissionGranted(2)
    public void startAlbum() {

        // Passes the remaining slots; with 4 photos already chosen it passes 9 − 4 = 5.
        PermissionUtil.startAlbum(this, MAX_PHOTO_COUNT - imageCount, this);
    }

    @AfterPermissionGranted(50)
    public void startCamera() {
        PermissionUtil.startCamera(this, this);
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Hands denied permissions to PermissionUtil for both request codes used above.
        PermissionUtil.onPermissionsDenied(this, requestCode, perms);
    }


    @Override
    protected void bindEvent() {
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only items of view type 1 open the picker dialog; taps on other types do
                // nothing.
                int type = adapter.getItemViewType(position);
                switch (type) {
                    case 1:
                        showPhotoSelectDialog();
                        break;
                }
            }
        });

        mEtReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.toolbar_left_text, R.id.toolbar_right_text, R.id.rb_commit, R.id.recyclerView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_commit:
            case R.id.toolbar_right_text:
                // Both the commit button and the right toolbar text require at least 30 characters
                // of reason before anything is sent.
                if (mEtReason.getText().length() < 30) {
                    showToast("您输入的原因不能少于30个文字");
                } else {
                    showProgress("上传中...");
                    // Sends the reported id, the current account id, the reason and the chosen
                    // paths; the progress shown here stays until onReportEvent hides it.
                    CommonService.startForReport(this, 3, new ReportBean(toAid, ProfileStorageUtil.getAccountId(), mEtReason.getText().toString(), imagePaths == null ? null : imagePaths));
                }
                break;
            case R.id.toolbar_left_text:
                // Back presses also end here through onBackPressed.
                finish();
                break;
        }
    }


    /**
     * Request code for preview item.
     */
    public static final int REQUEST_CODE_PREVIEW = 1565;
    /**
     * Upper bound on photos, checked in the picker dialog and used to size the album request.
     */
    public static final int MAX_PHOTO_COUNT = 9;
    /**
     * Column count shared by the grid layout manager and GridItemDecoration.
     */
    public static final int MAX_PHOTO_SPAN_COUNT = 5;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing. On success, the photo list, imagePaths and imageCount
        // are updated according to which picker returned.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                // Preview returns the whole remaining selection, so the list and count are
                // replaced rather than appended to.
                case REQUEST_CODE_PREVIEW:
                    List<DynamicPhoto> photoResult = new ArrayList<>();

                    ArrayList<String> pathResult = data.getStringArrayListExtra("select_img");
                    imagePaths = pathResult;

                    for (String path : pathResult) {
                        photoResult.add(DynamicPhoto.createLocalPhoto(path));
                    }
                    // setNewData drops the old add tile, so a new one is appended after the
                    // photos.
                    mAdapter.setNewData(photoResult);
                    mAdapter.addData(DynamicPhoto.createPlusPhoto());
                    imageCount = imagePaths.size();
                    break;
                // Album results are appended to imagePaths and added to imageCount; an empty or
                // null list leaves both unchanged.
                case PhotoUtil.REQUEST_IMAGES:
                    ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                    if (paths != null && paths.size() > 0) {
                        imagePaths.addAll(paths);
                        imageCount = imageCount + paths.size();
                    }

                    List<DynamicPhoto> photos = new ArrayList<>();
                    if (paths != null) {
                        for (String path : paths) {
                            photos.add(DynamicPhoto.createLocalPhoto(path));
                        }
                    }
                    if (photos.size() > 0) {
                        // New photos are inserted at the front of the grid, ahead of existing
                        // items and the add tile.
                        mAdapter.addData(0, photos);
                    }
                    break;
                case PhotoUtil.REQUEST_CAMERA:
                    // The camera result carries no path in its intent; the path comes from the Uri
                    // held by PhotoUtil.
                    if (PhotoUtil.getUri() != null) {
                        String path = PhotoUtil.getUri().getPath();
                        imagePaths.add(path);
                        DynamicPhoto photo = DynamicPhoto.createLocalPhoto(path);
                        mAdapter.addData(0, photo);
                        imageCount++;
                    }
                    break;
            }

            // Once any photo exists, the tip is hidden; nothing here shows it again.
            if (imageCount > 0) {
                mTvTip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Number of chosen photos, updated alongside imagePaths in every result branch and checked
     * against MAX_PHOTO_COUNT before a picker opens.
     */
    private int imageCount;

    @Override
    public void onBackPressed() {
        // Routes back presses through the left toolbar text, so they take the same finish() path
        // in onClick.
        mToolbarLeftText.performClick();
    }

    /**
     * Local file paths of the chosen photos, sent with the report and saved across recreation.
     */
    private ArrayList<String> imagePaths;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the paths, the count and the reason text; onRestoreInstanceState reads them back
        // under the same keys.
        outState.putStringArrayList("imagePaths", imagePaths);
        outState.putInt("imageCount", imageCount);
        outState.putString("content", mEtReason.getText().toString());
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            imageCount = savedInstanceState.getInt("imageCount", 0);
            imagePaths = savedInstanceState.getStringArrayList("imagePaths");
            mEtReason.setText(savedInstanceState.getString("content"));
            // Rebuilds the grid as the restored photos followed by one add tile, and resets the
            // count to the list size.
            if (imagePaths != null && imagePaths.size() > 0) {
                List<DynamicPhoto> photoResult = new ArrayList<>();
                for (String path : imagePaths) {
                    photoResult.add(DynamicPhoto.createLocalPhoto(path));
                }
                mAdapter.setNewData(photoResult);
                mAdapter.addData(DynamicPhoto.createPlusPhoto());
                imageCount = imagePaths.size();
            } else {
                // With no saved photos, the grid returns to only the add tile.
                mAdapter.setNewData(null);
                mAdapter.addData(DynamicPhoto.createPlusPhoto());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so it can update views and dialogs directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportEvent(ReportEvent event) {
        hideProgress();
        if (event.success) {
            // On success, the screen stays open until the dialog button is pressed, which finishes
            // it.
            showMessageDialog("提交成功，我们将会尽快处理", "我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            // On failure, the server message is shown as a toast and the screen closes at once.
            showToast(event.message);
            finish();
        }
    }
}
