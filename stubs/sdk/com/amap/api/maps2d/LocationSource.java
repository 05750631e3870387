// Stand-in for the AMap 2D map SDK (its map tiles come from the maker's servers and it draws through native code): the source the map asks for the device position.
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
