/*
 * Lets the user reorder the merge list by long-pressing an item and dragging it left or right;
 * swiping is not enabled. Each onMove step moves the item in MergeVideoAdapter at once, while
 * dragFrom keeps the first start position and dragTo the latest target. When the drop ends the
 * drag, clearView checks whether the item ended somewhere new and, if so, refreshes the whole list
 * and reports the final position through the adapter's notifyMoved.
 */
package com.pelvitec.videotrimmer.adapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemMoveCallback extends ItemTouchHelper.Callback {

    @Override

    public boolean isLongPressDragEnabled() {

        return true;

    }

    private RecyclerView recyclerView;


    private final  MergeVideoAdapter mergeVideoAdapter;

    public ItemMoveCallback(MergeVideoAdapter mergeVideoAdapter) {
        this.mergeVideoAdapter = mergeVideoAdapter;
    }



    @Override

    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // Drag flags allow only left and right, and the swipe flags are 0, so no swipe direction
        // is enabled.
        return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);

    }



    @Override

    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {


        int fromPosition = current.getAdapterPosition();

        int toPosition = target.getAdapterPosition();

        // Only the first step of a drag sets dragFrom; later steps update only dragTo, so dragging
        // item 0 past 1 onto 2 leaves dragFrom 0 and dragTo 2.
        if(dragFrom == -1) {

            dragFrom = fromPosition;

        }

        dragTo = toPosition;

        mergeVideoAdapter.onItemMove(fromPosition, toPosition);


        return true;

    }



    @Override

    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {



    }



    private void reallyMoved(int from, int to) {

        // While layout is being computed or the list is scrolling, nothing is notified and the
        // move is not reported.
        if (!recyclerView.isComputingLayout() && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {

            mergeVideoAdapter.notifyDataSetChanged();

            mergeVideoAdapter.notifyMoved(to);

        }

    }



    private int dragFrom = -1;

    private int dragTo = -1;



    @Override

    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // reallyMoved reads this field, so it must be set before that call; this is the only place
        // it is assigned.
        this.recyclerView = recyclerView;

        super.clearView(recyclerView, viewHolder);

        if(dragFrom != -1 && dragTo != -1 && dragFrom != dragTo) {

            reallyMoved(dragFrom , dragTo);

        }

        // Both are reset to -1 so the next drag starts its own record.
        dragTo = -1;

        dragFrom = -1;

    }

}
