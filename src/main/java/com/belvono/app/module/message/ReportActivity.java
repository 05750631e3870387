/*
 * Collects a report against another user: a reason of at least 30 characters and up to 9 photos,
 * shown in a 5-column grid. Photos arrive through onActivityResult from the camera, the album or a
 * reselection. Each path keeps imagePaths, imageCount and the adapter list in step. The submit
 * buttons pass a ReportBean to CommonService, and the result comes back as a ReportEvent that ends
 * the screen. imagePaths, imageCount, the reason text and cameraUri are saved and restored across
 * recreation.
 */
package com.belvono.app.module.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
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
import com.belvono.app.util.CameraUtils;
import com.belvono.app.util.PermissionUtils;
import com.belvono.app.util.TextChangeWatcher;
import com.belvono.app.util.UserSession;
import com.belvono.app.core.event.ReportEvent;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.service.CommonService;
import com.belvono.app.module.message.contract.ReportContract;
import com.belvono.app.module.message.bean.ReportBean;
import com.belvono.app.module.message.presenter.ReportPresenter;
import com.belvono.app.module.person.bean.DynamicPhoto;
import com.belvono.app.widget.RoundButton;
import com.belvono.app.widget.dialog.DialogHelper;
import com.belvono.mq.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 举报
 */
public class ReportActivity extends BaseIntricateActivity implements ReportContract.ReportView {

    @BindView(R.id.toolbar_right_text)
    TextView mToolbarRightText;
    @BindView(R.id.toolbar_left_text)
    TextView mToolbarLeftText;
    @BindView(R.id.et_reason)
    EditText mEtReason;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rb_commit)
    RoundButton mTbCommit;
    @BindView(R.id.tv_word_tip)
    TextView mTvTip;

    private String userId;//被举报的用户Id


    private ArrayList<String> imagePaths;//当前图片地址

    private AlertDialog photoDialog;
    /**
     * Capture target kept from openCamera until the result with code 2003 reads it. It is saved in
     * onSaveInstanceState so it survives recreation.
     */
    private Uri cameraUri;
    /**
     * Handed to the adapter as its starting data, holding only the plus item.
     */
    private List<DynamicPhoto> photos;

    private com.belvono.app.module.message.adapter.ReportPhotoAdapter adapter;

    private int imageCount;//当前图片数量

    @NonNull
    public ReportPresenter newPresenter() {
        return new ReportPresenter(this);
    }

    @Override
    @NonNull
    public BasePresenter createPresenter() {
        return newPresenter();
    }


    /**
     * Starts nothing for a null or empty userId, so this entry point never opens the screen
     * without a user to report.
     */
    public static void start(Context context, String userId) {
        if (!TextUtils.isEmpty(userId)) {
            Intent intent = new Intent(context, ReportActivity.class);
            intent.putExtra("userId", userId);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }


    @Override
    protected void initView() {
        getToolbarHelper().setDarkStyle(false).setTitle("举报");
        mToolbarRightText.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        // getExtras() must be non-null, which holds when the screen is launched through start.
        userId = getIntent().getExtras().getString("userId");
        // Five columns, matching the modulo 5 in GridSpacingDecoration.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        photos = new ArrayList<>();
        // The grid starts with only the plus item. Later photos are inserted ahead of it.
        photos.add(DynamicPhoto.createPlusPhoto());
        adapter = new com.belvono.app.module.message.adapter.ReportPhotoAdapter(this, photos);
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(this));
        mRecyclerView.setAdapter(adapter);
        imagePaths = new ArrayList<>();
        // Sets the submit text while the view stays hidden from initView.
        mToolbarRightText.setText(R.string.commit);
    }

    private void showPhotoDialog() {
        ScreenUtils.hideSoftInput(this);
        // The dialog is built on the first call and reused afterwards. show() runs only for an
        // existing dialog that is not already showing.
        if (photoDialog == null) {
            String[] items = new String[]{"拍照", "我的相册"};
            photoDialog = DialogHelper.createListDialog(this, items, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0://拍照
                            // The 9-photo limit is checked against imageCount when an option is
                            // picked, not when the dialog opens.
                            if (imageCount >= 9)
                                showMessage("您最多只能添加9张照片");
                            else
                                openCamera();
                            break;
                        case 1://相册
                            if (imageCount >= 9)
                                showMessage("您最多只能添加9张照片");
                            else
                                openAlbum();
                            break;
                    }
                }
            });
        } else if (!photoDialog.isShowing()) {
            photoDialog.show();
        }
    }


    @com.belvono.app.core.manager.permission.PermissionGranted(requestCode = 2)
    public void openAlbum() {
        // Asks for at most the remaining slots, so 3 photos already added leave 6.
        PermissionUtils.openAlbum(this, 9 - imageCount, this);
    }

    @com.belvono.app.core.manager.permission.PermissionGranted(requestCode = 50)
    public void openCamera() {
        // A fresh URI replaces the previous one each time. onActivityResult reads it back for code
        // 2003.
        cameraUri = CameraUtils.createImageUri();
        PermissionUtils.openCamera(this, this, cameraUri);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List data) {
        // Passes each grant, with its request code, on to PermissionUtils.
        PermissionUtils.onPermissionsGranted(this, requestCode, data);
    }

    @Override
    protected void initListener() {
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only items of view type 1 open the photo dialog. Other tiles ignore the tap.
                switch (adapter.getItemViewType(position)) {
                    case 1:
                        showPhotoDialog();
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

        mEtReason.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChange(CharSequence charSequence) {
                // The tip counts the current length, so 12 characters give "至少30个字(12)". An empty
                // field restores the bare tip.
                mTvTip.setText(String.format(Locale.getDefault(), "至少30个字(%d)", charSequence.length()));
                if (charSequence.length() == 0) {
                    mTvTip.setText("至少30个字");
                }
            }
        });
    }

    @OnClick({R.id.toolbar_left_text, R.id.toolbar_right_text, R.id.rb_commit, R.id.tb_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_text:
                finish();
                break;
            case R.id.toolbar_right_text:
            case R.id.rb_commit:
                // A reason under 30 characters is rejected before any upload. Photos are optional.
                if (mEtReason.getText().length() < 30) {
                    showToast("您输入的原因不能少于30个文字");
                    return;
                }
                showLoading("上传中...");
                // Action 3 carries the reported user, the current user, the reason and every image
                // path. The outcome arrives in onReportEvent, which hides the loading shown here.
                CommonService.startAction(this, 3, new ReportBean(userId, UserSession.getUserId(), mEtReason.getText().toString(), imagePaths));
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Camera result: the path of cameraUri is inserted at index 0, so new photos stay
                // ahead of the plus item at the end.
                case 2003://拍照返回
                    if (cameraUri != null) {
                        String path = cameraUri.getPath();
                        imagePaths.add(path);
                        DynamicPhoto dynamicPhoto = DynamicPhoto.createLocalPhoto(path);
                        adapter.addData(0, dynamicPhoto);
                        imageCount++;
                    }
                    break;
                case 2001://打开相册返回
                    // Album result: the select_result paths are added to imagePaths and
                    // imageCount, and their photos are inserted together at index 0.
                    ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("select_result");
                    if (stringArrayListExtra != null && stringArrayListExtra.size() > 0) {
                        imagePaths.addAll(stringArrayListExtra);
                        imageCount += stringArrayListExtra.size();
                    }

                    List<DynamicPhoto> dynamicPhotos = new ArrayList<>();
                    for (String path : stringArrayListExtra) {
                        dynamicPhotos.add(DynamicPhoto.createLocalPhoto(path));
                    }

                    if (dynamicPhotos.size() > 0)
                        adapter.addData(0, dynamicPhotos);

                    break;

                case 1565:
                    // Replaces the whole selection with select_img and rebuilds the grid as those
                    // photos followed by one plus item. For example, 3 paths give 4 items and an
                    // imageCount of 3.
                    imagePaths = data.getStringArrayListExtra("select_img");
                    List<DynamicPhoto> photos = new ArrayList<>();

                    for (String path : imagePaths) {
                        photos.add(DynamicPhoto.createLocalPhoto(path));
                    }
                    adapter.setNewData(photos);
                    adapter.addData(DynamicPhoto.createPlusPhoto());
                    imageCount = imagePaths.size();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same handler as the left toolbar text, which finishes the
        // activity.
        mToolbarLeftText.performClick();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putStringArrayList("imagePaths", imagePaths);
        outState.putInt("imageCount", imageCount);
        outState.putString("content", mEtReason.getText().toString());
        outState.putParcelable("cameraUri", cameraUri);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // When saved paths exist, the count read here is overwritten below by their number.
            imageCount = savedInstanceState.getInt("imageCount", 0);
            imagePaths = savedInstanceState.getStringArrayList("imagePaths");
            mEtReason.setText(savedInstanceState.getString("content"));

            if (imagePaths != null && imagePaths.size() > 0) {
                List<DynamicPhoto> photos = new ArrayList<>();
                for (String path : imagePaths) {
                    photos.add(DynamicPhoto.createLocalPhoto(path));
                }
                // Rebuilds the grid the same way as result 1565: saved photos first, then one plus
                // item.
                adapter.setNewData(photos);
                adapter.addData(DynamicPhoto.createPlusPhoto());
                imageCount = imagePaths.size();
            } else {
                // With no saved paths, the grid is reset to just the plus item.
                adapter.setNewData(null);
                adapter.addData(DynamicPhoto.createPlusPhoto());
            }

            cameraUri = savedInstanceState.getParcelable("cameraUri");

        }
    }

    private class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        int spacing;

        public GridSpacingDecoration(Context context) {
            spacing = context.getResources().getDimensionPixelSize(R.dimen.dynamic_grid_gap);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The column is position modulo 5, and the left and right shares are chosen so two
            // neighbours' inner offsets add up to spacing. With a spacing of 10, column 0 gets
            // left 0 and right 8, and column 1 gets left 2 and right 6. That makes a gap of 8 + 2
            // = 10, and column 4 gets right 0.
            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewPosition();
            int left = position % 5;
            outRect.left = spacing * left / 5;
            outRect.right = spacing * (5 - left - 1) / 5;
            // Rows after the first, meaning positions 5 and up, get a top gap of spacing.
            if (position >= 5) {
                outRect.top = spacing;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportEvent(ReportEvent event) {
        hideLoading();
        // Success shows an alert whose button closes the screen. Failure shows the event message
        // and closes at once.
        if (event.success) {
            showAlert("提交成功，我们将会尽快处理", "我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReportActivity.this.finish();
                }
            });
        } else {
            showToast(event.message);
            finish();
        }
    }
}
