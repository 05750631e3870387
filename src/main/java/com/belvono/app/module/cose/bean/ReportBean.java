package com.belvono.app.module.cose.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ReportBean implements Parcelable{

    public String infoType;
    public String infoId;
    public String toAid;
    public String reportType;
    public String operator;
    public String fromAid;
    public String content;
    public List<String> images;

    public ReportBean(){}

    public ReportBean(String toAid, String fromAid, String content, List<String> images) {
        this.content = content;
        this.infoId = toAid;
        this.infoType = "1";
        this.reportType = "1";
        this.operator = fromAid;
        this.images = images;
        this.toAid = toAid;
        this.fromAid = fromAid;
    }

    protected ReportBean(Parcel in) {
        infoType = in.readString();
        infoId = in.readString();
        toAid = in.readString();
        reportType = in.readString();
        operator = in.readString();
        fromAid = in.readString();
        content = in.readString();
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
