// Stand-in for the FileSelector library's picked file (EssFile): its path and name, Parcelable.
package com.zlylib.fileselectorlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class EssFile implements Parcelable {

    private final String absolutePath;
    private final String name;

    public EssFile(File file) {
        this.absolutePath = file.getAbsolutePath();
        this.name = file.getName();
    }

    protected EssFile(Parcel in) {
        absolutePath = in.readString();
        name = in.readString();
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(absolutePath);
        dest.writeString(name);
    }

    public static final Creator<EssFile> CREATOR = new Creator<EssFile>() {
        @Override
        public EssFile createFromParcel(Parcel in) {
            return new EssFile(in);
        }

        @Override
        public EssFile[] newArray(int size) {
            return new EssFile[size];
        }
    };
}
