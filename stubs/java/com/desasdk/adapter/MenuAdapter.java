/*
 * Stand-in for the com.desasdk library's MenuAdapter: a RecyclerView adapter over the settings
 * list's MenuInfo rows in list order. A header row shows its title in the main colour; other rows
 * show icon, title, description and, if they have one, a switch in the row's checked state. A tap
 * or long press reports the row's position.
 */
package com.desasdk.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.desasdk.callback.OnItemClickListener;
import com.desasdk.controller.AppController;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.model.MenuInfo;
import com.pelvitec.videotrimmer.R;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    private final Activity activity;
    private final ArrayList<MenuInfo> arrayList;
    private OnItemClickListener onItemClickListener;

    public MenuAdapter(Activity activity, ArrayList<MenuInfo> arrayList) {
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
        MenuInfo menuInfo = arrayList.get(position);
        holder.ivIcon.setVisibility(menuInfo.isHeader() || menuInfo.getIcon() == 0 ? View.GONE : View.VISIBLE);
        if (menuInfo.getIcon() != 0) {
            holder.ivIcon.setImageResource(menuInfo.getIcon());
        }
        holder.tvTitle.setText(menuInfo.getTitle());
        holder.tvDescription.setText(menuInfo.getDescription());
        holder.tvDescription.setVisibility(menuInfo.isHeader() || menuInfo.getDescription().isEmpty() ? View.GONE : View.VISIBLE);
        holder.sw.setVisibility(menuInfo.hasSwitch() ? View.VISIBLE : View.GONE);
        holder.sw.setChecked(menuInfo.isChecked());
        ThemeHelper.setImageViewBlack(activity, holder.ivIcon);
        ThemeHelper.setTextViewGray(activity, holder.tvDescription);
        if (menuInfo.isHeader()) {
            holder.tvTitle.setTextColor(AppController.getAppMainColor(activity));
        } else {
            ThemeHelper.setTextViewBlack(activity, holder.tvTitle);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivIcon;
        private final TextView tvTitle;
        private final TextView tvDescription;
        private final Switch sw;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDescription = itemView.findViewById(R.id.tv_description);
            sw = itemView.findViewById(R.id.sw);
        }
    }
}
