/*
 * Holds one red packet record, with creator, name, id, amount, status and time, and passes it
 * between Android components as a Parcelable. Only the fields declared in this class are written
 * to and read from the Parcel.
 */
package com.belvono.app.module.person.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvono.app.module.fund.bean.BaseBean;

public class RedPocket extends BaseBean implements Parcelable {

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<RedPocket> CREATOR = new Creator<RedPocket>() {
        @Override
        public RedPocket createFromParcel(Parcel source) {
            return new RedPocket(source);
        }

        @Override
        public RedPocket[] newArray(int size) {
            return new RedPocket[size];
        }
    };

    public String createdAccountId;
    public int status;
    public String packetName;
    public long createdAt;
    public String redPacketId;
    public int money;
    public String avatar;
    public String createdAccountName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the reads in the Parcel constructor, because Parcel values
        // carry no names.
        dest.writeString(this.createdAccountId);
        dest.writeInt(this.status);
        dest.writeString(this.packetName);
        dest.writeLong(this.createdAt);
        dest.writeString(this.redPacketId);
        dest.writeInt(this.money);
        dest.writeString(this.avatar);
        dest.writeString(this.createdAccountName);
    }

    public RedPocket() {
    }

    protected RedPocket(Parcel in) {
        this.createdAccountId = in.readString();
        this.status = in.readInt();
        this.packetName = in.readString();
        this.createdAt = in.readLong();
        this.redPacketId = in.readString();
        this.money = in.readInt();
        this.avatar = in.readString();
        this.createdAccountName = in.readString();
    }
}
