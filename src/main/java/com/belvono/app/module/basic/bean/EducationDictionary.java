/*
 * Fixed list of education levels whose entries have the string ids "-1" and "1" to "5".
 * createEducationList builds the entries in that order, and parseEducation maps an int code back
 * to its label. The two hold the same labels separately, so a new level has to be added to both.
 */
package com.belvono.app.module.basic.bean;

import java.util.ArrayList;
import java.util.List;

public class EducationDictionary extends BaseDictionary {
    public EducationDictionary(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getWheelString() {
        return name;
    }

    @Override
    public String getWheelItemId() {
        return id;
    }

    public static List<EducationDictionary> createEducationList(){
        List<EducationDictionary> list = new ArrayList<>();
        // The "-1" entry is first in the list, but parseEducation gives null for -1 rather than
        // this entry's label.
        EducationDictionary none = new EducationDictionary("-1","无");
        list.add(none);
        EducationDictionary zz = new EducationDictionary("1","中专");
        list.add(zz);
        EducationDictionary dz = new EducationDictionary("2","大专");
        list.add(dz);
        EducationDictionary bk = new EducationDictionary("3","本科");
        list.add(bk);
        EducationDictionary ss = new EducationDictionary("4","硕士");
        list.add(ss);
        EducationDictionary bs = new EducationDictionary("5","博士及以上");
        list.add(bs);
        return list;
    }

    public static String parseEducation(int code){
        // A code outside -1 and 1 to 5 matches no case and returns this empty string, so 0 gives
        // "" while -1 gives null.
        String education = "";
        switch (code){
            case -1:
                education = null;
                break;
            case 1:
                education = "中专";
                break;
            case 2:
                education = "大专";
                break;
            case 3:
                education ="本科";
                break;
            case 4:
                education = "硕士";
                break;
            case 5:
                education = "博士及以上";
                break;
        }
        return education;
    }
}
