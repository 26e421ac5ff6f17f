// Stand-in for the FileSelector library's builder (FileSelector): starts FileSelectorActivity for
// a result; the chosen file comes back in the extra "extra_result_selection".
package com.zlylib.fileselectorlib;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public final class FileSelector {

    private final Fragment fragment;
    private String[] fileTypes = new String[0];
    private int sortType;
    private int requestCode;
    private int titleColor;
    private int titleLiftColor;

    private FileSelector(Fragment fragment) {
        this.fragment = fragment;
    }

    public static FileSelector from(Fragment fragment) {
        return new FileSelector(fragment);
    }

    /** One file is picked; the picker supports nothing else. */
    public FileSelector isSingle() {
        return this;
    }

    public FileSelector setFileTypes(String... types) {
        fileTypes = types;
        return this;
    }

    /** 0 sorts by name, any other value by date, newest first. */
    public FileSelector setSortType(int sortType) {
        this.sortType = sortType;
        return this;
    }

    public FileSelector requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** A colour resource id for the title. */
    public FileSelector setTitleColor(int colorRes) {
        titleColor = colorRes;
        return this;
    }

    /** A colour resource id for the back button at the left of the title. */
    public FileSelector setTitleLiftColor(int colorRes) {
        titleLiftColor = colorRes;
        return this;
    }

    public void start() {
        Intent intent = new Intent(fragment.requireContext(), FileSelectorActivity.class)
                .putExtra(FileSelectorActivity.EXTRA_TYPES, fileTypes)
                .putExtra(FileSelectorActivity.EXTRA_SORT, sortType)
                .putExtra(FileSelectorActivity.EXTRA_TITLE_COLOR, titleColor)
                .putExtra(FileSelectorActivity.EXTRA_TITLE_LIFT_COLOR, titleLiftColor);
        fragment.startActivityForResult(intent, requestCode);
    }
}
