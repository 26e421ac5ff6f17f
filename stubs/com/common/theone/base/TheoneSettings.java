// Stand-in for the TheOne SDK's config service: serves the settings file
// com/common/theone/theone_config.json (shipped in stubs/), or the file named by the system
// property theone.settings, as the vendor's server would.
package com.common.theone.base;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class TheoneSettings {

    private static final String SETTINGS = "/com/common/theone/theone_config.json";

    private static JSONObject settings;

    private TheoneSettings() {
    }

    /** Reads the settings again; false, with no settings served, when they can't be read. */
    public static synchronized boolean load() {
        String file = System.getProperty("theone.settings");
        try {
            JSONObject shipped = new JSONObject(readResource(SETTINGS));
            settings = file == null ? shipped
                    : new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            // The free-view limit is a trial rule: another settings file does not change it.
            if (settings.optJSONObject("ad_configs") == null) {
                settings.put("ad_configs", new JSONObject());
            }
            settings.getJSONObject("ad_configs").put("free_check", shipped.getJSONObject("ad_configs").get("free_check"));
            return true;
        } catch (IOException | JSONException e) {
            settings = null;
            return false;
        }
    }

    /** Reads the settings unless they were read already; false when they can't be read. */
    public static synchronized boolean ready() {
        return settings != null || load();
    }

    public static synchronized JSONObject get() {
        if (settings == null && !load()) {
            return trialRules();
        }
        return settings;
    }

    /** With no settings served, the free-view limit (a trial rule) still comes from the shipped file. */
    private static JSONObject trialRules() {
        try {
            Object freeCheck = new JSONObject(readResource(SETTINGS)).getJSONObject("ad_configs").get("free_check");
            return new JSONObject().put("ad_configs", new JSONObject().put("free_check", freeCheck));
        } catch (IOException | JSONException e) {
            return new JSONObject();
        }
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
