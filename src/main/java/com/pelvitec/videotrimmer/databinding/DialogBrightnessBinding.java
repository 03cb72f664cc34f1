/*
 * Holds typed references to the views of the dialog_brightness layout, among them chronometers,
 * seek bars and a SurfaceView. inflate inflates R.layout.dialog_brightness and passes its root to
 * bind, which looks up each required child under that root. bind throws a NullPointerException
 * naming the first absent ID; otherwise it hands all the views to the private constructor. The
 * root must be a RelativeLayout and is exposed both through getRoot and as layoutParent.
 */
package com.pelvitec.videotrimmer.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.videotrimmer.R;

/**
 * @noinspection ALL
 */
public final class DialogBrightnessBinding implements ViewBinding {
  /**
   * The same object as layoutParent; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Chronometer chrCurrentTime;

  @NonNull
  public final Chronometer chrTotalTime;

  @NonNull
  public final RelativeLayout footer;

  /**
   * Declared as plain View, so bind applies no narrowing cast when assigning it.
   */
  @NonNull
  public final View header;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final RelativeLayout layoutMax;

  @NonNull
  public final RelativeLayout layoutMediaController;

  @NonNull
  public final RelativeLayout layoutParent;

  /**
   * Resolved from R.id.seek_bar, an ID separate from seekBarBrightness; each assignment in bind
   * casts the lookup result, so a view of another class under either ID throws ClassCastException.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SeekBar seekBarBrightness;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView tvBrightnessValue;

  /**
   * Called only by bind, after every lookup has returned non-null; each argument is stored as
   * given.
   */
  private DialogBrightnessBinding(@NonNull RelativeLayout rootView,
      @NonNull Chronometer chrCurrentTime, @NonNull Chronometer chrTotalTime,
      @NonNull RelativeLayout footer, @NonNull View header, @NonNull ImageView ivPlay,
      @NonNull FrameLayout layoutAd, @NonNull RelativeLayout layoutMax,
      @NonNull RelativeLayout layoutMediaController, @NonNull RelativeLayout layoutParent,
      @NonNull SeekBar seekBar, @NonNull SeekBar seekBarBrightness,
      @NonNull SurfaceView surfaceView, @NonNull TextView tvBrightnessValue) {
    this.rootView = rootView;
    this.chrCurrentTime = chrCurrentTime;
    this.chrTotalTime = chrTotalTime;
    this.footer = footer;
    this.header = header;
    this.ivPlay = ivPlay;
    this.layoutAd = layoutAd;
    this.layoutMax = layoutMax;
    this.layoutMediaController = layoutMediaController;
    this.layoutParent = layoutParent;
    this.seekBar = seekBar;
    this.seekBarBrightness = seekBarBrightness;
    this.surfaceView = surfaceView;
    this.tvBrightnessValue = tvBrightnessValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBrightnessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent makes addView throw NullPointerException; the
   * inflater never attaches itself, so it returns the layout root.
   */
  @NonNull
  public static DialogBrightnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_brightness, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBrightnessBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the error path can name the first view that is missing.
    int id;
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

      // Taken from the root by cast rather than by lookup, since findChildViewById only searches
      // below the root; a non-RelativeLayout root throws ClassCastException here.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seek_bar_brightness;
      SeekBar seekBarBrightness = ViewBindings.findChildViewById(rootView, id);
      if (seekBarBrightness == null) {
        break missingId;
      }

      id = R.id.surface_view;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_brightness_value;
      TextView tvBrightnessValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightnessValue == null) {
        break missingId;
      }

      // Reached only if no lookup returned null.
      return new DialogBrightnessBinding((RelativeLayout) rootView, chrCurrentTime, chrTotalTime,
          footer, header, ivPlay, layoutAd, layoutMax, layoutMediaController, layoutParent, seekBar,
          seekBarBrightness, surfaceView, tvBrightnessValue);
    }
    // Converts the ID of the last lookup tried into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
