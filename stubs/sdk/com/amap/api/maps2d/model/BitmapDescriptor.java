// Stand-in for the AMap 2D map SDK (its map tiles come from the maker's servers and it draws through native code): a marker or location icon, kept as its resource id or hue.
package com.amap.api.maps2d.model;

public class BitmapDescriptor {

    final int resourceId;
    final float hue;

    BitmapDescriptor(int resourceId, float hue) {
        this.resourceId = resourceId;
        this.hue = hue;
    }
}
