/*
 * Shows videos chosen for merging as thumbnail tiles, each with its duration and a border that
 * marks whether it is selected. The list passed to the constructor is the same object that gets
 * reordered or shortened, so the caller sees every change. ItemMoveCallback calls onItemMove on
 * each drag step and notifyMoved after the drop, which hands the reordered list and final index to
 * OnMoved. Taps go to OnClickItem with the item's current adapter position.
 */
package com.pelvitec.videotrimmer.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.desasdk.controller.AppController;
import com.desasdk.helper.ThumbnailHelper;
import com.desasdk.model.picker.VideoInfo;
import com.desasdk.util.ColorUtils;
import com.desasdk.util.DPIUtils;
import com.desasdk.util.EncodeUtils;
import com.desasdk.util.MetadataUtils;
import com.pelvitec.videotrimmer.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public class MergeVideoAdapter extends RecyclerView.Adapter<MergeVideoAdapter.NormalView>
        implements ItemTouchHelperAdapter {

    private final List<VideoInfo> listVideoInfo;
    private final Activity activity;
    private final DisplayMetrics displayMetrics = new DisplayMetrics();


    private final OnClickItem onClickItem;
    private final OnMoved onMoved;
    /**
     * Only minutes and seconds are printed, so 3,665,000 ms (1 h 1 min 5 s) shows as 01:05.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");


    public MergeVideoAdapter(Activity activity, List<VideoInfo> listVideoInfo, OnClickItem onClickItem, OnMoved onMoved) {
        this.activity = activity;
        this.listVideoInfo = listVideoInfo;
        this.onClickItem = onClickItem;
        this.onMoved = onMoved;
        // A duration is not a time of day, so no zone offset is added to it.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

    }

    /**
     * Called from ItemMoveCallback after a drop that changed an item's position; passes the live
     * list, not a copy.
     */
    public void notifyMoved(int to) {
        onMoved.onMoved(listVideoInfo, to);
    }

    @Override
    public int getItemCount() {
        return listVideoInfo.size();
    }

    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull NormalView holder, int position) {
        final VideoInfo videoInfo = listVideoInfo.get(position);

        // The thumbnail is loaded at 70 dp converted to pixels, with both the file path and its
        // Base64 encoding passed to the loader.
        ThumbnailHelper.loadThumbnailVideo(activity, DPIUtils.dpToPx(activity, 70.0F),
                EncodeUtils.encodeToBase64(videoInfo.getFile().getPath())
                , videoInfo.getFile().getPath(), holder.iv);
        // The duration read from the file's metadata is formatted as mm:ss in UTC.
        holder.tv.setText(simpleDateFormat.format(MetadataUtils.getDuration(videoInfo.getFile().getPath())));



        // A fresh mutated copy is made on each bind so setting its stroke does not alter other
        // items using the same drawable resource.
        GradientDrawable normalBackground =
                (GradientDrawable) ResourcesCompat.getDrawable(activity.getResources(), R.drawable.bg_item_video_merge, null).mutate();
        normalBackground.setStroke(DPIUtils.dpToPx(activity, 1.0F),
                ColorUtils.getColor(activity, AppController.isLightMode(activity) ? R.color.border : R.color.border_dark));


        // A second drawable is fetched so the selected stroke uses the app's main colour. Each is
        // mutated, so its stroke does not change the other's shared state.
        GradientDrawable selectedBackground =
                (GradientDrawable) ResourcesCompat.getDrawable(activity.getResources(), R.drawable.bg_item_video_merge, null).mutate();
        selectedBackground.setStroke(DPIUtils.dpToPx(activity, 1.0F), AppController.getAppMainColor(activity));

        // The border is chosen from isSelected at bind time, so a change in selection only shows
        // once the item is rebound.
        holder.layoutParent.setBackground(videoInfo.isSelected() ? selectedBackground : normalBackground);


    }

    @NonNull
    @Override
    public NormalView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View viewItem =
                LayoutInflater.from(activity).inflate(R.layout.item_video_merge, parent, false);
        return new NormalView(viewItem, onClickItem);
    }

    static class NormalView extends RecyclerView.ViewHolder {
        private final View layoutParent;
        private final ImageView iv;
        private final TextView tv;
        public OnClickItem onClickItem;

        public NormalView(@NonNull View itemView, OnClickItem onClickItem) {
            super(itemView);


            layoutParent = itemView.findViewById(R.id.layout_parent);
            iv = itemView.findViewById(R.id.iv);
            tv = itemView.findViewById(R.id.tv);


            this.onClickItem = onClickItem;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it reflects moves made since binding;
                    // it can be RecyclerView.NO_POSITION (-1) if the item is no longer in the
                    // adapter.
                    onClickItem.OnClickItem(v, getAdapterPosition());
                }
            });
        }


    }

    public interface OnClickItem {
        void OnClickItem(View view, int position);
    }

    public interface OnMoved {
        void onMoved(List<VideoInfo> listVideoInfo, int position);
    }


    @Override
    public void onItemDismiss(int position) {
        // Removing from the shared list first keeps getItemCount in step with the removal notice.
        listVideoInfo.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // A target equal to the list size is clamped to the last index; with 4 items, a target of
        // 4 becomes 3.
        if (toPosition == listVideoInfo.size()) {
            toPosition = listVideoInfo.size() - 1;
        }
        // A source equal to the list size has no item, so the move is refused and false returned.
        if (fromPosition == listVideoInfo.size()) {
            return false;
        }

        // Remove then insert shifts the items in between: [A, B, C, D] moved from 0 to 2 becomes
        // [B, C, A, D].
        VideoInfo prev = listVideoInfo.remove(fromPosition);
        listVideoInfo.add(toPosition, prev);

        // Only the moved row is animated here; ItemMoveCallback rebinds everything after the drop.
        notifyItemMoved(fromPosition, toPosition);

        return true;
    }


}
