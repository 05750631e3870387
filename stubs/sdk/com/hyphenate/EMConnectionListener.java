// Stand-in for the Hyphenate (Easemob) IM SDK, which needs native libraries and its maker's servers: connection state listener.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    /** 206 account logged in elsewhere (token no longer valid), 207 account removed, 300 server not reachable. */
    void onDisconnected(int error);
}
