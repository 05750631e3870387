/*
 * Carries share information (text fields, a thumbnail, a link and two integer type codes) and
 * implements Parcelable so Android can write it to a Parcel and rebuild it. writeToParcel and the
 * Parcel constructor must handle the same nine fields in the same order.
 */
package com.belvono.app.module.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareDTO implements Parcelable {

    public String id;
    public String title;
    public String desc;
    public int infoType;
    public long createdAt;
    public String thumbImg;
    public String infoId;
    public int shareType;
    public String url;

    public ShareDTO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeInt(this.infoType);
        dest.writeLong(this.createdAt);
        dest.writeString(this.thumbImg);
        dest.writeString(this.infoId);
        dest.writeInt(this.shareType);
        dest.writeString(this.url);
    }

    /**
     * Reads the values back in the order writeToParcel wrote them, so each value lands in the
     * right field.
     */
    protected ShareDTO(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.infoType = in.readInt();
        this.createdAt = in.readLong();
        this.thumbImg = in.readString();
        this.infoId = in.readString();
        this.shareType = in.readInt();
        this.url = in.readString();
    }

    public static final Creator<ShareDTO> CREATOR = new Creator<ShareDTO>() {
        @Override
        public ShareDTO createFromParcel(Parcel source) {
            return new ShareDTO(source);
        }

        @Override
        public ShareDTO[] newArray(int size) {
            return new ShareDTO[size];
        }
    };
}
