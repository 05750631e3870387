/*
 * Holds an app update's details and can be passed between components in a Parcel. writeToParcel
 * and the Parcel constructor move the same eight fields in the same order. getVersionDescription
 * chooses the text shown for the update.
 */
package com.belvono.app.module.basic.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 升级版本对象
 *
 */
public class UpdateAppVersionDTO implements Parcelable {
    /**更新版本标题*/
    public String title;
    /**备注*/
    public String remark;
    /**更新弹框内容详情*/
    public String versionDescription;
    /**创建时间*/
    public long createdAt;
    /**下载地址*/
    public String downloadUrl;
    /**版本名称*/
    public String versionName;
    /**更新按钮文本*/
    public String btnDescription;
    public int isUpdate;

    /**
     * TextUtils.isEmpty is true for null or "", so a description of "" with a remark of "Fixes"
     * returns "Fixes".
     */
    public String getVersionDescription() {
        return TextUtils.isEmpty(versionDescription) ? remark : versionDescription;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.remark);
        dest.writeString(this.versionDescription);
        dest.writeLong(this.createdAt);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.versionName);
        dest.writeString(this.btnDescription);
        dest.writeInt(this.isUpdate);
    }

    public UpdateAppVersionDTO() {
    }

    /**
     * Each read pairs with the write at the same position in writeToParcel, including the long for
     * createdAt and the int for isUpdate.
     */
    protected UpdateAppVersionDTO(Parcel in) {
        this.title = in.readString();
        this.remark = in.readString();
        this.versionDescription = in.readString();
        this.createdAt = in.readLong();
        this.downloadUrl = in.readString();
        this.versionName = in.readString();
        this.btnDescription = in.readString();
        this.isUpdate = in.readInt();
    }

    /**
     * Android rebuilds Parcelable objects through a public static field that must be named
     * CREATOR.
     */
    public static final Parcelable.Creator<UpdateAppVersionDTO> CREATOR = new Parcelable.Creator<UpdateAppVersionDTO>() {
        @Override
        public UpdateAppVersionDTO createFromParcel(Parcel source) {
            return new UpdateAppVersionDTO(source);
        }

        @Override
        public UpdateAppVersionDTO[] newArray(int size) {
            // Returns an array of nulls of the requested size, for the platform to fill.
            return new UpdateAppVersionDTO[size];
        }
    };
}
