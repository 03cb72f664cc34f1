/*
 * Stand-in for the com.desasdk library's OnMenuCreateListener: the settings list was built (the
 * listener may add rows before it shows), and a row was tapped.
 */
package com.desasdk.callback;

import com.desasdk.adapter.MenuAdapter;
import com.desasdk.model.MenuInfo;

import java.util.ArrayList;

public interface OnMenuCreateListener {
    void onCreated(ArrayList<MenuInfo> arrayList, MenuAdapter menuAdapter);

    void onItemClick(int position, ArrayList<MenuInfo> arrayList, MenuAdapter menuAdapter);
}
