/*
 * Stand-in for the com.desasdk library's PopupMenu: a popup list of actions (icon and title), an
 * ActionSheetGrid of one column without a title. Tapping an enabled action closes the popup and
 * runs its listener; a disabled action can't be tapped.
 */
package com.desasdk.view.popup;

import android.app.Activity;
import android.view.View;

import com.desasdk.view.actionsheet.ActionSheetGrid;

public class PopupMenu extends ActionSheetGrid {
    public PopupMenu(Activity activity) {
        super(activity);
        setColumnCount(1);
    }

    public void addAction(int iconRes, String title, View.OnClickListener onClickListener) {
        addAction(iconRes, title, true, onClickListener);
    }

    public void addAction(int iconRes, String title, boolean enabled, View.OnClickListener onClickListener) {
        addAction(iconRes, title, false, true, enabled, onClickListener);
    }
}
