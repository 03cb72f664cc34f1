/*
 * Binds the dialog_crop_video layout: a RelativeLayout root with a preview and video area, a media
 * controller with two chronometers, a seek bar and a play icon, an ad container, and a
 * LinearLayout footer holding two numbered image, text and layout pairs. Callers get an instance
 * from inflate or bind, and bind either returns every reference filled in or throws
 * NullPointerException naming the first missing id. The seventeen public fields are final and set
 * once, in the private constructor.
 */
package com.pelvitec.videotrimmer.databinding;

import android.view.LayoutInflater;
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

public final class DialogCropVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Chronometer chrCurrentTime;

  @NonNull
  public final Chronometer chrTotalTime;

  /**
   * Typed as LinearLayout here, while the change-speed dialog declares its own footer as a
   * RelativeLayout, so each layout must give its footer view the class its binding expects.
   */
  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final View header;

  /**
   * Looked up with R.id.iv_1; iv2, layout1, layout2, tv1 and tv2 follow the same pattern with the
   * ids iv_2, layout_1, layout_2, tv_1 and tv_2.
   */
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
  public final RelativeLayout layoutMediaController;

  /**
   * Holds the root itself rather than a searched child, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final RelativeLayout layoutPreview;

  @NonNull
  public final RelativeLayout layoutVideo;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  /**
   * Reachable only through bind, which guarantees that none of these arguments is null.
   */
  private DialogCropVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull Chronometer chrCurrentTime, @NonNull Chronometer chrTotalTime,
      @NonNull LinearLayout footer, @NonNull View header, @NonNull ImageView iv1,
      @NonNull ImageView iv2, @NonNull ImageView ivPlay, @NonNull LinearLayout layout1,
      @NonNull LinearLayout layout2, @NonNull FrameLayout layoutAd,
      @NonNull RelativeLayout layoutMediaController, @NonNull RelativeLayout layoutParent,
      @NonNull RelativeLayout layoutPreview, @NonNull RelativeLayout layoutVideo,
      @NonNull SeekBar seekBar, @NonNull TextView tv1, @NonNull TextView tv2) {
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
    this.layoutMediaController = layoutMediaController;
    this.layoutParent = layoutParent;
    this.layoutPreview = layoutPreview;
    this.layoutVideo = layoutVideo;
    this.seekBar = seekBar;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the view is left detached and the caller adds
   * getRoot to a container.
   */
  @NonNull
  public static DialogCropVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCropVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as this layout's root, which bind
    // requires; when attachToParent is true, the root is then added to the parent by hand.
    View root = inflater.inflate(R.layout.dialog_crop_video, parent, false);
    // A true flag with a null parent fails on the addView call below.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCropVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Sixteen lookups run in this fixed order, each recording its id first; if, say, layout_1 and
    // everything after it were absent, the break happens at layout_1 and the message names only
    // that id.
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

      id = R.id.layout_media_controller;
      RelativeLayout layoutMediaController = ViewBindings.findChildViewById(rootView, id);
      if (layoutMediaController == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a non-RelativeLayout root throws ClassCastException
      // at this step, before layout_preview is searched.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.layout_preview;
      RelativeLayout layoutPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreview == null) {
        break missingId;
      }

      id = R.id.layout_video;
      RelativeLayout layoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideo == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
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

      // The root is cast again for the private rootView field; this cannot fail, because the same
      // cast already succeeded for layoutParent.
      return new DialogCropVideoBinding((RelativeLayout) rootView, chrCurrentTime, chrTotalTime,
          footer, header, iv1, iv2, ivPlay, layout1, layout2, layoutAd, layoutMediaController,
          layoutParent, layoutPreview, layoutVideo, seekBar, tv1, tv2);
    }
    // Produces a message such as "Missing required view with ID:
    // com.pelvitec.videotrimmer:id/tv_2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
