/*
 * Stand-in for the com.desasdk library's OnAnyScreenActionListener: the app fires it itself for
 * an action on a screen and when the screen closes.
 */
package com.desasdk.callback;

public interface OnAnyScreenActionListener {
    void anyAction();

    void onDismiss();
}
