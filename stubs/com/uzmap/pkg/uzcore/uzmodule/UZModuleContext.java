package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the host engine's context of one JavaScript call: it reads the call's parameters and
 * hands results back. Here a result is printed as one line; a caller that wants them overrides
 * success and error.
 */
public class UZModuleContext {
    private final JSONObject params;

    public UZModuleContext(JSONObject params) {
        this.params = params;
    }

    public String optString(String name) {
        return params.optString(name);
    }

    public String optString(String name, String fallback) {
        return params.optString(name, fallback);
    }

    public int optInt(String name) {
        return params.optInt(name);
    }

    public int optInt(String name, int fallback) {
        return params.optInt(name, fallback);
    }

    public double optDouble(String name) {
        return params.optDouble(name);
    }

    public boolean optBoolean(String name) {
        return params.optBoolean(name);
    }

    public JSONObject optJSONObject(String name) {
        return params.optJSONObject(name);
    }

    public JSONArray optJSONArray(String name) {
        return params.optJSONArray(name);
    }

    /**
     * The end flag is ignored here; in the host it says whether the JavaScript callback may be
     * called again.
     */
    public void success(JSONObject ret, boolean end) {
        System.out.println("success " + ret);
    }

    public void error(JSONObject ret, JSONObject err, boolean end) {
        System.out.println("error " + ret + " " + err);
    }
}
