/*
 * Carries a post to publish, with its author account, text, image list and optional place, between
 * Android components as a Parcelable. The four-argument constructor turns an AMap PoiItem into a
 * Location, and the write and read methods move the fields in the same order.
 */
package com.belvono.app.module.person.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.PoiItem;
import com.belvono.app.module.basic.location.bean.Location;

import java.util.List;

/**
 * 发布动态
 */

public class PublishDynamicBean implements Parcelable {
    public String accountId;
    public String content;
    public Location location;

    public List<String> images;

    public PublishDynamicBean() {
    }

    public PublishDynamicBean(String accountId, String content, List<String> images, PoiItem poiItem) {
        this.accountId = accountId;
        this.content = content;
        this.images = images;
        // Without a place, location stays null; latitude and longitude are stored as strings.
        if (poiItem != null){
            this.location = new Location(poiItem.getTitle(), poiItem.getCityName(), null, poiItem.getAdName(),
                    String.valueOf(poiItem.getLatLonPoint().getLatitude()), String.valueOf(poiItem.getLatLonPoint().getLongitude()),
                    poiItem.getProvinceName(), poiItem.getTitle());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is content, location, accountId, images rather than declaration order,
        // and the Parcel constructor reads in this same order.
        dest.writeString(this.content);
        dest.writeParcelable(this.location, flags);
        dest.writeString(this.accountId);
        dest.writeStringList(this.images);
    }

    protected PublishDynamicBean(Parcel in) {
        this.content = in.readString();
        // Passing Location's class loader lets the Parcel find Location's creator.
        // createStringArrayList mirrors writeStringList, so a null list comes back as null.
        this.location = in.readParcelable(Location.class.getClassLoader());
        this.accountId = in.readString();
        this.images = in.createStringArrayList();
    }

    public static final Parcelable.Creator<PublishDynamicBean> CREATOR = new Parcelable.Creator<PublishDynamicBean>() {
        @Override
        public PublishDynamicBean createFromParcel(Parcel source) {
            return new PublishDynamicBean(source);
        }

        @Override
        public PublishDynamicBean[] newArray(int size) {
            return new PublishDynamicBean[size];
        }
    };
}
