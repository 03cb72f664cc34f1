/*
 * Lets a drag helper move or remove list items by adapter position.
 */
package com.pelvitec.videotrimmer.adapter;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

}
