/*
 * Holds typed references to the views of the dialog_insert_audio layout, so callers use fields
 * instead of repeated lookups. inflate builds the view tree and passes its root to bind; bind can
 * also be called directly on a tree that is already inflated. bind looks up each required child by
 * id and either builds an instance holding every reference or throws, so a constructed instance
 * never holds a null view. The root also serves as layoutParent, so both fields point at the same
 * RelativeLayout.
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
 * The fields refer to live views rather than copies, so changes made through them act on the
 * displayed tree.
 */
public final class DialogInsertAudioBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; the same object is also stored in the public
   * layoutParent field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Chronometer chrCurrentTime;

  @NonNull
  public final Chronometer chrTotalTime;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final View header;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivRepeat;

  @NonNull
  public final ImageView ivVolumeMusic;

  @NonNull
  public final ImageView ivVolumeVideo;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final RelativeLayout layoutMax;

  @NonNull
  public final RelativeLayout layoutMediaController;

  /**
   * This view is not searched for by id: bind fills it by casting the root itself, so it is
   * identical to getRoot().
   */
  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final RelativeLayout layoutRepeatMediaController;

  @NonNull
  public final View line1;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SeekBar seekBarVolumeMusic;

  @NonNull
  public final SeekBar seekBarVolumeVideo;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView tvNoAudio;

  @NonNull
  public final TextView tvVolumeMusic;

  @NonNull
  public final TextView tvVolumeVideo;

  /**
   * The constructor is private, so bind is the only way to create an instance, and every argument
   * has already been checked for null before it gets here.
   */
  private DialogInsertAudioBinding(@NonNull RelativeLayout rootView,
      @NonNull Chronometer chrCurrentTime, @NonNull Chronometer chrTotalTime,
      @NonNull LinearLayout footer, @NonNull View header, @NonNull ImageView ivPlay,
      @NonNull ImageView ivRepeat, @NonNull ImageView ivVolumeMusic,
      @NonNull ImageView ivVolumeVideo, @NonNull FrameLayout layoutAd,
      @NonNull RelativeLayout layoutMax, @NonNull RelativeLayout layoutMediaController,
      @NonNull RelativeLayout layoutParent, @NonNull RelativeLayout layoutRepeatMediaController,
      @NonNull View line1, @NonNull SeekBar seekBar, @NonNull SeekBar seekBarVolumeMusic,
      @NonNull SeekBar seekBarVolumeVideo, @NonNull SurfaceView surfaceView,
      @NonNull TextView tvNoAudio, @NonNull TextView tvVolumeMusic, @NonNull TextView tvVolumeVideo) {
    this.rootView = rootView;
    this.chrCurrentTime = chrCurrentTime;
    this.chrTotalTime = chrTotalTime;
    this.footer = footer;
    this.header = header;
    this.ivPlay = ivPlay;
    this.ivRepeat = ivRepeat;
    this.ivVolumeMusic = ivVolumeMusic;
    this.ivVolumeVideo = ivVolumeVideo;
    this.layoutAd = layoutAd;
    this.layoutMax = layoutMax;
    this.layoutMediaController = layoutMediaController;
    this.layoutParent = layoutParent;
    this.layoutRepeatMediaController = layoutRepeatMediaController;
    this.line1 = line1;
    this.seekBar = seekBar;
    this.seekBarVolumeMusic = seekBarVolumeMusic;
    this.seekBarVolumeVideo = seekBarVolumeVideo;
    this.surfaceView = surfaceView;
    this.tvNoAudio = tvNoAudio;
    this.tvVolumeMusic = tvVolumeMusic;
    this.tvVolumeVideo = tvVolumeVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout given to bind, which is a narrower type than the View that the
    // ViewBinding interface declares.
    return rootView;
  }

  @NonNull
  public static DialogInsertAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is
    // attached nowhere; the caller must add it to a dialog or view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInsertAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be generated for that container;
    // attaching is always deferred here and done below only when requested.
    View root = inflater.inflate(R.layout.dialog_insert_audio, parent, false);
    // When attachToParent is true, parent must not be null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child view is missing the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static DialogInsertAudioBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each successful lookup falls through to the next one. The first null breaks out of this
    // labeled block with id still holding the failing resource, which skips the constructor call
    // entirely.
    missingId: {
      // Lookups run in this fixed order, so when several ids are absent only the first in this
      // sequence is reported; for example, if both chr_total_time and header are missing, the
      // message names chr_total_time.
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

      id = R.id.iv_volume_music;
      ImageView ivVolumeMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivVolumeMusic == null) {
        break missingId;
      }

      id = R.id.iv_volume_video;
      ImageView ivVolumeVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVolumeVideo == null) {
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

      // The root is cast rather than searched for because findChildViewById looks only among the
      // root's descendants. A root that is not a RelativeLayout throws ClassCastException here
      // instead of the missing-view error.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.layout_repeat_media_controller;
      RelativeLayout layoutRepeatMediaController = ViewBindings.findChildViewById(rootView, id);
      if (layoutRepeatMediaController == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seek_bar_volume_music;
      SeekBar seekBarVolumeMusic = ViewBindings.findChildViewById(rootView, id);
      if (seekBarVolumeMusic == null) {
        break missingId;
      }

      id = R.id.seek_bar_volume_video;
      SeekBar seekBarVolumeVideo = ViewBindings.findChildViewById(rootView, id);
      if (seekBarVolumeVideo == null) {
        break missingId;
      }

      id = R.id.surface_view;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_no_audio;
      TextView tvNoAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAudio == null) {
        break missingId;
      }

      id = R.id.tv_volume_music;
      TextView tvVolumeMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeMusic == null) {
        break missingId;
      }

      id = R.id.tv_volume_video;
      TextView tvVolumeVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeVideo == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned a view. The root is passed twice, once as
      // rootView and once as layoutParent.
      return new DialogInsertAudioBinding((RelativeLayout) rootView, chrCurrentTime, chrTotalTime,
          footer, header, ivPlay, ivRepeat, ivVolumeMusic, ivVolumeVideo, layoutAd, layoutMax,
          layoutMediaController, layoutParent, layoutRepeatMediaController, line1, seekBar,
          seekBarVolumeMusic, seekBarVolumeVideo, surfaceView, tvNoAudio, tvVolumeMusic,
          tvVolumeVideo);
    }
    // getResourceName turns the int id into a package:type/entry string, so a missing header
    // yields a message ending in ":id/header".
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; the caller gets this exception instead of an object
    // with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
