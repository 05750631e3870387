/*
 * Serializable subset of User's fields: id, nickname, avatar, city with its id, gender, the birth
 * date as three strings, and constellation.
 */
package com.belvono.app.module.login.bean;

import java.io.Serializable;

public class SimpleUserProfile implements Serializable{
    public String id;
    public String nickname;
    public String avatar;
    public String city;
    public String cityId;
    public int gender;
    public String birthYear;
    public String birthMonth;
    public String birthDay;
    public String constellation;
}
