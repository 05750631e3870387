// Stand-in for the AMap 2D map SDK (its map tiles come from the maker's servers and it draws through native code): a marker placed on the map; remove() takes it off.
package com.amap.api.maps2d.model;

import java.util.List;

public class Marker {

    private final LatLng position;
    private final List<Marker> owner;

    public Marker(LatLng position, List<Marker> owner) {
        this.position = position;
        this.owner = owner;
    }

    public void remove() {
        owner.remove(this);
    }
}
