/*
 * Stand-in for the com.desasdk library's SimpleMenuAdapter: a RecyclerView adapter over
 * SimpleMenuInfo rows (icon, title, description) in list order; a tap or long press reports the
 * row's position.
 */
package com.desasdk.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.desasdk.callback.OnItemClickListener;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.model.SimpleMenuInfo;
import com.pelvitec.videotrimmer.R;

import java.util.ArrayList;

public class SimpleMenuAdapter extends RecyclerView.Adapter<SimpleMenuAdapter.ViewHolder> {
    private final Activity activity;
    private final ArrayList<SimpleMenuInfo> arrayList;
    private OnItemClickListener onItemClickListener;

    public SimpleMenuAdapter(Activity activity, ArrayList<SimpleMenuInfo> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(activity.getLayoutInflater().inflate(R.layout.desasdk_item_menu, parent, false));
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemLongClick(v, holder.getAdapterPosition());
            }
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SimpleMenuInfo simpleMenuInfo = arrayList.get(position);
        holder.ivIcon.setVisibility(simpleMenuInfo.getIcon() == 0 ? View.GONE : View.VISIBLE);
        if (simpleMenuInfo.getIcon() != 0) {
            holder.ivIcon.setImageResource(simpleMenuInfo.getIcon());
        }
        holder.tvTitle.setText(simpleMenuInfo.getTitle());
        holder.tvDescription.setText(simpleMenuInfo.getDescription());
        holder.tvDescription.setVisibility(simpleMenuInfo.getDescription().isEmpty() ? View.GONE : View.VISIBLE);
        ThemeHelper.setImageViewBlack(activity, holder.ivIcon);
        ThemeHelper.setTextViewBlack(activity, holder.tvTitle);
        ThemeHelper.setTextViewGray(activity, holder.tvDescription);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivIcon;
        private final TextView tvTitle;
        private final TextView tvDescription;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDescription = itemView.findViewById(R.id.tv_description);
            itemView.findViewById(R.id.sw).setVisibility(View.GONE);
        }
    }
}
