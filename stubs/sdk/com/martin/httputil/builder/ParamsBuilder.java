// Stand-in for the unavailable com.martin.httputil library: collects the api name, params and wrapping of a request.
package com.martin.httputil.builder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class ParamsBuilder {
    final String method;
    String api;
    final Map<String, Object> params = new LinkedHashMap<>();
    final Map<String, Object> signMap = new TreeMap<>();
    int hierarchy = 1;
    String commandKey = "command";
    String rawKey = "rawRequest";

    public ParamsBuilder(String method) {
        this.method = method;
    }

    public ParamsBuilder api(String api) {
        this.api = api;
        return this;
    }

    public ParamsBuilder addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public ParamsBuilder addSignMap(String key, Object value) {
        signMap.put(key, value);
        return this;
    }

    /** 0 = flat params, 1 = {commandKey: params}, 2 = {rawKey: {commandKey: params}}. */
    public ParamsBuilder setHierarchy(int hierarchy) {
        this.hierarchy = hierarchy;
        return this;
    }

    public ParamsBuilder setCommandKey(String commandKey) {
        this.commandKey = commandKey;
        return this;
    }

    public ParamsBuilder setRawKey(String rawKey) {
        this.rawKey = rawKey;
        return this;
    }

    public RequestBuilder sign() {
        return new RequestBuilder(this);
    }
}
