/*
 * Carries one report about a piece of content as a Parcelable, so it can move between Android
 * components. The four-argument constructor fixes infoType and reportType to "1" and copies infoId
 * into toAid and operator into fromAid, so a report built that way names the reported item as its
 * target and the operator as its sender. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, so any added field must go into both at the same position.
 */
package com.belvono.app.module.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ReportBean implements Parcelable{

    /**
     * 信息类型
     */
    public String infoType;
    /**
     * 信息ID
     */
    public String infoId;

    public String toAid;
    /**
     * 举报类型
     */
    public String reportType;
    public String operator;

    public String fromAid;

    public String content;

    public List<String> images;

    public ReportBean(String infoId, String operator, String content, List<String> images) {
        this.content = content;
        this.infoId = infoId;
        this.infoType = "1";
        this.reportType = "1";
        this.operator = operator;
        this.images = images;
        this.toAid = infoId;
        this.fromAid = operator;
    }

    public ReportBean() {
    }

    protected ReportBean(Parcel in) {
        infoType = in.readString();
        infoId = in.readString();
        toAid = in.readString();
        reportType = in.readString();
        operator = in.readString();
        fromAid = in.readString();
        content = in.readString();
        // images is read back with the string-list counterpart of writeStringList, so a null list
        // stays null.
        images = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(infoType);
        dest.writeString(infoId);
        dest.writeString(toAid);
        dest.writeString(reportType);
        dest.writeString(operator);
        dest.writeString(fromAid);
        dest.writeString(content);
        dest.writeStringList(images);
    }

    public static final Creator<ReportBean> CREATOR = new Creator<ReportBean>() {
        @Override
        public ReportBean createFromParcel(Parcel in) {
            return new ReportBean(in);
        }

        @Override
        public ReportBean[] newArray(int size) {
            return new ReportBean[size];
        }
    };
}
