/*
 * Static facade that forwards permission requests, permission checks and result handling to
 * EasyPermissions in the same package, so callers depend only on this class and its
 * PermissionCallback type. A screen requests through request, then passes the platform's
 * permission result, with the same request code, to onActivityRequestPermissionsResult or
 * onFragmentRequestPermissionsResult so the callback can be told the outcome.
 */
package com.belvono.app.core.manager.permission;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import java.util.List;

public class PermissionManager {

    public static <T extends PermissionCallback> void request(@NonNull final T callback, @NonNull final String rationale, final int REQUEST_PERMISSION, @NonNull final String... perms) {
        EasyPermissions.requestPermissions(callback, rationale, REQUEST_PERMISSION, perms);
    }

    //另类的request implemented
    public static <T extends PermissionCallback> void request(@NonNull final T callback, @NonNull final String rationale, @StringRes int positiveButton, @StringRes int negativeButton, final int REQUEST_PERMISSION, @NonNull final String... perms) {
        // Same as the other request overload, but also passes the positiveButton and
        // negativeButton string resource ids through unchanged.
        EasyPermissions.requestPermissions(callback, rationale, positiveButton, negativeButton, REQUEST_PERMISSION, perms);
    }

    /**
     * Check whether the caller has granted all of the given permissions.
     *
     * @param context the context
     * @param perms   the permissions
     * @return true if all permissions have been granted
     */
    public static boolean hasPermissions(@NonNull final Context context, @NonNull final String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    public static boolean somePermissionPermanentlyDenied(@NonNull Object object, @NonNull List<String> deniedPermissions) {
        return EasyPermissions.somePermissionPermanentlyDenied(object, deniedPermissions);
    }

    public static boolean permissionPermanentlyDenied(@NonNull Object object, @NonNull String deniedPermission) {
        return EasyPermissions.permissionPermanentlyDenied(object, deniedPermission);
    }

    /**
     * The result depends only on perms: true when it holds at least one entry, false for an empty
     * list, and a null list throws NullPointerException.
     */
    public static boolean somePermissionHasDenied(String[] rpms, List<String> perms) {
        return perms.size() > 0;
    }

    public static <T extends PermissionCallback> void onActivityRequestPermissionsResult(T callback, int requestCode, String[] rpms, int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, rpms, grantResults, callback);
    }

    /**
     * Fragment counterpart of the activity variant: the fragment itself is handed over as the
     * receiver of the result.
     */
    public static void onFragmentRequestPermissionsResult(Fragment fragment, int requestCode, String[] rpms, int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, rpms, grantResults, fragment);
    }

    /**
     * Marker subtype of EasyPermissions.PermissionCallbacks; the request and activity-result
     * methods are bound to it, so callers implement this type.
     */
    public interface PermissionCallback extends EasyPermissions.PermissionCallbacks {
    }
}
