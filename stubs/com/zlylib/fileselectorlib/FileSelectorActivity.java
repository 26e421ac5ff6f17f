// Stand-in for the FileSelector library's picker: lists the files of the requested types under
// external storage (recursively, bounded) in a ListView and returns the tapped one as an
// ArrayList<EssFile> in "extra_result_selection". UI built in code.
package com.zlylib.fileselectorlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zlylib.fileselectorlib.bean.EssFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FileSelectorActivity extends Activity {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    static final String EXTRA_TYPES = "types";
    static final String EXTRA_SORT = "sort";
    static final String EXTRA_TITLE_COLOR = "title_color";
    static final String EXTRA_TITLE_LIFT_COLOR = "title_lift_color";

    private static final int MAX_DEPTH = 8;
    private static final int MAX_FILES = 500;

    private final List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String[] types = intent.getStringArrayExtra(EXTRA_TYPES);
        scan(Environment.getExternalStorageDirectory(), types == null ? new String[0] : types, 0);
        if (intent.getIntExtra(EXTRA_SORT, 0) == 0) {
            Collections.sort(files, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        } else {
            Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(padding, padding, padding, padding);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setOnClickListener(v -> finish());
        applyColor(back, intent.getIntExtra(EXTRA_TITLE_LIFT_COLOR, 0));
        bar.addView(back);
        TextView title = new TextView(this);
        title.setText("选择文件");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setPadding(padding, 0, 0, 0);
        applyColor(title, intent.getIntExtra(EXTRA_TITLE_COLOR, 0));
        bar.addView(title);
        root.addView(bar);

        TextView empty = new TextView(this);
        empty.setText("没有找到文件");
        empty.setPadding(padding, padding, padding, padding);
        root.addView(empty);

        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<File>(this, android.R.layout.simple_list_item_2, android.R.id.text1, files) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The name over its folder; the row itself takes the tap.
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(android.R.id.text1)).setText(files.get(position).getName());
                ((TextView) row.findViewById(android.R.id.text2)).setText(files.get(position).getParent());
                row.setOnClickListener(v -> list.performItemClick(row, position, position));
                return row;
            }
        });
        list.setEmptyView(empty);
        list.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<EssFile> selection = new ArrayList<>();
            selection.add(new EssFile(files.get(position)));
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, selection));
            finish();
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    private void applyColor(TextView view, int colorRes) {
        if (colorRes != 0) {
            view.setTextColor(getResources().getColor(colorRes));
        }
    }

    private void scan(File dir, String[] types, int depth) {
        File[] children = dir.listFiles();
        if (children == null || depth > MAX_DEPTH) {
            return;
        }
        for (File child : children) {
            if (files.size() >= MAX_FILES) {
                return;
            }
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                scan(child, types, depth + 1);
            } else if (matches(child.getName(), types)) {
                files.add(child);
            }
        }
    }

    private static boolean matches(String name, String[] types) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String type : types) {
            if (lower.endsWith("." + type.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
