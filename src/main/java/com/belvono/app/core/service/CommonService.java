/*
 * Runs uploads as an Android started service: static start helpers pack a task flag and a payload
 * into an Intent, and onStartCommand unpacks them and launches one background ReturnThread per
 * command. Each task first uploads local images or a video file through HttpRequestManager, then
 * sends the returned paths or URL to a second endpoint and parses a Result from the response body.
 * Outcomes go out as EventBus events built from a message string, with success judged by comparing
 * that string to the task's fixed success message. The static isUploadVerifyVideo flag lets other
 * code see that a video upload is running.
 */
package com.belvono.app.core.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.BuildConfig;
import com.belvono.app.core.event.DynamicUploadEvent;
import com.belvono.app.core.event.Event;
import com.belvono.app.core.event.PhotoUpLoadEvent;
import com.belvono.app.core.event.ReportEvent;
import com.belvono.app.core.event.VideoUploadEvent;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.cose.bean.ReportBean;
import com.belvono.app.module.person.bean.PublishDynamicBean;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.thread.ReturnThread;
import com.martin.httputil.util.UploadException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class CommonService extends Service {

    /**
     * Intent extra key for the task selector; onStartCommand reads it with default -1, which
     * matches no case, so an intent without it does nothing.
     */
    public static String SERVICE_FLAG = "service_flags";
    public static final int SERVICE_UPLOAD_DYNAMIC = 0;
    public static final int SERVICE_UPLOAD_VIDEO = 1;
    public static final int SERVICE_UPLOAD_PHOTOALBUM = 2;

    public static final int SERVICE_UPLOAD_REPORT = 3;//上传纠错服务

    /**
     * SERVICE_PARAM carries each task's main payload, and SERVICE_PARAM1 carries the photo album's
     * public flag.
     */
    public static final String SERVICE_PARAM = "service_param";
    public static final String SERVICE_PARAM1 = "service_param1";
    public static final String SERVICE_PARAM2 = "service_param2";

    /**
     * The bean is read back with getParcelableExtra when service_flag is SERVICE_UPLOAD_DYNAMIC.
     */
    public static void start(Context context, int service_flag, PublishDynamicBean data) {
        Intent starter = new Intent(context, CommonService.class);
        starter.putExtra(SERVICE_FLAG, service_flag);
        starter.putExtra(SERVICE_PARAM, data);
        context.startService(starter);
    }

    /**
     * True from the start of a video task's background work until it ends; cleared both in its
     * finally block and again in onPostExecute.
     */
    public static boolean isUploadVerifyVideo = false;

    /**
     * Pairs with SERVICE_UPLOAD_VIDEO, where the string is read as the path of a directory holding
     * the video file.
     */
    public static void start(Context context, int service_flag, String videoDir) {
        Intent starter = new Intent(context, CommonService.class);
        starter.putExtra(SERVICE_FLAG, service_flag);
        starter.putExtra(SERVICE_PARAM, videoDir);
        context.startService(starter);
    }

    /**
     * Fixes the flag to SERVICE_UPLOAD_PHOTOALBUM; isPublic travels in SERVICE_PARAM1 and defaults
     * to true if absent on the receiving side.
     */
    public static void startForPhotoAlbum(Context context, ArrayList<String> data, boolean isPublic) {
        Intent starter = new Intent(context, CommonService.class);
        starter.putExtra(SERVICE_FLAG, SERVICE_UPLOAD_PHOTOALBUM);
        starter.putExtra(SERVICE_PARAM1, isPublic);
        starter.putStringArrayListExtra(SERVICE_PARAM, data);
        context.startService(starter);
    }

    public static void startForReport(Context context, int service_flag, ReportBean data) {
        Intent starter = new Intent(context, CommonService.class);
        starter.putExtra(SERVICE_FLAG, service_flag);
        starter.putExtra(SERVICE_PARAM, data);
        context.startService(starter);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Each recognised task that passes its null or empty check starts a new thread, so commands
     * arriving close together upload in parallel. Returning START_STICKY_COMPATIBILITY lets the
     * system recreate the service after it is killed, without promising a new onStartCommand call.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int service_flag = intent.getIntExtra(SERVICE_FLAG, -1);
        switch (service_flag) {
            case SERVICE_UPLOAD_DYNAMIC: {
                PublishDynamicBean data = intent.getParcelableExtra(SERVICE_PARAM);
                uploadDynamicService(data);
            }
            break;
            case SERVICE_UPLOAD_VIDEO: {
                String fileDir = intent.getStringExtra(SERVICE_PARAM);
                uploadVideoToServer(fileDir);
            }
            break;
            case SERVICE_UPLOAD_PHOTOALBUM: {
                List<String> data = intent.getStringArrayListExtra(SERVICE_PARAM);
                boolean isPublic = intent.getBooleanExtra(SERVICE_PARAM1, true);
                uploadPhotoAlbum(data, isPublic);
            }
            break;
            case SERVICE_UPLOAD_REPORT:
                ReportBean data = intent.getParcelableExtra(SERVICE_PARAM);
                uploadReportService(data);
                break;
        }
        return START_STICKY_COMPATIBILITY;
    }

    /**
     * The directory must exist, be a directory and be non-empty; only the first entry of listFiles
     * is uploaded, and File.listFiles guarantees no order. The upload returns a URL that is then
     * registered through uploadVerifyVideoToServer; success needs isOk and data true, otherwise
     * the server's msg becomes the result.
     */
    private void uploadVideoToServer(final String fileDir) {
        new ReturnThread<String>() {
            @Override
            public String doInBackground() {
                isUploadVerifyVideo = true;
                try {
                    File file = new File(fileDir);
                    if(!file.exists())
                        return "视频文件不存在,请重新上传";
                    if(!file.isDirectory())
                        return "视频文件不存在,请重新上传";
                    File[] files = file.listFiles();
                    if(files==null||files.length<=0)
                        return "视频文件不存在,请重新上传";
                    File vFile = files[0];
                    String url = uploadVideoToServer(vFile);
                    if(url==null)
                        return "视频上传失败";
                    Response response = HttpRequestManager.uploadVerifyVideoToServer(url);
                    if(response.isSuccessful()){
                        String result = response.body().string();
                        Result<Boolean> jsonResult = HSON.parse(result,new TypeToken<Result<Boolean>>(){});
                        if(jsonResult.isOk()&&jsonResult.data){
                            return "视频上传成功";
                        }
                        return jsonResult.msg;
                    }
                    // Only an unsuccessful response gets here; on the successful path, reading the
                    // body with OkHttp's string() consumes and closes it.
                    response.close();
                    return "视频上传失败";
                } catch (UploadException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every return and every caught exception, so the flag drops as soon
                    // as the background work ends.
                    isUploadVerifyVideo = false;
                }
                // Reached only after an UploadException or IOException, which are logged and
                // collapsed into the generic failure message.
                return "视频上传失败";
            }

            @Override
            public void onPostExecute(String result) {
                isUploadVerifyVideo = false;
                // Sticky, so a screen that subscribes after the upload ended still receives the
                // last result.
                EventBus.getDefault().postSticky(new VideoUploadEvent(result,"视频上传成功".equals(result)));
            }
        }.start();
    }

    private String uploadVideoToServer(File vFile) throws UploadException {
        return HttpRequestManager.uploadVideoToServer(vFile);
    }

    /**
     * 上传相册
     *
     * @param isPublic 是否公开显示相册
     *                 上面了图片之后需要通知服务器
     */
    private void uploadPhotoAlbum(final List<String> data, final boolean isPublic) {
        // Null or empty lists return without starting a thread or posting any event.
        if (data == null || data.size() == 0)
            return;
        new ReturnThread<String>() {

            @Override
            public String doInBackground() {
                String result;
                try {
                    // Local paths are uploaded first; the server is then told about the returned
                    // remote paths together with isPublic.
                    final List<String> paths = uploadImagesToOOS(data);
                    Response response = HttpRequestManager.uploadPhotoAlbum(paths,isPublic);
                    if (response.isSuccessful()) {
                        String body = response.body().string();
                        Result<Boolean> jsonResult = HSON.parse(body, new TypeToken<Result<Boolean>>() {
                        });
                        result = jsonResult.isOk() && jsonResult.data ? "图片上传成功" : jsonResult.msg;
                    } else {
                        response.close();
                        result = "图片上传失败";
                    }
                } catch (UploadException e) {
                    e.printStackTrace();
                    // Debug builds put the upload exception's message into the event; release
                    // builds use the generic failure text.
                    result = BuildConfig.DEBUG ? e.getMessage() : "图片上传失败";
                } catch (IOException e) {
                    e.printStackTrace();
                    result = "图片上传失败";
                }
                return result;
            }

            @Override
            public void onPostExecute(String result) {
                // Posted non-sticky, unlike the other tasks' results, so only subscribers
                // registered at that moment see it; isPublic is echoed back.
                EventBus.getDefault().post(new PhotoUpLoadEvent(result,"图片上传成功".equals(result),isPublic));
            }
        }.start();
    }

    /**
     * 上传动态
     */
    private void uploadDynamicService(final PublishDynamicBean bean) {
        if (bean != null) {
            new ReturnThread<String>() {

                @Override
                public String doInBackground() {
                    String result;
                    try {
                        // The bean is mutated: its local image paths are replaced by the uploaded
                        // paths before it is sent, so afterwards it no longer holds the local
                        // paths.
                        List<String> paths = uploadImagesToOOS(bean.images);
                        bean.images = paths;
                        Response response = HttpRequestManager.uploadDynamic(bean);
                        if (response.isSuccessful()) {
                            String body = response.body().string();
                            Result<Boolean> jsonResult = HSON.parse(body, new TypeToken<Result<Boolean>>() {
                            });
                            result = jsonResult.isOk() && jsonResult.data ? "发布成功" : jsonResult.msg;
                        } else {
                            response.close();
                            result = "发布失败";
                        }
                    } catch (UploadException e) {
                        e.printStackTrace();
                        result = BuildConfig.DEBUG ? e.getMessage() : "发布失败";
                    } catch (IOException e) {
                        e.printStackTrace();
                        result = "发布失败";
                    }
                    return result;
                }

                @Override
                public void onPostExecute(String result) {
                    // Both events go out whatever the outcome, so the Event.REFRESH_PERSON_PAGE
                    // event is posted even when publishing failed.
                    EventBus.getDefault().postSticky(new DynamicUploadEvent(result, "发布成功".equals(result)));
                    EventBus.getDefault().post(new Event(Event.REFRESH_PERSON_PAGE));
                }
            }.start();
        }
    }

    /**
     * 上传纠错信息
     */
    private void uploadReportService(final ReportBean bean) {
        if (bean != null) {
            new ReturnThread<String>() {

                @Override
                public String doInBackground() {
                    String result;
                    try {
                        List<String> paths = uploadImagesToOOS(bean.images);
                        bean.images = paths;
                        Response response = HttpRequestManager.report(bean);
                        if (response.isSuccessful()) {
                            String body = response.body().string();
                            // Parsed as Result<String>; unlike the other tasks, success needs only
                            // isOk, whatever data holds.
                            Result<String> jsonResult = HSON.parse(body, new TypeToken<Result<String>>() {
                            });
                            result = jsonResult.isOk() ? "举报成功" : jsonResult.msg;
                        } else {
                            response.close();
                            result = "举报失败";
                        }
                    } catch (UploadException e) {
                        e.printStackTrace();
                        result = BuildConfig.DEBUG ? e.getMessage() : "举报失败";
                    } catch (IOException e) {
                        e.printStackTrace();
                        result = "举报失败";
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = "举报失败";
                    }
                    return result;
                }

                @Override
                public void onPostExecute(String result) {
                    EventBus.getDefault().postSticky(new ReportEvent(result, "举报成功".equals(result)));
                }
            }.start();
        }
    }

    /**
     * Shared by the photo, dynamic and report tasks; an UploadException from it ends the task with
     * the failure message, or with the exception message in debug builds.
     */
    private List<String> uploadImagesToOOS(final List<String> paths) throws UploadException {
        return HttpRequestManager.uploadImagesToOOS(paths);
    }
}
