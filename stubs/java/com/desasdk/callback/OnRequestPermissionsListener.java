/*
 * Stand-in for the com.desasdk library's OnRequestPermissionsListener: called once per permission
 * request with whether every asked permission is granted.
 */
package com.desasdk.callback;

public interface OnRequestPermissionsListener {
    void onAllPermissionGranted(boolean granted);
}
