package com.belvono.app.module.cose.bean;

import java.util.Map;

/**
 * The JSON in a chat message's "data" attribute. A red packet keeps its values in extras:
 * rp_id, rp_amount, rp_greeting, user_nickname, user_avatar, user_role.
 */
public class ServiceMessage {

    private Map<String, String> extras;

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }
}
