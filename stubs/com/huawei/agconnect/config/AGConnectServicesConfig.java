/*
 * Stand-in for com.huawei.agconnect.config.AGConnectServicesConfig of Huawei AppGallery Connect,
 * which no Maven registry serves. Written from its callers: the app's AppGallery Connect settings,
 * read from the asset agconnect-services.json when there is one, with the JSON given to
 * overlayWith laid over them; getString("client/app_id") walks the keys of such a path.
 */
package com.huawei.agconnect.config;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

public class AGConnectServicesConfig {
    private static final String ASSET = "agconnect-services.json";
    private static AGConnectServicesConfig instance;

    private final JSONObject values;

    private AGConnectServicesConfig(JSONObject values) {
        this.values = values;
    }

    public static synchronized AGConnectServicesConfig fromContext(Context context) {
        if (instance == null) {
            JSONObject values = new JSONObject();
            try (InputStream in = context.getAssets().open(ASSET)) {
                values = new JSONObject(read(in));
            } catch (IOException | JSONException e) {
                // no settings file: every value is unset
            }
            instance = new AGConnectServicesConfig(values);
        }
        return instance;
    }

    /** Lays the JSON settings read from in over the current ones. */
    public synchronized void overlayWith(InputStream in) {
        try {
            merge(values, new JSONObject(read(in)));
        } catch (IOException | JSONException e) {
            throw new IllegalArgumentException("not AppGallery Connect settings", e);
        }
    }

    /** The value at a "/"-separated path such as "client/app_id", or null when it is not set. */
    public synchronized String getString(String path) {
        Object node = values;
        for (String key : path.split("/")) {
            if (!(node instanceof JSONObject) || !((JSONObject) node).has(key)) {
                return null;
            }
            node = ((JSONObject) node).opt(key);
        }
        return node == null || node == JSONObject.NULL ? null : node.toString();
    }

    private static void merge(JSONObject target, JSONObject overlay) throws JSONException {
        Iterator<String> keys = overlay.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = overlay.get(key);
            Object current = target.opt(key);
            if (value instanceof JSONObject && current instanceof JSONObject) {
                merge((JSONObject) current, (JSONObject) value);
            } else {
                target.put(key, value);
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
