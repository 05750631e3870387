// Stand-in for the AMap 2D map SDK (its map tiles come from the maker's servers and it draws through native code): what addMarker puts on the map.
package com.amap.api.maps2d.model;

public class MarkerOptions {

    private BitmapDescriptor icon;
    private LatLng position;
    private boolean draggable;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
