/*
 * Checks each permission against the activity and collects the missing ones with their display
 * names. It then calls back at once, asks directly, or shows an explanation dialog whose OK button
 * asks.
 */
package me.welretor.ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Asks for runtime permissions on behalf of a fragment, explaining first where Android says to.
 */
public class PermissionHelper {

    public interface PermissionCallback {
        void onPermissionsGranted(int requestCode);
    }

    /**
     * Calls back at once when every permission is held; otherwise asks for the missing ones through
     * the fragment, whose onRequestPermissionsResult gets the answer. The map gives each
     * permission the name that the explanation shows beside the message.
     */
    public static void requestPermissions(Map<String, String> permissions, final Fragment fragment, final int requestCode,
                                          PermissionCallback callback, Activity activity, String message) {
        // missing and names stay index-aligned, one entry each per missing permission, in the
        // map's iteration order.
        List<String> missing = new ArrayList<>();
        List<String> names = new ArrayList<>();
        boolean explain = false;
        for (Map.Entry<String, String> permission : permissions.entrySet()) {
            if (ContextCompat.checkSelfPermission(activity, permission.getKey()) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission.getKey());
                names.add(permission.getValue());
                // A rationale for any single permission is enough to show the dialog for the whole
                // request.
                explain |= fragment.shouldShowRequestPermissionRationale(permission.getKey());
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionsGranted(requestCode);
            return;
        }
        // Final so the dialog's lambda can ask later with the same array.
        final String[] request = missing.toArray(new String[0]);
        if (explain) {
            // Names follow the message on a new line, joined by commas; with the names Camera and
            // Storage the second line reads Camera, Storage.
            new AlertDialog.Builder(activity)
                    .setMessage(message + "\n" + TextUtils.join(", ", names))
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> fragment.requestPermissions(request, requestCode))
                    .show();
        } else {
            fragment.requestPermissions(request, requestCode);
        }
    }
}
