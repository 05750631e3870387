package com.belvono.app.module.fund.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A page of trade records plus paging counters that are copied as received. TradeBean is the
 * record type, and FundTradeAdapter renders it as list rows. TradeBean implements Parcelable:
 * writeToParcel and the protected Parcel constructor handle the same sixteen fields in one fixed
 * order, and CREATOR calls that constructor. The two must stay in step, because a Parcel holds no
 * field names, and a mismatch silently puts values into the wrong fields.
 */
public class TradeResult {

    public int pageCount;
    public int start;
    public int startOfPage;
    public int resultCount;
    public int pageSize;
    public int currentPage;
    /**
     * The records of this page, in the order received. The adapter shows them as given.
     */
    public List<TradeBean> data;

    @Override
    public String toString() {
        return "TradeResult{" +
                "pageCount=" + pageCount +
                ", start=" + start +
                ", startOfPage=" + startOfPage +
                ", resultCount=" + resultCount +
                ", pageSize=" + pageSize +
                ", currentPage=" + currentPage +
                ", data=" + data +
                '}';
    }

    /**
     * One trade. It is both the adapter's row item and the object handed to
     * TradeDetailActivity.start, which is why it implements Parcelable.
     */
    public static class TradeBean implements Parcelable {

        public String orderNo;
        public String id;
        public int amount;
        public String accountId;
        public long createdAt;
        public int payWay;
        public int tradeStatus;
        public String tradeStatusDesc;
        public String payNo;
        public String payWayDesc;
        public boolean inorout;
        public String tradeType;
        public String title;
        public String body;
        public long payTime;
        public int refundAmount;

        /**
         * Zero declares that no file descriptors are among the written values.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.tradeType);
            dest.writeString(this.body);
            dest.writeInt(this.tradeStatus);
            dest.writeString(this.accountId);
            dest.writeString(this.payWayDesc);
            dest.writeLong(this.payTime);
            // Parcel has no boolean write here, so true goes out as byte 1 and false as byte 0.
            dest.writeByte(this.inorout ? (byte) 1 : (byte) 0);
            dest.writeInt(this.amount);
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeInt(this.refundAmount);
            dest.writeString(this.payNo);
            dest.writeString(this.orderNo);
            dest.writeLong(this.createdAt);
            dest.writeInt(this.payWay);
            dest.writeString(this.tradeStatusDesc);
        }

        public TradeBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel wrote them. Reading a long where an
         * int was written would shift every later value.
         */
        protected TradeBean(Parcel in) {
            this.tradeType = in.readString();
            this.body = in.readString();
            this.tradeStatus = in.readInt();
            this.accountId = in.readString();
            this.payWayDesc = in.readString();
            this.payTime = in.readLong();
            // Any nonzero byte reads back as true, matching the 1 written for true.
            this.inorout = in.readByte() != 0;
            this.amount = in.readInt();
            this.id = in.readString();
            this.title = in.readString();
            this.refundAmount = in.readInt();
            this.payNo = in.readString();
            this.orderNo = in.readString();
            this.createdAt = in.readLong();
            this.payWay = in.readInt();
            this.tradeStatusDesc = in.readString();
        }

        /**
         * The Parcelable contract requires a static CREATOR. Android uses it to rebuild a
         * TradeBean when the bean is read back from a Parcel.
         */
        public static final Creator<TradeBean> CREATOR = new Creator<TradeBean>() {
            @Override
            public TradeBean createFromParcel(Parcel source) {
                return new TradeBean(source);
            }

            @Override
            public TradeBean[] newArray(int size) {
                // Returns an array of the given size with every slot null, for the framework to
                // fill when reading typed arrays.
                return new TradeBean[size];
            }
        };

        @Override
        public String toString() {
            return "TradeBean{" +
                    "tradeType='" + tradeType + '\'' +
                    ", body='" + body + '\'' +
                    ", tradeStatus=" + tradeStatus +
                    ", accountId='" + accountId + '\'' +
                    ", payWayDesc='" + payWayDesc + '\'' +
                    ", payTime=" + payTime +
                    ", inorout=" + inorout +
                    ", amount=" + amount +
                    ", id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", refundAmount=" + refundAmount +
                    ", payNo='" + payNo + '\'' +
                    ", orderNo='" + orderNo + '\'' +
                    ", createdAt=" + createdAt +
                    ", payWay=" + payWay +
                    ", tradeStatusDesc='" + tradeStatusDesc + '\'' +
                    '}';
        }
    }
}
