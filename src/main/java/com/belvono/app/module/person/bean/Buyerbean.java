/*
 * Carries one buyer entry of a WeChat trade, with account, trade, profile and status fields, and
 * can be passed between Android components as a Parcelable. getStatus turns the numeric status
 * into a display label.
 */
package com.belvono.app.module.person.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Buyerbean implements Parcelable {

    /**
     * Android calls this to rebuild instances through the protected Parcel constructor.
     */
    public static final Creator<Buyerbean> CREATOR = new Creator<Buyerbean>() {
        @Override
        public Buyerbean createFromParcel(Parcel source) {
            return new Buyerbean(source);
        }

        @Override
        public Buyerbean[] newArray(int size) {
            return new Buyerbean[size];
        }
    };
    /**
     * These constants match cases 1 and 2 of getStatus, which switches on the literal values
     * rather than on the constants.
     */
    public static final int WAIT_CONFIRM = 1;
    public static final int CONFIRMED = 2;

    public String accountId;
    public String tradeId;
    public String nickname;
    public int status;
    public long createdAt;
    public String avatar;
    public String weixin;

    /**
     * Statuses 2 and 4 give the same label, and any value outside 1 to 5 returns an empty string.
     */
    public String getStatus() {
        String text = "";
        switch (status) {
            case 1:
                text = "待确认";
                break;
            case 2:
                text = "已确认";
                break;
            case 3:
                text = "无回应";
                break;
            case 4:
                text = "已确认";
                break;
            case 5:
                text = "已退款";
                break;
        }

        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the exact order the Parcel constructor reads them back; changing
        // one side without the other shifts every later value.
        dest.writeString(this.accountId);
        dest.writeString(this.tradeId);
        dest.writeString(this.nickname);
        dest.writeInt(this.status);
        dest.writeLong(this.createdAt);
        dest.writeString(this.avatar);
        dest.writeString(this.weixin);
    }

    public Buyerbean() {
    }

    protected Buyerbean(Parcel in) {
        this.accountId = in.readString();
        this.tradeId = in.readString();
        this.nickname = in.readString();
        this.status = in.readInt();
        this.createdAt = in.readLong();
        this.avatar = in.readString();
        this.weixin = in.readString();
    }
}
