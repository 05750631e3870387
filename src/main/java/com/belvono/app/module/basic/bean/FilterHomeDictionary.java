/*
 * Holds only the district list, which is one of the lists FilterDictionary carries.
 */
package com.belvono.app.module.basic.bean;

import java.util.List;

public class FilterHomeDictionary {
    /**地区列表*/
    public List<DistrictDictionary> district;
}
