/*
 * Gives typed access to the views of the dialog_merge_video layout, including a VideoView for
 * playback and a RecyclerView, with seek and time controls. inflate creates the tree and passes
 * its root to bind. bind resolves fifteen child views by id in a fixed order and then calls the
 * private constructor. If any view is missing, bind throws a NullPointerException naming the first
 * missing id. layoutParent is the root itself rather than a looked-up child.
 */
package com.pelvitec.videotrimmer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.videotrimmer.R;

/**
 * Each public field is final and set once in the constructor, so the references cannot be swapped
 * after binding.
 */
public final class DialogMergeVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Chronometer chrCurrentTime;

  @NonNull
  public final Chronometer chrTotalTime;

  @NonNull
  public final View header;

  @NonNull
  public final ImageButton ibAdd;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivRatio;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final RelativeLayout layoutAdd;

  @NonNull
  public final RelativeLayout layoutBackground;

  @NonNull
  public final RelativeLayout layoutMediaController;

  /**
   * This field is the same object as the private rootView, because bind casts the root into it
   * instead of searching by id.
   */
  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final RelativeLayout layoutRatioMediaController;

  @NonNull
  public final RelativeLayout layoutVideo;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final VideoView videoView;

  /**
   * The constructor is private so that instances come only from bind, where each view has already
   * been checked for null.
   */
  private DialogMergeVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull Chronometer chrCurrentTime, @NonNull Chronometer chrTotalTime, @NonNull View header,
      @NonNull ImageButton ibAdd, @NonNull ImageView ivPlay, @NonNull ImageView ivRatio,
      @NonNull FrameLayout layoutAd, @NonNull RelativeLayout layoutAdd,
      @NonNull RelativeLayout layoutBackground, @NonNull RelativeLayout layoutMediaController,
      @NonNull RelativeLayout layoutParent,
      @NonNull RelativeLayout layoutRatioMediaController, @NonNull RelativeLayout layoutVideo,
      @NonNull RecyclerView recyclerView, @NonNull SeekBar seekBar, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.chrCurrentTime = chrCurrentTime;
    this.chrTotalTime = chrTotalTime;
    this.header = header;
    this.ibAdd = ibAdd;
    this.ivPlay = ivPlay;
    this.ivRatio = ivRatio;
    this.layoutAd = layoutAd;
    this.layoutAdd = layoutAdd;
    this.layoutBackground = layoutBackground;
    this.layoutMediaController = layoutMediaController;
    this.layoutParent = layoutParent;
    this.layoutRatioMediaController = layoutRatioMediaController;
    this.layoutVideo = layoutVideo;
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root as a RelativeLayout, which is narrower than the View type that ViewBinding
    // declares.
    return rootView;
  }

  @NonNull
  public static DialogMergeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without container layout params; the caller must add the root
    // somewhere before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMergeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate layout params for the root; the false flag keeps the
    // inflater from attaching it.
    View root = inflater.inflate(R.layout.dialog_merge_video, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because binding happens after attaching, a missing child throws only once the root is
    // already inside the parent.
    return bind(root);
  }

  @NonNull
  public static DialogMergeVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every lookup that succeeds continues to the next. The first null jumps past the return with
    // id naming that view, so the code after the block runs only on failure.
    missingId: {
      // Lookups run in this order, so if ib_add and video_view are both missing, only ib_add is
      // reported.
      id = R.id.chr_current_time;
      Chronometer chrCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (chrCurrentTime == null) {
        break missingId;
      }

      id = R.id.chr_total_time;
      Chronometer chrTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (chrTotalTime == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ib_add;
      ImageButton ibAdd = ViewBindings.findChildViewById(rootView, id);
      if (ibAdd == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_ratio;
      ImageView ivRatio = ViewBindings.findChildViewById(rootView, id);
      if (ivRatio == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      FrameLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.layout_add;
      RelativeLayout layoutAdd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdd == null) {
        break missingId;
      }

      id = R.id.layout_background;
      RelativeLayout layoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackground == null) {
        break missingId;
      }

      id = R.id.layout_media_controller;
      RelativeLayout layoutMediaController = ViewBindings.findChildViewById(rootView, id);
      if (layoutMediaController == null) {
        break missingId;
      }

      // findChildViewById looks only at descendants, so the root cannot be found by its own id and
      // is cast instead. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.layout_ratio_media_controller;
      RelativeLayout layoutRatioMediaController = ViewBindings.findChildViewById(rootView, id);
      if (layoutRatioMediaController == null) {
        break missingId;
      }

      id = R.id.layout_video;
      RelativeLayout layoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideo == null) {
        break missingId;
      }

      // findChildViewById is generic, and its result is cast to the declared type at this
      // assignment. If a view with this id exists but is not a RecyclerView, the result is a
      // ClassCastException rather than the missing-view message.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the root is passed both as rootView and
      // as layoutParent.
      return new DialogMergeVideoBinding((RelativeLayout) rootView, chrCurrentTime, chrTotalTime,
          header, ibAdd, ivPlay, ivRatio, layoutAd, layoutAdd, layoutBackground,
          layoutMediaController, layoutParent, layoutRatioMediaController, layoutVideo, recyclerView,
          seekBar, videoView);
    }
    // getResourceName gives a package:type/entry string, so a missing video_view yields a message
    // ending in ":id/video_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
