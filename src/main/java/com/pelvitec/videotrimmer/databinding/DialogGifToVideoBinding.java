/*
 * Maps the dialog_gif_to_video layout to typed fields: the playback surface with its play button,
 * seek bar and current and total time chronometers, plus the repeat and music rows, each an icon
 * with a label. Callers get an instance from inflate or from bind on an inflated root. bind looks
 * up all sixteen children and fails with the name of the first absent one, so an instance is
 * always complete.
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

/**
 * Binding for dialog_gif_to_video: preview, media controller, and the repeat and music buttons.
 * layoutParent is the root.
 */
public final class DialogGifToVideoBinding implements ViewBinding {
  /**
   * What getRoot returns; layoutParent holds the same view.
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
   * Declared only as View, so header exposes no subclass methods without a cast.
   */
  @NonNull
  public final View header;

  @NonNull
  public final ImageView ivMusic;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivRepeat;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final RelativeLayout layoutMax;

  @NonNull
  public final RelativeLayout layoutMediaController;

  @NonNull
  public final LinearLayout layoutMusic;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final LinearLayout layoutRepeat;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView tvMusic;

  @NonNull
  public final TextView tvRepeat;

  /**
   * Only bind calls this constructor, after every lookup has succeeded.
   */
  private DialogGifToVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull Chronometer chrCurrentTime, @NonNull Chronometer chrTotalTime,
      @NonNull LinearLayout footer, @NonNull View header, @NonNull ImageView ivMusic,
      @NonNull ImageView ivPlay, @NonNull ImageView ivRepeat, @NonNull FrameLayout layoutAd,
      @NonNull RelativeLayout layoutMax, @NonNull RelativeLayout layoutMediaController,
      @NonNull LinearLayout layoutMusic, @NonNull RelativeLayout layoutParent,
      @NonNull LinearLayout layoutRepeat, @NonNull SeekBar seekBar,
      @NonNull SurfaceView surfaceView, @NonNull TextView tvMusic, @NonNull TextView tvRepeat) {
    this.rootView = rootView;
    this.chrCurrentTime = chrCurrentTime;
    this.chrTotalTime = chrTotalTime;
    this.footer = footer;
    this.header = header;
    this.ivMusic = ivMusic;
    this.ivPlay = ivPlay;
    this.ivRepeat = ivRepeat;
    this.layoutAd = layoutAd;
    this.layoutMax = layoutMax;
    this.layoutMediaController = layoutMediaController;
    this.layoutMusic = layoutMusic;
    this.layoutParent = layoutParent;
    this.layoutRepeat = layoutRepeat;
    this.seekBar = seekBar;
    this.surfaceView = surfaceView;
    this.tvMusic = tvMusic;
    this.tvRepeat = tvRepeat;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching.
   */
  @NonNull
  public static DialogGifToVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGifToVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build the root's layout params. The view is added to parent
    // by hand when attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_gif_to_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView has to be a RelativeLayout containing every child ID looked up below; otherwise the
   * cast fails or a missing-view exception is thrown.
   */
  @NonNull
  public static DialogGifToVideoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Leaving this labeled block by break skips the return and falls through to the error path
    // below.
    missingId: {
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

      id = R.id.iv_music;
      ImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMusic == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_repeat;
      ImageView ivRepeat = ViewBindings.findChildViewById(rootView, id);
      if (ivRepeat == null) {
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

      // Lookups follow the alphabetical order of the field names, and that order decides which
      // absent view is reported first.
      id = R.id.layout_media_controller;
      RelativeLayout layoutMediaController = ViewBindings.findChildViewById(rootView, id);
      if (layoutMediaController == null) {
        break missingId;
      }

      id = R.id.layout_music;
      LinearLayout layoutMusic = ViewBindings.findChildViewById(rootView, id);
      if (layoutMusic == null) {
        break missingId;
      }

      // layoutParent is the root itself.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.layout_repeat;
      LinearLayout layoutRepeat = ViewBindings.findChildViewById(rootView, id);
      if (layoutRepeat == null) {
        break missingId;
      }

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

      id = R.id.tv_music;
      TextView tvMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvMusic == null) {
        break missingId;
      }

      id = R.id.tv_repeat;
      TextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeat == null) {
        break missingId;
      }

      // The root is passed as rootView and again as layoutParent, so the two fields share one
      // view.
      return new DialogGifToVideoBinding((RelativeLayout) rootView, chrCurrentTime, chrTotalTime,
          footer, header, ivMusic, ivPlay, ivRepeat, layoutAd, layoutMax, layoutMediaController,
          layoutMusic, layoutParent, layoutRepeat, seekBar, surfaceView, tvMusic, tvRepeat);
    }
    // id holds the failed lookup when control arrives by break.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, without tv_repeat every earlier lookup succeeds and the message names
    // com.pelvitec.videotrimmer:id/tv_repeat.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
