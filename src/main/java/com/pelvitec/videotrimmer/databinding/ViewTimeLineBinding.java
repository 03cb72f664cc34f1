/*
 * Binds the view_time_line layout, a RelativeLayout root with fourteen public view fields, several
 * of them custom classes such as RangeSeekBarView, TimeLineView and ProgressBarView. inflate
 * creates the root detached, adds it to a parent on request, and delegates to bind. bind resolves
 * thirteen children in a fixed order, reuses the root as layoutParent, and throws on the first
 * absent ID. Because each lookup is assigned to a typed local, a view with the right ID but the
 * wrong class throws ClassCastException rather than being reported as missing.
 */
package com.pelvitec.videotrimmer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.pelvitec.videotrimmer.view.timepicker.ProgressBarView;
import com.pelvitec.videotrimmer.view.timepicker.RangeSeekBarView;
import com.pelvitec.videotrimmer.view.timepicker.TimeLineView;

public final class ViewTimeLineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout footer;

  /**
   * Typed as the framework SeekBar, unlike timeLineBar, which uses the custom RangeSeekBarView.
   */
  @NonNull
  public final SeekBar handlerTop;

  @NonNull
  public final ImageView imgMeta;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final RelativeLayout layoutSurfaceView;

  @NonNull
  public final RangeSeekBarView timeLineBar;

  @NonNull
  public final TimeLineView timeLineView;

  /**
   * Despite the name, this field is a RelativeLayout, not a TextView, so no setText call is
   * available on it.
   */
  @NonNull
  public final RelativeLayout timeText;

  /**
   * Declared as ProgressBarView, so the time_video_view entry in the layout must be that class or
   * a subclass.
   */
  @NonNull
  public final ProgressBarView timeVideoView;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeSelection;

  /**
   * Typed as the framework VideoView, so playback calls go straight to the Android widget API.
   */
  @NonNull
  public final VideoView videoLoader;

  /**
   * Seven parameters share the RelativeLayout or TextView types, so the argument order in bind
   * must match this list exactly; a swap would compile and bind the wrong view.
   */
  private ViewTimeLineBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout footer,
      @NonNull SeekBar handlerTop, @NonNull ImageView imgMeta, @NonNull ImageView ivPlay,
      @NonNull RelativeLayout layoutParent, @NonNull RelativeLayout layoutSurfaceView,
      @NonNull RangeSeekBarView timeLineBar, @NonNull TimeLineView timeLineView,
      @NonNull RelativeLayout timeText, @NonNull ProgressBarView timeVideoView,
      @NonNull TextView tvSize, @NonNull TextView tvTime, @NonNull TextView tvTimeSelection,
      @NonNull VideoView videoLoader) {
    this.rootView = rootView;
    this.footer = footer;
    this.handlerTop = handlerTop;
    this.imgMeta = imgMeta;
    this.ivPlay = ivPlay;
    this.layoutParent = layoutParent;
    this.layoutSurfaceView = layoutSurfaceView;
    this.timeLineBar = timeLineBar;
    this.timeLineView = timeLineView;
    this.timeText = timeText;
    this.timeVideoView = timeVideoView;
    this.tvSize = tvSize;
    this.tvTime = tvTime;
    this.tvTimeSelection = tvTimeSelection;
    this.videoLoader = videoLoader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimeLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTimeLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout root; with true it would return parent,
    // and bind would then search the wrong hierarchy.
    View root = inflater.inflate(R.layout.view_time_line, parent, false);
    // A null parent with attachToParent true fails here, because addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimeLineBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Because id is updated before every lookup, after a break it holds the ID of the first view
    // that could not be found.
    missingId: {
      id = R.id.footer;
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.handler_top;
      SeekBar handlerTop = ViewBindings.findChildViewById(rootView, id);
      if (handlerTop == null) {
        break missingId;
      }

      id = R.id.img_meta;
      ImageView imgMeta = ViewBindings.findChildViewById(rootView, id);
      if (imgMeta == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      // The root is reused as layoutParent with a cast. A root of another type throws
      // ClassCastException here, after footer, handler_top, img_meta and iv_play have been found.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.layout_surface_view;
      RelativeLayout layoutSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (layoutSurfaceView == null) {
        break missingId;
      }

      id = R.id.time_line_bar;
      // Assigning the generic result to RangeSeekBarView inserts a type check, so a plain view
      // under time_line_bar throws ClassCastException.
      RangeSeekBarView timeLineBar = ViewBindings.findChildViewById(rootView, id);
      if (timeLineBar == null) {
        break missingId;
      }

      id = R.id.time_line_view;
      TimeLineView timeLineView = ViewBindings.findChildViewById(rootView, id);
      if (timeLineView == null) {
        break missingId;
      }

      id = R.id.time_text;
      RelativeLayout timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.time_video_view;
      ProgressBarView timeVideoView = ViewBindings.findChildViewById(rootView, id);
      if (timeVideoView == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_selection;
      TextView tvTimeSelection = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSelection == null) {
        break missingId;
      }

      id = R.id.video_loader;
      // This is the last lookup, so when several views are absent, the error names video_loader
      // only if every earlier lookup succeeded.
      VideoView videoLoader = ViewBindings.findChildViewById(rootView, id);
      if (videoLoader == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups have succeeded. The root is passed twice, once as
      // rootView and once as layoutParent.
      return new ViewTimeLineBinding((RelativeLayout) rootView, footer, handlerTop, imgMeta, ivPlay,
          layoutParent, layoutSurfaceView, timeLineBar, timeLineView, timeText, timeVideoView,
          tvSize, tvTime, tvTimeSelection, videoLoader);
    }
    // For example, a missing tv_time_selection leaves id at R.id.tv_time_selection, and the
    // resolved name ends in id/tv_time_selection.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partial binding is what lets every field stay @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
