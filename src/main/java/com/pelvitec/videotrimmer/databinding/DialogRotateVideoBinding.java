/*
 * Gives typed access to the views of the dialog_rotate_video layout. The inflate overloads inflate
 * that layout and pass the root to bind. bind requires sixteen children by ID, in the same order
 * as the constructor's parameters, and reuses the root as layoutParent. Only when every lookup
 * succeeds does bind call the private constructor, so each instance has all fields set and final.
 * Otherwise bind throws a NullPointerException naming the first missing ID.
 */
package com.pelvitec.videotrimmer.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.videotrimmer.R;

public final class DialogRotateVideoBinding implements ViewBinding {
  /**
   * bind passes this same object as layoutParent too, so getRoot() and layoutParent are one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Chronometer chrCurrentTime;

  @NonNull
  public final Chronometer chrTotalTime;

  @NonNull
  public final LinearLayout footer;

  /**
   * Declared as plain View, so callers must cast it for any widget-specific method.
   */
  @NonNull
  public final View header;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final RelativeLayout layoutMax;

  @NonNull
  public final RelativeLayout layoutMediaController;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  private DialogRotateVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull Chronometer chrCurrentTime, @NonNull Chronometer chrTotalTime,
      @NonNull LinearLayout footer, @NonNull View header, @NonNull ImageView iv1,
      @NonNull ImageView iv2, @NonNull ImageView ivPlay, @NonNull LinearLayout layout1,
      @NonNull LinearLayout layout2, @NonNull FrameLayout layoutAd,
      @NonNull RelativeLayout layoutMax, @NonNull RelativeLayout layoutMediaController,
      @NonNull RelativeLayout layoutParent, @NonNull SeekBar seekBar,
      @NonNull SurfaceView surfaceView, @NonNull TextView tv1, @NonNull TextView tv2) {
    this.rootView = rootView;
    this.chrCurrentTime = chrCurrentTime;
    this.chrTotalTime = chrTotalTime;
    this.footer = footer;
    this.header = header;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.ivPlay = ivPlay;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layoutAd = layoutAd;
    this.layoutMax = layoutMax;
    this.layoutMediaController = layoutMediaController;
    this.layoutParent = layoutParent;
    this.seekBar = seekBar;
    this.surfaceView = surfaceView;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRotateVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no parent-derived LayoutParams and the
    // root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRotateVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root, not the parent, which is what
    // bind needs; the parent still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.dialog_rotate_video, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRotateVideoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its ID.
    int id;
    // id is overwritten just before each lookup, so a break leaves it naming the view that was
    // null. For example, with only surface_view missing, thirteen lookups pass, id equals
    // R.id.surface_view and the message names it.
    missingId: {
      id = R.id.chr_current_time;
      // findChildViewById searches only descendants and returns null for a root that is not a
      // ViewGroup, so such a root fails here on chr_current_time.
      Chronometer chrCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (chrCurrentTime == null) {
        break missingId;
      }

      id = R.id.chr_total_time;
      Chronometer chrTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (chrTotalTime == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.layout_1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout_2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      FrameLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.layout_max;
      RelativeLayout layoutMax = ViewBindings.findChildViewById(rootView, id);
      if (layoutMax == null) {
        break missingId;
      }

      id = R.id.layout_media_controller;
      RelativeLayout layoutMediaController = ViewBindings.findChildViewById(rootView, id);
      if (layoutMediaController == null) {
        break missingId;
      }

      // Uses the root directly with no ID check. A ViewGroup root that is not a RelativeLayout
      // throws ClassCastException here once the twelve lookups above have passed.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.surface_view;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      // Reached only when all lookups returned views; the first argument is the same object
      // already cast for layoutParent.
      return new DialogRotateVideoBinding((RelativeLayout) rootView, chrCurrentTime, chrTotalTime,
          footer, header, iv1, iv2, ivPlay, layout1, layout2, layoutAd, layoutMax,
          layoutMediaController, layoutParent, seekBar, surfaceView, tv1, tv2);
    }
    // getResourceName turns the stored integer ID into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps every @NonNull field above non-null in any instance
    // that is built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
