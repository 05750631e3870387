/*
 * Carries a user's wallet account fields between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor move the nine fields in the same order, and CREATOR is what Android
 * uses to rebuild an instance from a Parcel. A new field must therefore be added at the same place
 * in both methods.
 */
package com.belvono.app.module.person.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountInfoDTO implements Parcelable {

    public String id;
    public int balance;
    public String accountId;
    public boolean pwdStatus;
    public String mobilePhone;
    public int freezeAmount;        // 冻结余额
    public long createdAt;
    public int authStatus;          // 认证状态
    public int changeMoney;         // 可兑换金额

    @Override
    public String toString() {
        // Prints every field except changeMoney.
        return "AccountInfoDTO{" +
                "id='" + id + '\'' +
                ", balance=" + balance +
                ", accountId='" + accountId + '\'' +
                ", pwdStatus=" + pwdStatus +
                ", mobilePhone='" + mobilePhone + '\'' +
                ", freezeAmount=" + freezeAmount +
                ", createdAt=" + createdAt +
                ", authStatus=" + authStatus +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.balance);
        dest.writeString(this.accountId);
        // The flag is written as a byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.pwdStatus ? (byte) 1 : (byte) 0);
        dest.writeString(this.mobilePhone);
        dest.writeInt(this.freezeAmount);
        dest.writeLong(this.createdAt);
        dest.writeInt(this.authStatus);
        dest.writeInt(this.changeMoney);
    }

    public AccountInfoDTO() {
    }

    /**
     * Reads must follow the exact write order; a mismatch shifts every later value into the wrong
     * field.
     */
    protected AccountInfoDTO(Parcel in) {
        this.id = in.readString();
        this.balance = in.readInt();
        this.accountId = in.readString();
        this.pwdStatus = in.readByte() != 0;
        this.mobilePhone = in.readString();
        this.freezeAmount = in.readInt();
        this.createdAt = in.readLong();
        this.authStatus = in.readInt();
        this.changeMoney = in.readInt();
    }

    public static final Parcelable.Creator<AccountInfoDTO> CREATOR = new Parcelable.Creator<AccountInfoDTO>() {
        @Override
        public AccountInfoDTO createFromParcel(Parcel source) {
            return new AccountInfoDTO(source);
        }

        @Override
        public AccountInfoDTO[] newArray(int size) {
            return new AccountInfoDTO[size];
        }
    };
}
