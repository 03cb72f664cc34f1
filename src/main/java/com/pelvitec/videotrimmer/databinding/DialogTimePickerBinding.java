/*
 * Binds the dialog_time_picker layout: a RelativeLayout root holding a header view, an ad
 * FrameLayout and a K4LVideoTrimmer. inflate creates the root detached, optionally adds it to a
 * parent, then passes it to bind. bind checks three children in order and throws on the first
 * absent one. layoutParent is the root itself, so it and getRoot() are one object.
 */
package com.pelvitec.videotrimmer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.view.timepicker.K4LVideoTrimmer;

public final class DialogTimePickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any widget with the header ID satisfies bind; callers who need a
   * specific widget type must cast.
   */
  @NonNull
  public final View header;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final K4LVideoTrimmer videoTrimmer;

  /**
   * header and layoutParent have different types here, but the remaining views must still follow
   * bind's argument order.
   */
  private DialogTimePickerBinding(@NonNull RelativeLayout rootView, @NonNull View header,
      @NonNull FrameLayout layoutAd, @NonNull RelativeLayout layoutParent,
      @NonNull K4LVideoTrimmer videoTrimmer) {
    this.rootView = rootView;
    this.header = header;
    this.layoutAd = layoutAd;
    this.layoutParent = layoutParent;
    this.videoTrimmer = videoTrimmer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout root, not the parent, which is what bind
    // expects. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimePickerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      FrameLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      // No lookup is made for layoutParent because the root is reused. A root of another type
      // fails here with ClassCastException once header and layout_ad have been found.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.video_trimmer;
      // The generic result is checked against K4LVideoTrimmer on assignment, so a view with this
      // ID but a different class throws ClassCastException instead of being reported as missing.
      K4LVideoTrimmer videoTrimmer = ViewBindings.findChildViewById(rootView, id);
      if (videoTrimmer == null) {
        break missingId;
      }

      return new DialogTimePickerBinding((RelativeLayout) rootView, header, layoutAd, layoutParent,
          videoTrimmer);
    }
    // For example, if video_trimmer is absent, id still holds R.id.video_trimmer and the message
    // ends in id/video_trimmer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
