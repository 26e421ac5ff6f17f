// Stand-in for the CAD renderer's viewer screen: names the file and the mode (查看 / 标注) and
// says so when the file can't be read; it renders nothing. UI built in code.
package com.yttxsoft.cadviewer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class DwgViewerActivity extends Activity {

    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_MARKER = "marker";

    static void start(Activity activity, String path, String name, boolean marker) {
        activity.startActivity(new Intent(activity, DwgViewerActivity.class)
                .putExtra(EXTRA_PATH, path)
                .putExtra(EXTRA_NAME, name)
                .putExtra(EXTRA_MARKER, marker));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        boolean marker = getIntent().getBooleanExtra(EXTRA_MARKER, false);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        root.setPadding(padding, padding, padding, padding);

        TextView name = new TextView(this);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        name.setText(getIntent().getStringExtra(EXTRA_NAME));
        root.addView(name);

        TextView mode = new TextView(this);
        mode.setText(marker ? "标注模式" : "查看模式");
        root.addView(mode);

        TextView status = new TextView(this);
        status.setText(describe(path));
        root.addView(status);

        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(v -> finish());
        root.addView(back);

        setContentView(root);
    }

    private static String describe(String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            return "文件不存在，无法读取：" + path;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            in.read();
        } catch (IOException e) {
            return "文件无法读取：" + path;
        }
        return path + "\n" + file.length() + " 字节（图纸不在此渲染）";
    }
}
