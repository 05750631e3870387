/*
 * Launches the image picker or the camera, either for ordinary photos or for a head image, and
 * passes head-image results on to a cropping screen. It also has helpers that downsample, save,
 * download and publish bitmaps. Every camera launch stores its output file URI in the shared
 * static sUri before starting the capture. onActivityResult reads that URI back when a head-image
 * capture returns, so the capture must have been started through this class. The request-code
 * constants link each launch to its branch in onActivityResult. The network and album helpers
 * block, so they belong on a worker thread.
 */
package com.belvono.app.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.WorkerThread;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.belvono.app.module.basic.photo.NewCropImageActivity;
import com.belvono.app.widget.multi_image_selector.MultiImageSelector;
import com.belvono.mq.tools.DateUtil;
import com.belvono.mq.tools.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * @Description: 选取或拍照照片工具类
 */

public class PhotoUtil {
    //选择图片
    public static final int REQUEST_IMAGE_FOR_HEAD_IMG = 2000;
    /**
     * The request codes 2000 to 2003 and 7002 are all distinct, so results can be told apart by
     * code; onActivityResult here handles only the two head-image codes, and callers must handle
     * REQUEST_IMAGES and REQUEST_CAMERA themselves.
     */
    public static final int REQUEST_IMAGES = 2001;

    //拍照
    public static final int REQUEST_CAMERA_FOR_HEAD_IMG = 2002;
    public static final int REQUEST_CAMERA = 2003;

    /**
     * Head images are forwarded to the crop screen under this code, so the crop result arrives in
     * the calling Activity's own result handler.
     */
    public final static int INTENT_REQUEST_CODE_CROP = 7002;


    //用于保存最后选择或者拍摄的图片
    public static ArrayList<String> paths = null;


    /**
     * Both directory strings end with a separator because savePhotoToSDCard joins a directory and
     * a file name by plain concatenation; they are resolved once, when the class loads.
     */
    private final static String IMAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath().toString() + File.separator + "jihuiduo" +
            File.separator + "Images" + File.separator;

    private final static String CAMERA_PATH = Environment.getExternalStorageDirectory().getAbsolutePath().toString() + File.separator + "DCIM" + File.separator
            + "Camera" + File.separator;

    /**
     * Opens a multi-select picker with no camera tile, capped at 9 images, and reports back under
     * REQUEST_IMAGES.
     */
    public static void selectPhotos(Activity context) {
        // The static paths list is passed as the origin list on every picker launch in this class,
        // so whatever it holds is handed to the selector each time.
        MultiImageSelector.create(context)
                .showCamera(false)
                .count(9)
                .multi()
                .origin(paths)
                .start(context, REQUEST_IMAGES);
    }

    public static void selectPhotos(Activity context, int count, int requestCode) {
        MultiImageSelector.create(context)
                .showCamera(false)
                .count(count)
                .multi()
                .origin(paths)
                .start(context, requestCode);
    }

    /**
     * The selector is built from the fragment's context, but the fragment itself is passed to
     * start together with the request code.
     */
    public static void selectPhotos(Fragment context, int count, int requestCode) {
        MultiImageSelector.create(context.getContext())
                .showCamera(false)
                .count(count)
                .multi()
                .origin(paths)
                .start(context, requestCode);
    }

    /**
     * Single-select variant whose result is matched by onActivityResult, which sends the chosen
     * file to the crop screen.
     */
    public static void selectPhotoForHead(Activity context) {
        MultiImageSelector.create(context)
                .showCamera(false)
                .single()
                .origin(paths)
                .start(context, REQUEST_IMAGE_FOR_HEAD_IMG);
    }

    public static void startCamera(Activity context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The URI is saved before the camera starts because the camera app writes the photo to
        // EXTRA_OUTPUT, and the file location is needed again when the result arrives.
        sUri = getCameraUri();
        Logger.d(" PhotoUtil startCamera uri " + sUri.getPath());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, sUri);
        context.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * This field is shared by all four camera launchers; each launch overwrites it, so only the
     * most recent capture's file can be found through getUri or onActivityResult.
     */
    public static Uri sUri = null;

    public static Uri getUri() {
        return sUri;
    }

    public static void startCamera(Activity context, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        sUri = getCameraUri();
        Logger.d(" PhotoUtil startCamera uri " + sUri.getPath());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, sUri);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startCamera(Fragment context, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        sUri = getCameraUri();
        Logger.d(" PhotoUtil startCamera uri " + sUri.getPath());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, sUri);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Only captures started here reach the crop branch of onActivityResult; the other camera
     * launchers leave handling the result to the caller.
     */
    public static void startCameraForHead(Activity context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        sUri = getCameraUri();
        Logger.d(" PhotoUtil startCameraForHead uri " + sUri.getPath());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, sUri);
        context.startActivityForResult(intent, REQUEST_CAMERA_FOR_HEAD_IMG);
    }

    /**
     * Builds a file URI of the form IMG_yyyyMMdd_HHmmss.jpg inside the app image directory and
     * creates the directory first if it is missing. The file itself is not created here.
     */
    public static Uri getCameraUri() {

        Uri selectedImage = null;
        try {
            File mediaStorageDir = new File(IMAGE_PATH);

            if (!mediaStorageDir.exists()) {
                // A failed mkdirs is only logged, and the URI is still returned, so the camera may
                // fail to write to it later.
                if (!mediaStorageDir.mkdirs()) {
                    Logger.d("failed to create directory, check if you have the WRITE_EXTERNAL_STORAGE permission");
                }
            }
            // The timestamp has one-second resolution, so two calls within the same second produce
            // the same file name, and the second capture overwrites the first.
            String timeStamp = DateUtil.format(System.currentTimeMillis(), "yyyyMMdd_HHmmss");
            File imageFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
            selectedImage = Uri.fromFile(imageFile);
        } catch (Exception e) {
            // The method returns null only when an exception is thrown above.
            e.printStackTrace();
        }
        return selectedImage;
    }

    /**
     * Acts only on RESULT_OK and the two head-image codes. A picked or captured head image is
     * passed as the "path" extra to the crop activity, which is started under
     * INTENT_REQUEST_CODE_CROP. Any other code or result is ignored.
     */
    public static void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_FOR_HEAD_IMG) {
                List<String> path = data.getStringArrayListExtra("select_result");
                if (path != null && path.size() > 0) {
                    // Only the first entry is used, because the head-image picker is started in
                    // single-select mode.
                    String str = path.get(0);
                    Logger.d("jsy", str);
                    Intent intent = new Intent(context, NewCropImageActivity.class);
                    // If the path is empty, the crop screen still opens, just without a "path"
                    // extra.
                    if (!TextUtils.isEmpty(str)) {
                        intent.putExtra("path", str);
                    }
                    context.startActivityForResult(intent, INTENT_REQUEST_CODE_CROP);
                }
            } else if (requestCode == REQUEST_CAMERA_FOR_HEAD_IMG && sUri != null) {
                Intent intent = new Intent(context, NewCropImageActivity.class);
                intent.putExtra("path", sUri.getPath());
                Logger.d(" PhotoUtil onActivityResult uri " + sUri.getPath());
                context.startActivityForResult(intent, INTENT_REQUEST_CODE_CROP);
            }
        }
    }

    /**
     * Decodes the file at a reduced size so that it fits roughly within uiWidth by uiHeight. It
     * returns null if decoding fails or throws.
     */
    public static Bitmap createBitmap(String path, int uiWidth, int uiHeight) {
        Bitmap resizeBmp = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // A bounds-only decode reads the image dimensions without allocating any pixel memory.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            int bmpWidth = opts.outWidth;
            int bmpHeight = opts.outHeight;
            int maxSize = 0;
            int outWidth = bmpWidth;
            int outHeight = bmpHeight;
            // compress picture with inSampleSize
            if (bmpWidth < uiWidth && bmpHeight < uiHeight) {
                // When both dimensions are already smaller than the target, maxSize stays 0 and
                // the sample size becomes 1, so the image is decoded at full size.
                maxSize = 0;
            } else {
                // Example: a 4000x3000 image with a 1000x1000 target gives scaleX 4.0 and scaleY
                // 3.0, so width governs, maxSize is 4 and outHeight is 750. For 800x2000, scaleY
                // 2.0 wins, giving maxSize 2 and outWidth 400.
                double scaleX = bmpWidth / (uiWidth * 1.0);
                double scaleY = bmpHeight / (uiHeight * 1.0);
                if (scaleX > scaleY) {
                    outWidth = uiWidth;
                    maxSize = (int) scaleX;
                    outHeight = (int) (bmpHeight / scaleX);
                } else {
                    outHeight = uiHeight;
                    maxSize = (int) scaleY;
                    outWidth = (int) (bmpWidth / scaleY);
                }
            }
            opts = new BitmapFactory.Options();
            // Adding one keeps the factor at 1 or more and rounds the truncated scale upward. The
            // 4000x3000 example above gets inSampleSize 5.
            opts.inSampleSize = maxSize + 1;
            opts.inJustDecodeBounds = false;
            opts.outHeight = outHeight;
            opts.outWidth = outWidth;
            resizeBmp = BitmapFactory.decodeFile(path, opts);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resizeBmp;
    }

    public static String savePhotoToSDCard(Bitmap photoBitmap) {
        return savePhotoToSDCard(photoBitmap, IMAGE_PATH);
    }

    /**
     * Writes the bitmap as a new JPEG in dir and returns its full path, or null if there is no SD
     * card, the file cannot be created, or the stream fails.
     */
    public static String savePhotoToSDCard(Bitmap photoBitmap, String dir) {
        if (!FileUtil.isSdcardExist()) {
            return null;
        } else {
            FileOutputStream fileOutputStream = null;

            //创建目录
            FileUtil.createDirFile(dir);

            //创建图片
            String newFileName = UUID.randomUUID().toString() + ".jpg";
            // The random UUID name means repeated saves never overwrite an earlier file. dir must
            // end with a separator, or the name is glued onto the last folder name.
            final String path = dir + newFileName;
            File file = FileUtil.createNewFile(path);
            if (file == null) {
                return null;
            }

            try {
                fileOutputStream = new FileOutputStream(path);
                // Quality 100 is the highest JPEG quality setting, so the file keeps as much
                // detail as the format allows.
                photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                return path;
            } catch (FileNotFoundException e) {
                return null;
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (IOException e) {
                        // A return from finally replaces any earlier one, so an IOException while
                        // flushing or closing turns an already returned path into null.
                        return null;
                    }
                }
            }

        }
    }

    /**
     * 根据URL得到图片字节数据
     */
    public static byte[] getImage(String url) throws Exception {
        // Blocks on the network. The body bytes are returned only for HTTP 200, otherwise null,
        // and the stream and connection are closed in finally on every path.
        URL imageurl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) imageurl.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        InputStream stream = conn.getInputStream();
        try {
            if (conn.getResponseCode() == 200) {
                return readStream(stream);
            }
        } finally {
            stream.close();
            conn.disconnect();
        }
        return null;
    }


    /**
     * 根据URL得到输入流
     */
    public static InputStream getImageStream(String url) throws Exception {
        // The caller owns the returned stream and must close it; the connection is not
        // disconnected here. A status other than 200 gives null.
        URL imageurl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) imageurl.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");

        if (conn.getResponseCode() == 200) {
            return conn.getInputStream();
        }
        return null;
    }


    /**
     * 读取输入流为字节数组
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        // Copies the input in 1 KB chunks until read returns -1. It closes the input stream
        // itself, so the caller cannot reuse that stream afterwards.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }

    /**
     * Downloads an image, saves it as a JPEG next to camera shots, registers it in the media store
     * and asks the media scanner to index it. It throws IOException if saving fails.
     */
    @WorkerThread
    public static void savePhotoToPhotoAlbum(Context context, String url) throws Exception {
        // In Glide, Integer.MIN_VALUE for both dimensions requests the original image size. get()
        // blocks until the load finishes, which is why this method is marked for worker threads.
        Bitmap bitmap = Glide.with(context).load(url).asBitmap().into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();

        ContentValues values = new ContentValues();
        final String path = savePhotoToSDCard(bitmap, CAMERA_PATH);
        if (path == null) {
            throw new IOException("save photo failed");
        }
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        // The DATA column points the new media-store row at the file just written, so gallery apps
        // can find it.
        values.put(MediaStore.Images.ImageColumns.DATA, path);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        try {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path));
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
