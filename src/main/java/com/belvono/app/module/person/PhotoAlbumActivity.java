/*
 * Shows the user's photo album as a three-column grid whose header, outside sponsor mode, also
 * holds three single-photo slots filled from the public list. The presenter loads data and reports
 * back through setUserPhotoNumber, refreshPublicPhoto and refreshPrivatePhoto. Click handlers
 * switch the slots and the grid between browse mode and delete mode separately, and a confirmed
 * deletion goes back to the presenter. New photos come from the camera or a picker after a
 * permission check, return through onActivityResult under four request codes, and go to
 * CommonService for background upload. Delete and upload events from EventBus then recount the
 * photos and reload the list they affected.
 */
package com.belvono.app.module.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvono.app.App;
import com.belvono.app.R;
import com.belvono.app.core.Constant;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.core.event.PhotoDeleteEvent;
import com.belvono.app.core.event.PhotoUpLoadEvent;
import com.belvono.app.core.manager.permission.AfterPermissionGranted;
import com.belvono.app.core.manager.permission.OnPermissionListener;
import com.belvono.app.core.service.CommonService;
import com.belvono.app.module.basic.GridItemDecoration;
import com.belvono.app.module.home.bean.PhotoCountDTO;
import com.belvono.app.module.home.bean.PictureDTO;
import com.belvono.app.module.person.adapter.PhotoAlbumAdapter;
import com.belvono.app.module.person.bean.AlbumPhotoBean;
import com.belvono.app.module.person.contract.PhotoAlbumContract;
import com.belvono.app.module.person.presenter.PhotoAlbumPresenter;
import com.belvono.app.utils.ImageLoader;
import com.belvono.app.utils.PermissionUtil;
import com.belvono.app.utils.PhotoUtil;
import com.belvono.app.widget.dialog.DialogFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 相册界面
 */
public class PhotoAlbumActivity extends BaseIntricateActivity<PhotoAlbumPresenter> implements PhotoAlbumContract.View
        , BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener, PhotoAlbumAdapter.OnAddIconClickListener, PhotoAlbumAdapter.OnSelectChangedListener {
    public static final int VIEWHODLER_IMAGE = 0;
    public static final int VIEWHODLER_INDEX = 1;
    public static final int SPAN_COUNT = 3;
    /**
     * Page size handed to the adapter's openLoadMore when the grid is set up.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * The four request codes separate a header-slot pick from a grid pick, and the picker from the
     * camera; onActivityResult switches on them to choose the upload target.
     */
    public static final int REQUEST_CODE_FOR_HEADER = 16;
    public static final int REQUEST_CODE_FOR_GRID = 17;
    public static final int REQUEST_CODE_CAMERA_FOR_HEADER = 18;
    public static final int REQUEST_CODE_CAMERA_FOR_GRID = 19;

    /**
     * Opens the album in sponsor mode, where the header slots are hidden and grid clicks browse
     * the public list.
     */
    public static void startForSponsor(Context context) {
        Intent starter = new Intent(context, PhotoAlbumActivity.class);
        starter.putExtra("is_sponsor", true);
        context.startActivity(starter);
    }

    /**
     * Opens the album in normal mode, with the three header slots shown and the grid tapping into
     * the private list.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PhotoAlbumActivity.class);
        starter.putExtra("is_sponsor", false);
        context.startActivity(starter);
    }

    @BindView(R.id.grid_photo)
    RecyclerView mPhotoGrid;
    /**
     * Filled in by handleIntent; it decides whether the header slots exist and which list the grid
     * browses.
     */
    boolean mIsSponsor = false;
    // 相册adapter
    PhotoAlbumAdapter mPhotoAdapter = null;
    // 头像照片的holder
    ViewHolder[] mViewHolders = new ViewHolder[3];
    //  格子list头部view
    TextView mTvPhotoNum;
    ImageView mBtnBackPhoto;
    TextView mBtnDeletePhoto;
    ImageView mBtnEditPhoto;
    // 头像照片头
    TextView mHeaderTvPhotoNum;
    ImageView mHeaderBtnBackPhoto;
    TextView mHeaderBtnDeletePhoto;
    ImageView mHeaderBtnEditPhoto;
    // 选中的headPhotoList
    ArrayList<PictureDTO> mSelectHeadPhotoList = new ArrayList<>();
    // 头像是否在删除模式
    boolean mIsHeadDeleteMode = false;

    /**
     * Holds the most recent camera-or-picker dialog; it is written for both header and grid
     * requests.
     */
    AlertDialog mPhotoDialogForHead;

    // 记录当前浏览的是公开的还是私密的
    boolean mIsBrowsePublic = true;
    // 头像还可选择的数量
    private int mHeadLimit = 3;
    /**
     * The request code, camera code and pick limit are held in fields because startAlbum and
     * startCamera take no arguments, so showPhotoDialog must set them before it calls either one.
     */
    int mAlbumRequestCode;
    int mCameraRequestCode;
    int mAlbumLimit;

    /**
     * The extra defaults to true, so an intent that omits it opens in sponsor mode.
     */
    @Override
    protected void handleIntent(Intent intent, Bundle savedInstanceState) {
        mIsSponsor = getIntent().getBooleanExtra("is_sponsor", true);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_photo_album;
    }

    @Override
    protected void bindView() {
        getToolBarX().setTitle(R.string.album);

        // The grid must be built first, because initHeader adds its view to mPhotoAdapter and
        // reads the adapter's item width.
        initRecycleView();

        initHeader();
    }

    /**
     * 格子list的头部
     */
    private void initHeader() {
        // The header is inflated with no parent and then added to the adapter as its header view,
        // so it scrolls with the grid.
        View view = LayoutInflater.from(this).inflate(R.layout.header_person_album, null, false);
        mPhotoAdapter.addHeaderView(view);

        // 初始化格子list头部
        mTvPhotoNum = (TextView) view.findViewById(R.id.tv_photo_num);
        mBtnBackPhoto = (ImageView) view.findViewById(R.id.btn_back_photo);
        mBtnDeletePhoto = (TextView) view.findViewById(R.id.btn_delete_photo);
        mBtnEditPhoto = (ImageView) view.findViewById(R.id.btn_edit_photo);

        mBtnBackPhoto.setOnClickListener(this);
        mBtnDeletePhoto.setOnClickListener(this);
        mBtnEditPhoto.setOnClickListener(this);


        // In sponsor mode the header-slot views are never looked up, and the mHeader* fields and
        // mViewHolders stay null.
        if (!mIsSponsor) {
            // 设置头像相关的初始界面
            view.findViewById(R.id.head_pic_layout).setVisibility(View.VISIBLE);
            mHeaderTvPhotoNum = (TextView) view.findViewById(R.id.tv_header_photo_num);
            mHeaderBtnBackPhoto = (ImageView) view.findViewById(R.id.btn_back_header_photo);
            mHeaderBtnDeletePhoto = (TextView) view.findViewById(R.id.btn_delete_header_photo);
            mHeaderBtnEditPhoto = (ImageView) view.findViewById(R.id.btn_edit_header_photo);

            mHeaderBtnBackPhoto.setOnClickListener(this);
            mHeaderBtnDeletePhoto.setOnClickListener(this);
            mHeaderBtnEditPhoto.setOnClickListener(this);

            initHeadPic(view);
        } else {
            view.findViewById(R.id.head_pic_layout).setVisibility(View.GONE);
        }

    }

    /**
     * 设置头像相关的界面
     * @param view
     */
    private void initHeadPic(View view){
        // Each slot layout holds its own image and choose views, which ViewHolder finds by id.
        mViewHolders[0] = new ViewHolder(view.findViewById(R.id.image_1));
        mViewHolders[1] = new ViewHolder(view.findViewById(R.id.image_2));
        mViewHolders[2] = new ViewHolder(view.findViewById(R.id.image_3));

        // Each slot is made a square as wide as one grid cell, and every slot after the first gets
        // a left margin matching the grid's spacing.
        for (int i = 0; i < 3; i++) {
            mViewHolders[i].image.setOnClickListener(this);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewHolders[i].root.getLayoutParams();
            params.height = mPhotoAdapter.getItemWidth();
            params.width = mPhotoAdapter.getItemWidth();
            if (i != 0)
                params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.albumHorizonalSpacedivider);
            mViewHolders[i].root.setLayoutParams(params);
        }
    }

    /**
     * 照片格子界面
     */
    private void initRecycleView() {
        mPhotoAdapter = new PhotoAlbumAdapter(this, SPAN_COUNT);
        // The last adapter position takes the full row of SPAN_COUNT 3 spans; every other position
        // takes one cell.
        mPhotoAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                if (i == mPhotoAdapter.getItemCount() - 1)
                    return 3;
                return 1;
            }
        });
        mPhotoAdapter.setAddClickListener(this);
        mPhotoAdapter.setOnDeleteSelectChangedListener(this);


        mPhotoGrid.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        mPhotoGrid.setAdapter(mPhotoAdapter);
        mPhotoAdapter.openLoadMore(PAGE_SIZE);
        mPhotoAdapter.setOnLoadMoreListener(this);

        // Adds the album margins and gap so the grid spacing matches the header slots.
        mPhotoGrid.addItemDecoration(new GridItemDecoration(this, 3, R.dimen.album_left_margin, R.dimen.album_right_margin, R.dimen.album_gap, true));
    }

    @NonNull
    @Override
    public PhotoAlbumPresenter bindPresenter() {
        // Hands the sponsor flag from handleIntent to the presenter.
        return new PhotoAlbumPresenter(this, mIsSponsor);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void bindData() {
        super.bindData();
        getPresenter().onBindData();
    }

    @Override
    public void setUserPhotoNumber(PhotoCountDTO data) {
        // For ROLE_REQUIRE the header slots show the public count, the grid heading shows the
        // private count, and the header pick limit is set to the slots still free. For example,
        // publicCount 1 gives mHeadLimit 3 - 1 = 2. Other roles show only the public count over
        // the grid and leave mHeadLimit as it was.
        if (App.getRole() == Constant.ROLE_REQUIRE) {
            mHeaderTvPhotoNum.setText(getString(R.string.public_photo_num, data.publicCount + ""));
            mTvPhotoNum.setText(getString(R.string.private_photo_num, data.privateCount + ""));
            mHeadLimit = 3 - (int) data.publicCount;
        } else {
            mTvPhotoNum.setText(getString(R.string.public_photo_num, data.publicCount + ""));
        }
    }

    /**
     * Handles clicks on the three header slot images and the back, delete and edit buttons of both
     * the header and the grid.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 一开始点击是上传照片,后来点击是浏览照片
            case R.id.image:
                // A slot whose tag_image is set holds a photo, and a slot without one is the add
                // placeholder set up in refreshPublicPhoto.
                if (view.getTag(R.id.tag_image) != null) {
                    // 删除模式
                    if (mIsHeadDeleteMode) {
                        PictureDTO bean = (PictureDTO) view.getTag(R.id.tag_image);
                        // In delete mode each tap toggles the photo in or out of the selection,
                        // and the refresh then redraws the check marks and the count on the delete
                        // button.
                        if (mSelectHeadPhotoList.contains(bean)) {
                            mSelectHeadPhotoList.remove(bean);
                        } else {
                            mSelectHeadPhotoList.add(bean);
                        }
                        refreshHeaderByMode();

                    } else {
                        // 浏览模式
                        int index = (int) view.getTag(R.id.tag_index);
                        // 记录当前浏览的是公开的
                        mIsBrowsePublic = true;
                        // tag_index holds the slot position 0 to 2, so browsing starts at that
                        // photo of the public list.
                        PhotoBrowseActivity.startForMyself(this, ((PhotoAlbumPresenter) getPresenter()).getPublicBeanList(), index);
                    }

                } else {
                    // A tap on the placeholder in delete mode does nothing.
                    if (!mIsHeadDeleteMode)
                        // 不是删除模式再弹出对话框
                        showPhotoDialog(true);
                }
                break;

            case R.id.btn_back_header_photo:
                // 点击返回键
                mIsHeadDeleteMode = false;
                // Leaving delete mode drops the whole selection, so the next time edit is pressed
                // the count starts at zero.
                mSelectHeadPhotoList.clear();
                refreshHeaderByMode();
                break;

            case R.id.btn_delete_header_photo:
                // 点击删除按钮
                showDeteleDialog(true, mSelectHeadPhotoList);
                break;

            case R.id.btn_edit_header_photo:
                // 点击编辑按钮
                mIsHeadDeleteMode = true;
                refreshHeaderByMode();
                break;

            case R.id.btn_back_photo:
                // 点击返回键
                mPhotoAdapter.clearSelectList();
                // The grid keeps its own selection inside the adapter, so going back clears it
                // there and hides the delete controls.
                mPhotoAdapter.setMode(false);
                mBtnBackPhoto.setVisibility(View.GONE);
                mBtnDeletePhoto.setVisibility(View.GONE);
                mBtnEditPhoto.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_delete_photo:
                // 点击删除按钮
                showDeteleDialog(false, mPhotoAdapter.getSelectList());
                break;

            case R.id.btn_edit_photo:
                // 点击编辑按钮
                mPhotoAdapter.setMode(true);
                mBtnBackPhoto.setVisibility(View.VISIBLE);
                mBtnDeletePhoto.setVisibility(View.VISIBLE);
                // The delete button shows the adapter's current selection count as it appears, and
                // onDeleteSelectChanged keeps it up to date after that.
                mBtnDeletePhoto.setText(getString(R.string.public_delete_photo_num, mPhotoAdapter.getSelectList().size() + ""));
                mBtnEditPhoto.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * 弹出删除确认框
     * @param isHeadDelete
     * @param list
     */
    private void showDeteleDialog(boolean isHeadDelete, List<PictureDTO> list) {
        // Nothing is deleted until the user confirms, and then the presenter receives the list
        // together with the flag that says whether it comes from the header slots or from the
        // grid.
        DialogFactory.getOkCancelDialog(PhotoAlbumActivity.this, "确定删除照片？", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().onDelete(isHeadDelete, list);
            }
        });
    }

    @Override
    public void onAddClick() {
        // 格子list的加号被点击了
        showPhotoDialog(false);
    }

    @Override
    public void onDeleteSelectChanged(List<PictureDTO> list) {
        // Called by the adapter each time the grid selection changes, so the delete button shows
        // the new count.
        mBtnDeletePhoto.setText(getString(R.string.public_delete_photo_num, list.size() + ""));
    }

    /**
     * 格子list的照片被点击了
     * @param v
     * @param position
     */
    @Override
    public void onPhotoClick(View v, int position) {
        // Records which list is opened, so a later PhotoDeleteEvent reloads the right one.
        if (mIsSponsor) {
            // 记录当前浏览的是公开的
            mIsBrowsePublic = true;
            PhotoBrowseActivity.startForMyself(PhotoAlbumActivity.this, ((PhotoAlbumPresenter) getPresenter()).getPublicBeanList(), position);
        } else {
            // 记录当前浏览的是私密的
            mIsBrowsePublic = false;
            PhotoBrowseActivity.startForMyself(PhotoAlbumActivity.this, ((PhotoAlbumPresenter) getPresenter()).getPrivateBeanList(), position);
        }

    }

    /**
     * 弹出拍照和我的相册对话框
     * @param isForHead
     */
    @Override
    public void showPhotoDialog(final boolean isForHead) {
        // Item 0 is the camera and item 1 is the picker.
        mPhotoDialogForHead = DialogFactory.getBottomListDialog(PhotoAlbumActivity.this, new String[]{"拍照", "我的相册"}, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        if (isForHead) {
                            mCameraRequestCode = REQUEST_CODE_CAMERA_FOR_HEADER;
                            startCamera();
                        } else {
                            mCameraRequestCode = REQUEST_CODE_CAMERA_FOR_GRID;
                            startCamera();
                        }
                        break;

                    case 1:
                        if (isForHead) {
                            mAlbumRequestCode = REQUEST_CODE_FOR_HEADER;
                            // A header pick may select only the slots still free, mHeadLimit,
                            // while a grid pick allows up to 9 photos.
                            mAlbumLimit = mHeadLimit;
                            startAlbum();
                        } else {
                            mAlbumRequestCode = REQUEST_CODE_FOR_GRID;
                            mAlbumLimit = 9;
                            startAlbum();
                        }
                        break;
                }
            }
        });
    }

    /**
     * 调用相册
     */
    @AfterPermissionGranted(2)
    public void startAlbum() {
        // 检查读写权限
        PermissionUtil.startAlbumWithRequestCode(this, mAlbumRequestCode, mAlbumLimit, this, new OnPermissionListener() {
            // Both the granted path and the denied path release PermissionUtil's reference once
            // the callback has run.
            @Override
            public void onPermissionGranted() {
                PhotoUtil.selectPhotos(PhotoAlbumActivity.this, mAlbumLimit, mAlbumRequestCode);
                PermissionUtil.releaseReference();
            }

            @Override
            public void onPermissionDenied() {
                showFailedToast("权限被拒绝");
                PermissionUtil.releaseReference();
            }
        });
    }

    /**
     * 调用相机
     */
    @AfterPermissionGranted(50)
    public void startCamera() {
        // Uses the mCameraRequestCode that showPhotoDialog set, and the code comes back to
        // onActivityResult.
        PermissionUtil.startCameraWithRequestCode(this, mCameraRequestCode, this, new OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                PhotoUtil.startCamera(PhotoAlbumActivity.this, mCameraRequestCode);
                PermissionUtil.releaseReference();
            }

            @Override
            public void onPermissionDenied() {
                showFailedToast("权限被拒绝");
                PermissionUtil.releaseReference();
            }
        });
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        PermissionUtil.onPermissionsDenied(this, requestCode, perms);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoUtil sees every result before the switch, even results that are not RESULT_OK.
        PhotoUtil.onActivityResult(this, requestCode, resultCode, data);

        // Canceled or failed results upload nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FOR_HEADER:
                    // Header picks are always uploaded as public photos.
                    ArrayList<String> path = data.getStringArrayListExtra("select_result");
                    startUploadService(true, path);
                    break;

                case REQUEST_CODE_FOR_GRID:
                    ArrayList<String> path2 = data.getStringArrayListExtra("select_result");
                    // Grid uploads go to the private list for ROLE_REQUIRE and to the public list
                    // for any other role.
                    if (App.getRole() == Constant.ROLE_REQUIRE) {
                        startUploadService(false, path2);
                    } else {
                        startUploadService(true, path2);
                    }
                    break;

                case REQUEST_CODE_CAMERA_FOR_HEADER:
                    // Camera results read the file path from PhotoUtil's stored URI and upload
                    // nothing when that URI is null.
                    if (PhotoUtil.getUri() != null) {
                        String pathStr = PhotoUtil.getUri().getPath();

                        ArrayList<String> path3 = new ArrayList<String>();
                        path3.add(pathStr);
                        startUploadService(true, path3);
                    }
                    break;

                case REQUEST_CODE_CAMERA_FOR_GRID:
                    if (PhotoUtil.getUri() != null) {
                        String pathStr = PhotoUtil.getUri().getPath();

                        ArrayList<String> path4 = new ArrayList<String>();
                        path4.add(pathStr);
                        if (App.getRole() == Constant.ROLE_REQUIRE) {
                            startUploadService(false, path4);
                        } else {
                            startUploadService(true, path4);
                        }
                    }
                    break;
            }
        }
    }


    /**
     * 开始上传
     * @param isPublic
     * @param path
     */
    private void startUploadService(boolean isPublic, ArrayList<String> path) {
        // The upload runs in CommonService, and this screen learns the outcome only from the
        // PhotoUpLoadEvent it posts.
        CommonService.startForPhotoAlbum(this, path, isPublic);
        showToastTop(this, "后台上传中...", false);
    }

    /**
     * 刷新公开格子相册
     * @param data
     * @param isBackNormalMode
     */
    @Override
    public void refreshPublicPhoto(String since, List<AlbumPhotoBean> data, boolean isBackNormalMode) {
        // In sponsor mode the public list fills the paged grid, while in normal mode it fills only
        // the three header slots.
        if (mIsSponsor) {
            if (isBackNormalMode) {
                // 默认是浏览模式
                mPhotoAdapter.setMode(false);
                mPhotoAdapter.clearSelectList();
                mBtnBackPhoto.setVisibility(View.GONE);
                mBtnDeletePhoto.setVisibility(View.GONE);
                mBtnDeletePhoto.setText(getString(R.string.public_delete_photo_num, ""));
                mBtnEditPhoto.setVisibility(View.VISIBLE);
            }
            // An empty since replaces the data as a first page, and any other value appends the
            // results as the next page.
            if (TextUtils.isEmpty(since)) {
                mPhotoAdapter.setNewData(data);
            } else {
                mPhotoAdapter.addData(data);
            }
        } else {
            // 默认不是删除模式
            mIsHeadDeleteMode = false;
            mSelectHeadPhotoList.clear();
            // Only the first three photos are shown, and any further photos in data are ignored.
            // Each free slot is filled in order. For example, with 1 photo, slot 0 shows it, slot
            // 1 becomes the add placeholder and slot 2 is hidden. With 3 or more photos there is
            // no placeholder.
            for (int i = 0; i < 3; i++) {
                if (i < data.size()) {
                    // 显示
                    mViewHolders[i].root.setVisibility(View.VISIBLE);
                    ImageLoader.album(this, mViewHolders[i].image, ((AlbumPhotoBean) data.get(i)).photoBean.url);

                    // 设置图片剩余数据
                    mViewHolders[i].image.setTag(R.id.tag_image, ((AlbumPhotoBean) data.get(i)).photoBean);
                    // onClick reads these tags to find the photo and its browse index.
                    mViewHolders[i].image.setTag(R.id.tag_index, i);
                } else if (i == data.size()) {
                    // 显示
                    mViewHolders[i].root.setVisibility(View.VISIBLE);
                    mViewHolders[i].image.setImageResource(R.mipmap.pic);

                    // 设置没有数据
                    mViewHolders[i].image.setTag(R.id.tag_image, null);
                    // Clearing both tags marks this slot as the placeholder for onClick and
                    // refreshHeaderGridByMode.
                    mViewHolders[i].image.setTag(R.id.tag_index, null);
                } else {
                    // 隐藏
                    mViewHolders[i].root.setVisibility(View.GONE);
                }
            }

            // Reloading also leaves delete mode and clears the selection, so the buttons and the
            // check marks are redrawn to match.
            refreshHeaderByMode();
        }
    }

    /**
     * 根据删除模式和选中的数量刷新独照相册上的信息
     */
    private void refreshHeaderByMode() {
        // 刷新单张照片
        refreshHeaderGridByMode();

        // The back and delete buttons show only in delete mode, and the edit button only outside
        // it.
        if (mIsHeadDeleteMode) {
            mHeaderBtnBackPhoto.setVisibility(View.VISIBLE);
            mHeaderBtnDeletePhoto.setVisibility(View.VISIBLE);
            mHeaderBtnDeletePhoto.setText(getString(R.string.public_delete_photo_num, mSelectHeadPhotoList.size() + ""));
            mHeaderBtnEditPhoto.setVisibility(View.GONE);
        } else {
            mHeaderBtnBackPhoto.setVisibility(View.GONE);
            mHeaderBtnDeletePhoto.setVisibility(View.GONE);
            mHeaderBtnEditPhoto.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the check-mark overlay on each header slot. Hidden slots and placeholders never show
     * it. A photo slot shows select or select_out in delete mode, depending on whether
     * mSelectHeadPhotoList contains its photo by equals.
     */
    private void refreshHeaderGridByMode() {
        for (ViewHolder viewHolder : mViewHolders) {
            if (viewHolder.root.getVisibility() == View.GONE || viewHolder.image.getTag(R.id.tag_image) == null) {
                // 隐藏或者没有照片
                viewHolder.choose.setVisibility(View.GONE);
            } else {
                // 显示状态
                if (mIsHeadDeleteMode) {
                    // 删除模式
                    PictureDTO bean = (PictureDTO) viewHolder.image.getTag(R.id.tag_image);
                    viewHolder.choose.setVisibility(View.VISIBLE);
                    if (mSelectHeadPhotoList.contains(bean)) {
                        viewHolder.choose.setImageResource(R.mipmap.select);
                    } else {
                        viewHolder.choose.setImageResource(R.mipmap.select_out);
                    }
                } else {
                    viewHolder.choose.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void refreshPrivatePhoto(String since, List<AlbumPhotoBean> data, boolean isBackNormalMode) {
        // Same paging rule as the public grid, except here the data is loaded before any return to
        // browse mode.
        if (TextUtils.isEmpty(since)) {
            mPhotoAdapter.setNewData(data);
        } else {
            mPhotoAdapter.addData(data);
        }
        // After a reload the grid can be put back in browse mode with its selection cleared and
        // the delete count label emptied.
        if (isBackNormalMode) {
            // 默认是浏览模式
            mPhotoAdapter.setMode(false);
            mPhotoAdapter.clearSelectList();
            mBtnBackPhoto.setVisibility(View.GONE);
            mBtnDeletePhoto.setVisibility(View.GONE);
            mBtnDeletePhoto.setText(getString(R.string.public_delete_photo_num, ""));
            mBtnEditPhoto.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadComplete() {
        // Ends the adapter's loading state after a page arrives.
        mPhotoAdapter.loadComplete();
    }

    @Override
    public void onLoadMoreRequested() {
        // The adapter calls this when the list scrolls to its end, and the presenter fetches the
        // next page.
        getPresenter().onLoadMore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhotoDeleteEvent event) {
        // The counts are reloaded after every deletion, while only the list last opened for
        // browsing is reloaded.
        getPresenter().requestPhotoNumber();
        // 删除了那个界面下的,就刷新哪个界面
        if (mIsBrowsePublic) {
            getPresenter().refreshPublicPhoto();
        } else {
            getPresenter().refreshPrivatePhoto();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhotoUpLoadEvent event) {
        // 接收通知上传了哪个界面下的,就刷新哪个界面
        if (event.success) {
            // A failed upload changes nothing, and a successful one reloads the counts and the
            // list matching event.isPublic.
            getPresenter().requestPhotoNumber();
            if (event.isPublic) {
                getPresenter().refreshPublicPhoto();
            } else {
                getPresenter().refreshPrivatePhoto();
            }
        }

    }


    /**
     * 头像的holder
     */
    public static class ViewHolder {
        /**
         * root is the whole slot and is what gets hidden or resized, while image holds the photo
         * and its tags and choose is the check-mark overlay.
         */
        View root;
        ImageView image;
        ImageView choose;

        ViewHolder(View layout) {
            root = layout;
            image = (ImageView) layout.findViewById(R.id.image);
            choose = (ImageView) layout.findViewById(R.id.choose);
        }
    }
}
