// Part of the XXPermissions stand-in: a headless fragment that asks the system for permissions
// (or opens the settings page) and hands the answer to the caller's callback.
package com.hjq.permissions;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PermissionFragment extends Fragment {

    private static final int REQUEST_PERMISSIONS = 1025;
    private static final int REQUEST_SETTINGS = 1026;

    private List<String> permissions;
    private OnPermissionCallback callback;
    private OnPermissionPageCallback pageCallback;

    static void request(FragmentActivity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.callback = callback;
        add(activity, fragment);
    }

    static void openSettings(FragmentActivity activity, List<String> permissions, OnPermissionPageCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.pageCallback = callback;
        add(activity, fragment);
    }

    private static void add(FragmentActivity activity, PermissionFragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissions == null) {
            // Recreated by the system: the caller's callback is gone.
            remove();
        } else if (callback != null) {
            List<String> runtime = new ArrayList<>(permissions);
            // MANAGE_EXTERNAL_STORAGE is taken out of the system request and only checked as it
            // stands in deliver, so the user is never asked for it here, whereas XXPermissions
            // opens the all-files access settings page for it.
            runtime.remove(Permission.MANAGE_EXTERNAL_STORAGE);
            if (runtime.isEmpty()) {
                deliver(new HashMap<>());
            } else {
                requestPermissions(runtime.toArray(new String[0]), REQUEST_PERMISSIONS);
            }
        } else {
            String action = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && permissions.contains(Permission.MANAGE_EXTERNAL_STORAGE)
                    ? Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                    : Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
            Intent intent = new Intent(action, Uri.parse("package:" + requireContext().getPackageName()));
            startActivityForResult(intent, REQUEST_SETTINGS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        Map<String, Boolean> answers = new HashMap<>();
        for (int i = 0; i < names.length && i < grantResults.length; i++) {
            answers.put(names[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        deliver(answers);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SETTINGS) {
            return;
        }
        boolean granted = XXPermissions.isGranted(requireContext(), permissions.toArray(new String[0]));
        remove();
        if (granted) {
            pageCallback.onGranted();
        } else {
            pageCallback.onDenied();
        }
    }

    /** answers holds the system's reply; other permissions are checked as they stand now. */
    private void deliver(Map<String, Boolean> answers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String name : permissions) {
            Boolean answer = answers.get(name);
            if (answer != null ? answer : XXPermissions.isGranted(requireContext(), name)) {
                granted.add(name);
            } else {
                denied.add(name);
            }
        }
        boolean never = false;
        for (String name : denied) {
            if (!Permission.MANAGE_EXTERNAL_STORAGE.equals(name) && !shouldShowRequestPermissionRationale(name)) {
                never = true;
            }
        }
        remove();
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
        } else if (!granted.isEmpty()) {
            callback.onGranted(granted, false);
        } else {
            callback.onDenied(denied, never);
        }
    }

    private void remove() {
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
