/*
 * Stand-in for the survey server (the NPS survey service), which can't be had. It serves the
 * survey (config and questions) from survey.json beside this class, records each answer sent to
 * it on this device, and remembers whether this device has answered. The thanks icon URL is a
 * setting: the system property "survey.thanks_icon" (unset, the config names no icon).
 */
package cn.solnevo.stub;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class SurveyService {

    private static final String PREFS = "survey_service_stub";
    private static JSONObject survey;

    private SurveyService() {
    }

    private static synchronized JSONObject survey() {
        if (survey == null) {
            try (InputStream in = SurveyService.class.getResourceAsStream("survey.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                survey = new JSONObject(out.toString("UTF-8"));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("survey.json unreadable", e);
            }
        }
        return survey;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String answeredKey() {
        return "answered_" + survey().optInt("survey_id");
    }

    /** The config answer: {"code":0,"data":{...}}. */
    public static String getConfig() {
        try {
            JSONObject config = new JSONObject(survey().getJSONObject("config").toString());
            String icon = System.getProperty("survey.thanks_icon");
            if (icon != null) config.put("thanks_icon", icon);
            return new JSONObject().put("code", 0).put("data", config).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The questions answer: {"code":0,"data":[...]}. */
    public static String getQuestions() {
        try {
            return new JSONObject().put("code", 0).put("data", survey().getJSONArray("questions")).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True while a survey exists that this device hasn't answered. */
    public static boolean hasSurvey(Context context) {
        JSONArray questions = survey().optJSONArray("questions");
        return questions != null && questions.length() > 0
                && !prefs(context).getBoolean(answeredKey(), false);
    }

    /** Records one answer: {"survey_id", "question_id", "answer"}. */
    public static void submitAnswer(Context context, int questionId, String answer) {
        try {
            JSONArray answers = new JSONArray(prefs(context).getString("answers", "[]"));
            answers.put(new JSONObject()
                    .put("survey_id", survey().optInt("survey_id"))
                    .put("question_id", questionId)
                    .put("answer", answer));
            prefs(context).edit().putString("answers", answers.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Marks the survey answered by this device. */
    public static void complete(Context context) {
        prefs(context).edit().putBoolean(answeredKey(), true).apply();
    }

    /** Every recorded answer, as a JSON array. */
    public static String getAnswers(Context context) {
        return prefs(context).getString("answers", "[]");
    }
}
