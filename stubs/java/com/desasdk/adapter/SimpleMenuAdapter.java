/*
 * Stand-in for the com.desasdk library's SimpleMenuAdapter: a MenuAdapter over SimpleMenuInfo
 * rows (icon, title, description) in list order; a tap or long press reports the row's position.
 */
package com.desasdk.adapter;

import android.app.Activity;

import com.desasdk.model.SimpleMenuInfo;

import java.util.ArrayList;

public class SimpleMenuAdapter extends MenuAdapter {
    public SimpleMenuAdapter(Activity activity, ArrayList<SimpleMenuInfo> arrayList) {
        super(activity, new ArrayList<>(arrayList));
    }
}
