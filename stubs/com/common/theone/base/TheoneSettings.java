// Stand-in for the TheOne SDK's config service: serves the settings file
// com/common/theone/theone_config.json (shipped in stubs/) as the vendor's server would.
package com.common.theone.base;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class TheoneSettings {

    private static final String SETTINGS = "/com/common/theone/theone_config.json";

    private static JSONObject settings;

    private TheoneSettings() {
    }

    /** Reads the settings again; false when they can't be read. */
    public static synchronized boolean load() {
        try {
            settings = new JSONObject(readResource(SETTINGS));
            return true;
        } catch (IOException | JSONException e) {
            return false;
        }
    }

    /** Reads the settings unless they were read already; false when they can't be read. */
    public static synchronized boolean ready() {
        return settings != null || load();
    }

    public static synchronized JSONObject get() {
        if (settings == null && !load()) {
            return new JSONObject();
        }
        return settings;
    }

    /** Section of the settings, empty when missing. */
    public static JSONObject section(String name) {
        JSONObject section = get().optJSONObject(name);
        return section == null ? new JSONObject() : section;
    }

    public static String readResource(String path) throws IOException {
        InputStream in = TheoneSettings.class.getResourceAsStream(path);
        if (in == null) {
            throw new IOException("missing " + path);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
