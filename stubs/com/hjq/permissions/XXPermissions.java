// Stand-in for the XXPermissions library: checks and requests the real Android permissions
// through PermissionFragment; MANAGE_EXTERNAL_STORAGE is all-files access.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class XXPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... names) {
        Collections.addAll(permissions, names);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (isGranted(context, permissions.toArray(new String[0]))) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        PermissionFragment.request(findActivity(context), permissions, callback);
    }

    public static boolean isGranted(Context context, String... names) {
        for (String name : names) {
            if (!isGranted(context, name)) {
                return false;
            }
        }
        return true;
    }

    static boolean isGranted(Context context, String name) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(name)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.isExternalStorageManager();
            }
            return isGranted(context, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE);
        }
        return ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the app's permission settings; on return the callback says whether all are granted. */
    public static void startPermissionActivity(Activity activity, List<String> names, OnPermissionPageCallback callback) {
        // The cast makes an Activity that is not a FragmentActivity throw ClassCastException in
        // this stub, while XXPermissions itself opens the settings page from any Activity.
        PermissionFragment.openSettings((FragmentActivity) activity, names, callback);
    }

    public static void startPermissionActivity(Fragment fragment, List<String> names, OnPermissionPageCallback callback) {
        PermissionFragment.openSettings(fragment.requireActivity(), names, callback);
    }

    private static FragmentActivity findActivity(Context context) {
        while (!(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (FragmentActivity) context;
    }
}
