// Stand-in for the TheOne A/B test service (TheoneAB): the experiment values come from
// "ab_tests" in the settings file com/common/theone/theone_config.json.
package com.theone.analytics;

import com.common.theone.base.TheoneSettings;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class TheoneAB {

    public interface ExpValueCallback {
        void onResult(int value, Map<String, String> extendMap);
    }

    private TheoneAB() {
    }

    public static void getExpValue(String key, int defaultValue, ExpValueCallback callback) {
        JSONObject test = TheoneSettings.section("ab_tests").optJSONObject(key);
        Map<String, String> extend = new HashMap<>();
        if (test == null) {
            callback.onResult(defaultValue, extend);
            return;
        }
        JSONObject extendJson = test.optJSONObject("extend");
        if (extendJson != null) {
            for (Iterator<String> names = extendJson.keys(); names.hasNext(); ) {
                String name = names.next();
                extend.put(name, extendJson.optString(name));
            }
        }
        callback.onResult(test.optInt("value", defaultValue), extend);
    }
}
