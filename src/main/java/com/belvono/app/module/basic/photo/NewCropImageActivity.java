/*
 * Crops a photo whose file path arrives as the "path" extra. The file is decoded to a bitmap sized
 * to the screen area below the action bar and shown in a ClipImageLayout. Pressing the "完成" menu
 * item clips the image, saves it, and returns the saved path under the same "path" key with
 * RESULT_OK. bindData needs mPath from handleIntent and the layout from bindView, so both must run
 * before it.
 */
package com.belvono.app.module.basic.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.utils.PhotoUtil;
import com.belvono.app.widget.newcropimage.ClipImageLayout;
import com.belvono.mq.tools.UIUtil;

/**
 * 图片裁剪
 */
public class NewCropImageActivity extends BaseCompatActivity {
    private ClipImageLayout mClipImageLayout;
    public static final String EXTRA_RESULT = "path";
    String mPath;


    @Override
    public int getContentViewId() {
        return R.layout.activity_new_crop_image;
    }

    @Override
    protected void bindData() {
        int mScreenWidth = UIUtil.getScreenWidth(this);
        // Usable height excludes the action bar; for example, a 1080x1920 screen with a 168 px bar
        // gives a 1080x1752 decoding target.
        int mScreenHeight = UIUtil.getScreenHeight(this) - getResources().getDimensionPixelSize(R.dimen.actionBarHeight);
        Bitmap bitmap = PhotoUtil.createBitmap(mPath, mScreenWidth, mScreenHeight);

        mClipImageLayout.setImageView(bitmap);
    }

    @Override
    protected void bindView() {
        getToolBarX().setNavigationIcon(R.mipmap.ic_login_back);
        mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
    }

    @Override
    protected void handleIntent(Intent mIntent, Bundle savedInstanceState) {
        mPath = getIntent().getStringExtra(EXTRA_RESULT);
    }

    @Override
    protected void bindEvent() {

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_simple_toolbar, menu);
        MenuItem action = menu.findItem(R.id.id_menu_more);
        // The inflated item's title is replaced so that this single item acts as the finish
        // button.
        action.setTitle("完成");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent mIntent = new Intent();
        switch (item.getItemId()) {
            case R.id.id_menu_more:
                Bitmap bitmap = mClipImageLayout.clip();
                // The returned path is that of the newly saved clipped bitmap, not the input path.
                String path = PhotoUtil.savePhotoToSDCard(bitmap);
                mIntent.putExtra(NewCropImageActivity.EXTRA_RESULT, path);
                setResult(RESULT_OK, mIntent);
                this.finish();
                break;
            default:
                break;
        }
        // Other items fall through to the base handling.
        return super.onOptionsItemSelected(item);
    }

}
