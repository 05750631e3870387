/*
 * Describes one picture with its ids, timestamps, status, type, visibility and url. It can be
 * compared, hashed and passed through a Parcel. The strings default to "" and the ints to −1.
 * equals and hashCode call methods on every string field, so none of them may be null.
 */
package com.belvono.app.module.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * s需求 图片
 */
public class PictureDTO implements Parcelable {

    public String id = "";
    public long updatedAt = 0;
    public String title = "";
    public String accountId = "";
    public int status = -1;
    public int infoType = -1;
    public long createdAt = 0;
    public boolean isPublic = false;
    public String infoId = "";
    public String url = "";

    @Override
    public String toString() {
        return "PictureDTO{" +
                "id='" + id + '\'' +
                ", updatedAt=" + updatedAt +
                ", title='" + title + '\'' +
                ", accountId='" + accountId + '\'' +
                ", status=" + status +
                ", infoType=" + infoType +
                ", createdAt=" + createdAt +
                ", isPublic=" + isPublic +
                ", infoId='" + infoId + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (this == o) {
            result = true;
        } else if (o == null || getClass() != o.getClass()) {
            result = false;
        } else {
            PictureDTO photoBean = (PictureDTO) o;

            // Primitive fields are compared first, then the ids and title, and url last. Any
            // single difference gives false.
            if (updatedAt != photoBean.updatedAt || status != photoBean.status || infoType != photoBean.infoType || createdAt != photoBean
                    .createdAt
                    || isPublic != photoBean.isPublic) {
                result = false;
            } else if (!id.equals(photoBean.id) || !title.equals(photoBean.title) || !accountId.equals(photoBean.accountId) || !infoId.equals
                    (photoBean.infoId)) {
                result = false;
            } else {
                result = url.equals(photoBean.url);
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Covers the same fields as equals, so equal pictures hash the same. Each step multiplies
        // the running value by 31. Each long is folded to an int by XOR-ing its high and low 32
        // bits.
        int result = id.hashCode();
        result = 31 * result + (int) (updatedAt ^ (updatedAt >>> 32));
        result = 31 * result + title.hashCode();
        result = 31 * result + accountId.hashCode();
        result = 31 * result + status;
        result = 31 * result + infoType;
        result = 31 * result + (int) (createdAt ^ (createdAt >>> 32));
        result = 31 * result + (isPublic ? 1 : 0);
        result = 31 * result + infoId.hashCode();
        result = 31 * result + url.hashCode();
        return result;
    }

    public PictureDTO() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing either method alone
     * shifts every later field.
     */
    protected PictureDTO(Parcel in) {
        this.id = in.readString();
        this.updatedAt = in.readLong();
        this.title = in.readString();
        this.accountId = in.readString();
        this.status = in.readInt();
        this.infoType = in.readInt();
        this.createdAt = in.readLong();
        this.isPublic = in.readByte() != 0;
        this.infoId = in.readString();
        this.url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeLong(this.updatedAt);
        dest.writeString(this.title);
        dest.writeString(this.accountId);
        dest.writeInt(this.status);
        dest.writeInt(this.infoType);
        dest.writeLong(this.createdAt);
        // Parcel has no boolean write here, so the flag is stored as one byte: 1 for true, 0 for
        // false.
        dest.writeByte(this.isPublic ? (byte) 1 : (byte) 0);
        dest.writeString(this.infoId);
        dest.writeString(this.url);
    }

    public static final Parcelable.Creator<PictureDTO> CREATOR = new Parcelable.Creator<PictureDTO>() {
        @Override
        public PictureDTO createFromParcel(Parcel source) {
            return new PictureDTO(source);
        }

        @Override
        public PictureDTO[] newArray(int size) {
            return new PictureDTO[size];
        }
    };
}
