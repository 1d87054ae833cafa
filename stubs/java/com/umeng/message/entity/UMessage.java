// Stand-in for UMeng push's UMessage (com.umeng.message.entity): a push message carrying its extra key/value pairs.
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public Map<String, String> extra;

    public UMessage(Map<String, String> extra) {
        this.extra = extra == null ? new HashMap<String, String>() : extra;
    }

    /** The message as it arrived: {"extra":{...}}. */
    public JSONObject getRaw() {
        JSONObject raw = new JSONObject();
        try {
            raw.put("extra", new JSONObject(extra));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return raw;
    }

    @Override
    public String toString() {
        return getRaw().toString();
    }
}
