/*
 * Holds a user's extended profile, mostly as strings with gender, vip and role as ints, and can be
 * written with Java serialization. toString prints every field in declaration order.
 */
package com.belvono.app.module.person.bean;

import java.io.Serializable;

/**
 * 个人信息（扩展信息）
 */

public class UserExtend implements Serializable {

	/**
	 * Default serialization writes all of these non-transient fields. With no serialVersionUID
	 * declared, the computed one changes when fields are added or removed, and older serialized
	 * forms then no longer read back.
	 */
	public String forbidden;
	public String constellation;
	public String id;
	public String weight;
	public String updatedAt;
	public String status;
	public String score;
	public String birthDay;
	public String nickname;
	public String birthYear;
	public String telNum;
	public String birthMonth;
	public String hobby;
	public int gender;
	public String avatar;
	public String skill;
	public String height;
	public int vip;
	public int role;
	public String city;
	public String income;
	public String incomeId;
	public String provinceId;
	public String education;
	public String cityId;
	public String province;
	public String wishId;
	public String foundation;
	public String industryId;

	public String wish;
	public String industry;
	public String distance;
	public String lastest;

	/**
	 * The ints gender, vip and role are wrapped in quotes as well, so the output doesn't show
	 * which fields are numbers.
	 */
	@Override
	public String toString() {
		return "UserExtend{" +
				"forbidden='" + forbidden + '\'' +
				", constellation='" + constellation + '\'' +
				", id='" + id + '\'' +
				", weight='" + weight + '\'' +
				", updatedAt='" + updatedAt + '\'' +
				", status='" + status + '\'' +
				", score='" + score + '\'' +
				", birthDay='" + birthDay + '\'' +
				", nickname='" + nickname + '\'' +
				", birthYear='" + birthYear + '\'' +
				", telNum='" + telNum + '\'' +
				", birthMonth='" + birthMonth + '\'' +
				", hobby='" + hobby + '\'' +
				", gender='" + gender + '\'' +
				", avatar='" + avatar + '\'' +
				", skill='" + skill + '\'' +
				", height='" + height + '\'' +
				", vip='" + vip + '\'' +
				", role='" + role + '\'' +
				", city='" + city + '\'' +
				", income='" + income + '\'' +
				", incomeId='" + incomeId + '\'' +
				", provinceId='" + provinceId + '\'' +
				", education='" + education + '\'' +
				", cityId='" + cityId + '\'' +
				", province='" + province + '\'' +
				", wishId='" + wishId + '\'' +
				", foundation='" + foundation + '\'' +
				", industryId='" + industryId + '\'' +
				", wish='" + wish + '\'' +
				", industry='" + industry + '\'' +
				", distance='" + distance + '\'' +
				", lastest='" + lastest + '\'' +
				'}';
	}
}
