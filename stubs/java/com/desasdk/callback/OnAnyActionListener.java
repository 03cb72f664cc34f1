/*
 * Stand-in for the com.desasdk library's OnAnyActionListener: the app fires it itself when a tool
 * screen's action succeeds or fails.
 */
package com.desasdk.callback;

public interface OnAnyActionListener {
    void onSuccessful();

    void onFailure();
}
