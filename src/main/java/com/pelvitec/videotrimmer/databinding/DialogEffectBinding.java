/*
 * Binds the dialog_effect layout, whose RelativeLayout root contains a SurfaceView, a media
 * controller with chronometers, a seek bar and a play icon, an ad container, and a horizontally
 * scrolling footer with an effects row. inflate and bind give the same result; bind searches for
 * each required child in order and throws NullPointerException for the first id it cannot find.
 * Once built, an instance holds final references to those views and to the root.
 */
package com.pelvitec.videotrimmer.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.videotrimmer.R;

public final class DialogEffectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Chronometer chrCurrentTime;

  @NonNull
  public final Chronometer chrTotalTime;

  /**
   * Declared as a HorizontalScrollView, so the view with the footer id in this layout must be of
   * that class, or bind fails with ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final HorizontalScrollView footer;

  @NonNull
  public final View header;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final LinearLayout layoutEffects;

  @NonNull
  public final RelativeLayout layoutMax;

  @NonNull
  public final RelativeLayout layoutMediaController;

  /**
   * The root itself, assigned by a cast in bind instead of a search by id.
   */
  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Typed as SurfaceView rather than VideoView, unlike the change-speed and crop bindings.
   */
  @NonNull
  public final SurfaceView surfaceView;

  /**
   * Private constructor; bind is the only caller and supplies every view already checked against
   * null.
   */
  private DialogEffectBinding(@NonNull RelativeLayout rootView,
      @NonNull Chronometer chrCurrentTime, @NonNull Chronometer chrTotalTime,
      @NonNull HorizontalScrollView footer, @NonNull View header, @NonNull ImageView ivPlay,
      @NonNull FrameLayout layoutAd, @NonNull LinearLayout layoutEffects,
      @NonNull RelativeLayout layoutMax, @NonNull RelativeLayout layoutMediaController,
      @NonNull RelativeLayout layoutParent, @NonNull SeekBar seekBar,
      @NonNull SurfaceView surfaceView) {
    this.rootView = rootView;
    this.chrCurrentTime = chrCurrentTime;
    this.chrTotalTime = chrTotalTime;
    this.footer = footer;
    this.header = header;
    this.ivPlay = ivPlay;
    this.layoutAd = layoutAd;
    this.layoutEffects = layoutEffects;
    this.layoutMax = layoutMax;
    this.layoutMediaController = layoutMediaController;
    this.layoutParent = layoutParent;
    this.seekBar = seekBar;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params; attaching happens after inflation, so the value
    // passed to bind is always the dialog's own root.
    View root = inflater.inflate(R.layout.dialog_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEffectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable is updated before each search, so when a lookup returns null the break
    // leaves id at that view; for example, a missing layout_max leaves id equal to
    // R.id.layout_max, and media controller, seek_bar and surface_view are never searched.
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
      HorizontalScrollView footer = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.layout_effects;
      LinearLayout layoutEffects = ViewBindings.findChildViewById(rootView, id);
      if (layoutEffects == null) {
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

      // Not searched; a root that is not a RelativeLayout throws ClassCastException here, ahead of
      // the seek_bar and surface_view lookups.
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

      return new DialogEffectBinding((RelativeLayout) rootView, chrCurrentTime, chrTotalTime,
          footer, header, ivPlay, layoutAd, layoutEffects, layoutMax, layoutMediaController,
          layoutParent, seekBar, surfaceView);
    }
    // Reached only through a break, so id always holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
