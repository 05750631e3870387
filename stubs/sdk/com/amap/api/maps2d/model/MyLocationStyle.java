// Stand-in for the AMap 2D map SDK (its map tiles come from the maker's servers and it draws through native code): how the device position is shown.
package com.amap.api.maps2d.model;

public class MyLocationStyle {

    private BitmapDescriptor myLocationIcon;
    private int radiusFillColor;
    private int strokeColor;
    private float strokeWidth;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }
}
