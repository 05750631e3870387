/*
 * Carries a picked place as eight public strings and passes it between components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and CREATOR rebuilds the object through the
 * Parcel constructor, which reads them back in that same order.
 */
package com.belvono.app.module.basic.location.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 动态所附的位置（来自选中的POI），随动态提交并在动态列表中显示城市与地址。
 */
public class Location implements Parcelable {
    public String address;
    public String city;
    public String street;
    public String district;
    /**
     * Coordinates are kept as text, so parceling does no number conversion.
     */
    public String lat;
    public String lng;
    public String province;
    public String title;

    public Location(String address, String city, String street, String district, String lat, String lng,
                    String province, String title) {
        this.address = address;
        this.city = city;
        this.street = street;
        this.district = district;
        this.lat = lat;
        this.lng = lng;
        this.province = province;
        this.title = title;
    }

    protected Location(Parcel in) {
        // Arguments are evaluated left to right, so the eight reads fill address, city, street,
        // district, lat, lng, province and title in turn, matching writeToParcel. Reordering
        // either side would swap field values.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(street);
        dest.writeString(district);
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeString(province);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are set.
        return 0;
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel source) {
            return new Location(source);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}
