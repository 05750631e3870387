// Stand-in for the Hyphenate (Easemob) IM SDK, which needs native libraries and its maker's servers: base of message bodies.
package com.hyphenate.chat;

import com.google.gson.JsonObject;

public abstract class EMMessageBody {
    /** Wire form sent through the replacement server. */
    abstract JsonObject toJson();
}
