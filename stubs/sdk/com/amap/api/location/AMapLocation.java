// Stand-in for the AMap location SDK (its fixes come from the maker's servers and native code): a position fix with its address parts, or an error code.
package com.amap.api.location;

import android.location.Location;

/**
 * Builds a fix from a comma-separated setting through parse, or an error through failure, instead
 * of computing it from network and sensor data; address parts missing from the setting read as
 * empty strings.
 */
public class AMapLocation extends Location {

    private String province;
    private String city;
    private String district;
    private String street;
    private String address;
    private String cityCode;
    private int errorCode;
    private String errorInfo = "success";

    AMapLocation(String provider) {
        super(provider);
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddress() {
        return address;
    }

    public String getCityCode() {
        return cityCode;
    }

    /** 0 for a good fix. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** Parses "lat,lng,province,city,district,street,address,citycode". */
    static AMapLocation parse(String setting) {
        String[] parts = setting.split(",", -1);
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.province = parts.length > 2 ? parts[2] : "";
        location.city = parts.length > 3 ? parts[3] : "";
        location.district = parts.length > 4 ? parts[4] : "";
        location.street = parts.length > 5 ? parts[5] : "";
        location.address = parts.length > 6 ? parts[6] : "";
        location.cityCode = parts.length > 7 ? parts[7] : "";
        location.setTime(System.currentTimeMillis());
        return location;
    }

    static AMapLocation failure(int errorCode, String errorInfo) {
        AMapLocation location = new AMapLocation("lbs");
        location.errorCode = errorCode;
        location.errorInfo = errorInfo;
        return location;
    }
}
