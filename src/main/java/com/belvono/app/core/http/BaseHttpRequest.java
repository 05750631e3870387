/*
 * Acts as an HTTP callback that turns the JSON body into a Result<T> and then routes it to
 * onResponse or onError. resultOnWorkThread parses the body into the shared data field, and
 * onSuccess later reads that field, so parsing must happen before onSuccess. Transport failures go
 * straight to onError with the exception message. The activity is held through a weak reference,
 * so a toast is shown only while that activity is still reachable.
 */
package com.belvono.app.core.http;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.mq.tools.JsonUtils;
import com.belvono.mq.tools.ToastUtil;
import com.martin.httputil.callback.HttpCallback2;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * 封装 http
 *
 */
public abstract class BaseHttpRequest<T> implements HttpCallback2 {

    private WeakReference<BaseCompatActivity> mActivity;
    /**
     * Set to true only by the activity constructor, so error toasts appear only when an activity
     * was given.
     */
    private boolean showTint;


    private Result<T> data;

    public BaseHttpRequest(){

    }

    public BaseHttpRequest(BaseCompatActivity act){
        mActivity=new WeakReference<>(act);
        showTint=true;
    }

    @Override
    public void onStart(int id) {

    }

    @Override
    public void onSuccess(int id, String response) {
        if(data != null && data.isOk())
            onResponse(id,data.data);
        else{
            if(showTint && data != null)
                tintShow(data);
            // When parsing produced nothing, data is null and onError receives a null message.
            onError(id,data != null ? data.msg : null);
        }
    }

    protected void tintShow(Result<T> data){
        if(mActivity.get() != null)
            ToastUtil.show(mActivity.get(),data.msg);
    }

    @Override
    public void onFailed(int id, Call call, Exception e) {
        onError(id,e.getMessage());
    }

    @Override
    public void resultOnWorkThread(int id, String response) {
        @SuppressWarnings("unchecked")
        TypeToken<Result<T>> token=(TypeToken<Result<T>>) TypeToken.getParameterized(Result.class,payloadType());
        data=JsonUtils.fromJson(response,token);
    }

    /**
     * Walks up from the runtime class to the class that directly extends BaseHttpRequest and reads
     * its type argument. For example, class A extends BaseHttpRequest<User> yields User, and a raw
     * subclass falls back to Object.class.
     */
    private Type payloadType(){
        Class<?> c=getClass();
        while(c.getSuperclass()!=BaseHttpRequest.class)
            c=c.getSuperclass();
        Type s=c.getGenericSuperclass();
        if(s instanceof ParameterizedType)
            return ((ParameterizedType) s).getActualTypeArguments()[0];
        return Object.class;
    }


    public abstract void onResponse(int id, T t);
    public abstract void onError(int id, String errorMsg);
}
