// Stand-in for the TheOne SDK's feedback service (FeedbackFactory): serves the type list from
// com/common/theone/feedback_types.json and records each submission (appended to
// theone_feedback.jsonl in the app's files dir).
package com.common.theone.interfaces.common.factory;

import android.content.Context;

import com.common.theone.base.TheoneSDKApplication;
import com.common.theone.base.TheoneSettings;
import com.common.theone.interfaces.common.model.FeedBackModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class FeedbackFactory {

    public static final String RECORD_FILE = "theone_feedback.jsonl";

    private static final FeedbackFactory INSTANCE = new FeedbackFactory();

    private final List<FeedBackModel> feedbackList = new ArrayList<>();

    private FeedbackFactory() {
    }

    public static FeedbackFactory getInstance() {
        return INSTANCE;
    }

    public void requsetFeedbackList(FactoryCallBack callBack) {
        try {
            JSONArray types = new JSONArray(TheoneSettings.readResource("/com/common/theone/feedback_types.json"));
            feedbackList.clear();
            for (int i = 0; i < types.length(); i++) {
                JSONObject type = types.getJSONObject(i);
                feedbackList.add(new FeedBackModel(type.getString("label"), type.getString("value")));
            }
        } catch (IOException | JSONException e) {
            callBack.onError();
            return;
        }
        callBack.onSuccess();
    }

    public List<FeedBackModel> getFeedbackList() {
        return feedbackList;
    }

    public void requestData(String content, String type, String contact, List<File> images, FactoryCallBack callBack) {
        String line;
        try {
            JSONArray paths = new JSONArray();
            if (images != null) {
                for (File image : images) {
                    paths.put(image.getAbsolutePath());
                }
            }
            line = new JSONObject()
                    .put("content", content)
                    .put("type", type)
                    .put("contact", contact)
                    .put("images", paths)
                    .put("time", System.currentTimeMillis())
                    .toString();
            Context context = TheoneSDKApplication.getContext();
            try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), RECORD_FILE), true)) {
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            callBack.onError();
            return;
        }
        callBack.onSuccess();
    }
}
