/*
 * Holds typed references to the root of the dialog_change_speed layout and thirteen named views in
 * it, so callers reach the video player, the two seek bars, the speed label and the chronometers
 * without repeated lookups. Both inflate overloads end in bind, and a caller holding an already
 * inflated root can call bind directly. bind resolves each required child in a fixed order and
 * either returns a fully populated instance or throws naming the first id it could not find. The
 * references are final, so an instance always points at the views it was built with.
 */
package com.pelvitec.videotrimmer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.videotrimmer.R;

public final class DialogChangeSpeedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Chronometer chrCurrentTime;

  @NonNull
  public final Chronometer chrTotalTime;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final View header;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final RelativeLayout layoutMediaController;

  /**
   * Not found by id like the other fields: bind assigns the root itself here, so this field and
   * getRoot return one object.
   */
  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final RelativeLayout layoutPreview;

  @NonNull
  public final SeekBar seekBarMedia;

  @NonNull
  public final SeekBar seekBarSpeed;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final VideoView videoView;

  /**
   * Private, so instances come only from bind, which reaches this call only after every lookup has
   * returned a non-null view.
   */
  private DialogChangeSpeedBinding(@NonNull RelativeLayout rootView,
      @NonNull Chronometer chrCurrentTime, @NonNull Chronometer chrTotalTime,
      @NonNull RelativeLayout footer, @NonNull View header, @NonNull ImageView ivPlay,
      @NonNull FrameLayout layoutAd, @NonNull RelativeLayout layoutMediaController,
      @NonNull RelativeLayout layoutParent, @NonNull RelativeLayout layoutPreview,
      @NonNull SeekBar seekBarMedia, @NonNull SeekBar seekBarSpeed, @NonNull TextView tvSpeed,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.chrCurrentTime = chrCurrentTime;
    this.chrTotalTime = chrTotalTime;
    this.footer = footer;
    this.header = header;
    this.ivPlay = ivPlay;
    this.layoutAd = layoutAd;
    this.layoutMediaController = layoutMediaController;
    this.layoutParent = layoutParent;
    this.layoutPreview = layoutPreview;
    this.seekBarMedia = seekBarMedia;
    this.seekBarSpeed = seekBarSpeed;
    this.tvSpeed = tvSpeed;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout params for the
    // root, so the root gets them only once it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that suit it, but attachment
    // stays false because attaching here would make inflate return the parent rather than the
    // layout root that bind needs.
    View root = inflater.inflate(R.layout.dialog_change_speed, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeSpeedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching and leaves this block on the first null, so after a
    // break id names the view that was missing; for example, if chr_total_time is absent, id still
    // holds R.id.chr_total_time and the later views are never searched. The block returns only
    // when all lookups succeed.
    missingId: {
      id = R.id.chr_current_time;
      // The result is cast to the declared type on assignment, so a view that carries this id but
      // has a different class throws ClassCastException instead of reaching the missing-view path.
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
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.layout_ad;
      FrameLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.layout_media_controller;
      RelativeLayout layoutMediaController = ViewBindings.findChildViewById(rootView, id);
      if (layoutMediaController == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root that is not a RelativeLayout fails here
      // with ClassCastException rather than with the missing-view exception.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.layout_preview;
      RelativeLayout layoutPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreview == null) {
        break missingId;
      }

      id = R.id.seek_bar_media;
      SeekBar seekBarMedia = ViewBindings.findChildViewById(rootView, id);
      if (seekBarMedia == null) {
        break missingId;
      }

      id = R.id.seek_bar_speed;
      SeekBar seekBarSpeed = ViewBindings.findChildViewById(rootView, id);
      if (seekBarSpeed == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new DialogChangeSpeedBinding((RelativeLayout) rootView, chrCurrentTime, chrTotalTime,
          footer, header, ivPlay, layoutAd, layoutMediaController, layoutParent, layoutPreview,
          seekBarMedia, seekBarSpeed, tvSpeed, videoView);
    }
    // getResourceName gives "package:type/entry", e.g. "com.pelvitec.videotrimmer:id/footer" when
    // footer is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException, so code that catches only other exception types will not
    // intercept a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
