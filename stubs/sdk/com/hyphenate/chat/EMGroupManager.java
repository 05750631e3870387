// Stand-in for the Hyphenate (Easemob) IM SDK, which needs native libraries and its maker's servers: groups (the app has none).
package com.hyphenate.chat;

public class EMGroupManager {
    EMGroupManager() {
    }

    /** Loads the user's groups; the replacement IM relay only carries one-to-one chats, so there are none. */
    public void loadAllGroups() {
    }
}
