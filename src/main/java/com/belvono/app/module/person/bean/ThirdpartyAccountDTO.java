/*
 * Describes a withdrawal account and passes it between Android components as a Parcelable. equals
 * and hashCode compare all seven fields, which WithdrawAccountAdapter.removeItem relies on through
 * the list's contains and remove calls.
 */
package com.belvono.app.module.person.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ThirdpartyAccountDTO implements Parcelable {

    public String accountName;
    public String id;
    public int accountType;         // 2：银行账户  1：支付宝账户
    public String account;
    public String accountId;
    public long createdAt;
    public String bankName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor's reads one for one, so a field
        // added to the class needs a slot in both.
        dest.writeString(this.accountName);
        dest.writeString(this.id);
        dest.writeInt(this.accountType);
        dest.writeString(this.account);
        dest.writeString(this.accountId);
        dest.writeLong(this.createdAt);
        dest.writeString(this.bankName);
    }

    public ThirdpartyAccountDTO() {
    }

    protected ThirdpartyAccountDTO(Parcel in) {
        this.accountName = in.readString();
        this.id = in.readString();
        this.accountType = in.readInt();
        this.account = in.readString();
        this.accountId = in.readString();
        this.createdAt = in.readLong();
        this.bankName = in.readString();
    }

    public static final Parcelable.Creator<ThirdpartyAccountDTO> CREATOR = new Parcelable.Creator<ThirdpartyAccountDTO>() {
        @Override
        public ThirdpartyAccountDTO createFromParcel(Parcel source) {
            return new ThirdpartyAccountDTO(source);
        }

        @Override
        public ThirdpartyAccountDTO[] newArray(int size) {
            return new ThirdpartyAccountDTO[size];
        }
    };

    @Override
    public String toString() {
        return "ThirdpartyAccountDTO{" +
                "accountName='" + accountName + '\'' +
                ", id='" + id + '\'' +
                ", accountType=" + accountType +
                ", account='" + account + '\'' +
                ", accountId='" + accountId + '\'' +
                ", createdAt=" + createdAt +
                ", bankName='" + bankName + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Because getClass is used rather than instanceof, a subclass instance is never equal to
        // an instance of this class.
        if (o == null || getClass() != o.getClass())
            return false;

        ThirdpartyAccountDTO that = (ThirdpartyAccountDTO) o;

        if (accountType != that.accountType)
            return false;
        if (createdAt != that.createdAt)
            return false;
        // Each string check treats two nulls as equal and a null against a non-null as different.
        if (accountName != null ? !accountName.equals(that.accountName) : that.accountName != null)
            return false;
        if (id != null ? !id.equals(that.id) : that.id != null)
            return false;
        if (account != null ? !account.equals(that.account) : that.account != null)
            return false;
        if (accountId != null ? !accountId.equals(that.accountId) : that.accountId != null)
            return false;
        return bankName != null ? bankName.equals(that.bankName) : that.bankName == null;
    }

    @Override
    public int hashCode() {
        // Uses the same seven fields as equals, so equal accounts get equal hashes; change both
        // methods together.
        int result = accountName != null ? accountName.hashCode() : 0;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + accountType;
        result = 31 * result + (account != null ? account.hashCode() : 0);
        result = 31 * result + (accountId != null ? accountId.hashCode() : 0);
        // Folds the long into an int; e.g. createdAt = 4294967301 (2^32 + 5) gives 4294967301 ^ 1
        // = 4294967300, which casts to 4.
        result = 31 * result + (int) (createdAt ^ (createdAt >>> 32));
        result = 31 * result + (bankName != null ? bankName.hashCode() : 0);
        return result;
    }
}
