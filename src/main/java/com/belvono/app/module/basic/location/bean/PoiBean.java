/*
 * Pairs a map POI result with a flag marking it selected.
 */
package com.belvono.app.module.basic.location.bean;

import com.amap.api.services.core.PoiItem;

public class PoiBean {
    public boolean isChoose ;     //选中
    public PoiItem poiItem  ;      //地址
}
