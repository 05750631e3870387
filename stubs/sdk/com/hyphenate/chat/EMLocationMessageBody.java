// Stand-in for the Hyphenate (Easemob) IM SDK, which needs native libraries and its maker's servers: location body.
package com.hyphenate.chat;

import com.google.gson.JsonObject;

public class EMLocationMessageBody extends EMMessageBody {
    private final String address;
    private final double latitude;
    private final double longitude;

    public EMLocationMessageBody(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("address", address);
        o.addProperty("lat", latitude);
        o.addProperty("lng", longitude);
        return o;
    }
}
