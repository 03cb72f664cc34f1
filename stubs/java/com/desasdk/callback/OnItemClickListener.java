/*
 * Stand-in for the com.desasdk library's OnItemClickListener: a row of a list adapter was tapped
 * or long-pressed; position is the list index.
 */
package com.desasdk.callback;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
