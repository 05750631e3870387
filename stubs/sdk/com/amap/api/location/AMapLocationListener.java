// Stand-in for the AMap location SDK (its fixes come from the maker's servers and native code): receives a position fix.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
