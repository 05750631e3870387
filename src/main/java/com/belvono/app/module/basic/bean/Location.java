/*
 * Place record that holds address parts, coordinates as strings, and audit fields. parseLocation
 * fills it from an AMap location fix. toString prints every field in a brace-wrapped list.
 */
package com.belvono.app.module.basic.bean;

import com.amap.api.location.AMapLocation;
import com.belvono.app.utils.ProfileStorageUtil;

public class Location {
	public String address;
	public long updatedAt;
	public int distance;
	public String updatedAccount;
	public long createdAt;
	public int infoType;
	public String street;
	public String province;
	public long createdAccount;
	public String lng;
	public String infoId;
	public String district;// 地区
	public String lat;
	public String city;
	public String geohash;

	/**
	 * aMapLocation must not be null. updatedAt is set to now, distance to 0, and the updater to
	 * the stored account id; geohash, createdAt, createdAccount and infoId stay unset.
	 */
	public static Location parseLocation(AMapLocation aMapLocation) {
		Location location = new Location();
		location.updatedAt = System.currentTimeMillis();
		location.distance = 0;
		location.updatedAccount = ProfileStorageUtil.getAccountId();
		// Address parts are stored as the fix returns them, with no check for empty or null text.
		location.address = aMapLocation.getAddress();
		location.province = aMapLocation.getProvince();
		location.city = aMapLocation.getCity();
		// Coordinates are kept as decimal strings from String.valueOf(double), so a longitude of
		// 116.4 becomes "116.4".
		location.lng = String.valueOf(aMapLocation.getLongitude());
		location.lat = String.valueOf(aMapLocation.getLatitude());
		location.street = aMapLocation.getStreet();
		location.district = aMapLocation.getDistrict();
		return location;
	}

	@Override
	public String toString() {
		// String fields are wrapped in single quotes and numbers are not, so a null address prints
		// as address='null'.
		return "{" +
				"address='" + address + '\'' +
				", updatedAt=" + updatedAt +
				", distance=" + distance +
				", updatedAccount='" + updatedAccount + '\'' +
				", createdAt=" + createdAt +
				", infoType=" + infoType +
				", street='" + street + '\'' +
				", province='" + province + '\'' +
				", createdAccount=" + createdAccount +
				", lng='" + lng + '\'' +
				", infoId='" + infoId + '\'' +
				", district='" + district + '\'' +
				", lat='" + lat + '\'' +
				", city='" + city + '\'' +
				", geohash='" + geohash + '\'' +
				'}';
	}
}
