/*
 * Stand-in for the com.desasdk library's OnUpdateSettingsListener: the user changed the theme or
 * the main colour in the settings.
 */
package com.desasdk.callback;

import com.desasdk.adapter.MenuAdapter;

public interface OnUpdateSettingsListener {
    void onThemeChanged(int theme);

    void onColorChanged(MenuAdapter menuAdapter, int position);
}
