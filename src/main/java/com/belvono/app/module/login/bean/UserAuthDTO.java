/*
 * Parcelable carrier of an amount, an order number and an account id, rebuilt by CREATOR through
 * the Parcel constructor. writeToParcel writes the int amount first, then payNo, then accountId.
 */
package com.belvono.app.module.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserAuthDTO implements Parcelable {
    public int amount;
    public String payNo; //订单号
    public String accountId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.amount);
        dest.writeString(this.payNo);
        dest.writeString(this.accountId);
    }

    public UserAuthDTO() {
    }

    /**
     * Must read in exactly the write order; swapping two reads would put each value into the wrong
     * field.
     */
    protected UserAuthDTO(Parcel in) {
        this.amount = in.readInt();
        this.payNo = in.readString();
        this.accountId = in.readString();
    }

    public static final Creator<UserAuthDTO> CREATOR = new Creator<UserAuthDTO>() {
        @Override
        public UserAuthDTO createFromParcel(Parcel source) {
            return new UserAuthDTO(source);
        }

        @Override
        public UserAuthDTO[] newArray(int size) {
            return new UserAuthDTO[size];
        }
    };
}
