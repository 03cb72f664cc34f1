/*
 * Binds the dialog_time_picker_insert_audio layout: a RelativeLayout root with a header view, an
 * ad FrameLayout and a K4LVideoTrimmerAVM. The flow matches the other dialog bindings: inflate
 * builds the root without attaching, optionally adds it, and hands it to bind. bind resolves
 * header, then layout_ad, then video_trimmer and fails on the first that is absent. The only
 * difference from the plain time picker binding is the trimmer's class and the layout resource.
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
import com.pelvitec.videotrimmer.view.timepicker.K4LVideoTrimmerAVM;

public final class DialogTimePickerInsertAudioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View header;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final RelativeLayout layoutParent;

  /**
   * Declared as K4LVideoTrimmerAVM, so the layout's video_trimmer view must be of that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final K4LVideoTrimmerAVM videoTrimmer;

  /**
   * The private constructor means bind is the only way to obtain an instance, which is what backs
   * the non-null field annotations.
   */
  private DialogTimePickerInsertAudioBinding(@NonNull RelativeLayout rootView,
      @NonNull View header, @NonNull FrameLayout layoutAd, @NonNull RelativeLayout layoutParent,
      @NonNull K4LVideoTrimmerAVM videoTrimmer) {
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
  public static DialogTimePickerInsertAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimePickerInsertAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created against parent but not attached, so the value bound is always the
    // layout's own root, even when the caller asks for attachment.
    View root = inflater.inflate(R.layout.dialog_time_picker_insert_audio, parent, false);
    // A true attachToParent with a null parent fails here, because addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimePickerInsertAudioBinding bind(@NonNull View rootView) {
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

      // The root is reused as layoutParent with a cast rather than a lookup. A non-RelativeLayout
      // root raises ClassCastException here, before video_trimmer is checked.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.video_trimmer;
      // If the view under video_trimmer exists but is not a K4LVideoTrimmerAVM, the assignment
      // throws ClassCastException rather than taking the missing-view path.
      K4LVideoTrimmerAVM videoTrimmer = ViewBindings.findChildViewById(rootView, id);
      if (videoTrimmer == null) {
        break missingId;
      }

      return new DialogTimePickerInsertAudioBinding((RelativeLayout) rootView, header, layoutAd,
          layoutParent, videoTrimmer);
    }
    // getResourceName turns the remembered id into a readable name; for example, a missing
    // layout_ad yields a name ending in id/layout_ad.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
