/*
 * Gives typed access to the views of the dialog_quality_picker layout. Either inflate overload
 * inflates it and passes the root to bind. bind requires seven children by ID and builds the
 * binding through the private constructor, with the root itself filling both rootView and
 * layoutParent. A missing child stops bind with a NullPointerException naming that child's ID, so
 * no instance has a null field.
 */
package com.pelvitec.videotrimmer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.videotrimmer.R;

public final class DialogQualityPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFullHD;

  @NonNull
  public final ImageView ivHD;

  @NonNull
  public final ImageView ivSD;

  @NonNull
  public final LinearLayout layoutFullHD;

  @NonNull
  public final LinearLayout layoutHD;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final LinearLayout layoutSD;

  @NonNull
  public final TextView tvTitle;

  private DialogQualityPickerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivFullHD,
      @NonNull ImageView ivHD, @NonNull ImageView ivSD, @NonNull LinearLayout layoutFullHD,
      @NonNull LinearLayout layoutHD, @NonNull RelativeLayout layoutParent,
      @NonNull LinearLayout layoutSD, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivFullHD = ivFullHD;
    this.ivHD = ivHD;
    this.ivSD = ivSD;
    this.layoutFullHD = layoutFullHD;
    this.layoutHD = layoutHD;
    this.layoutParent = layoutParent;
    this.layoutSD = layoutSD;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQualityPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQualityPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields LayoutParams from the parent while still
    // returning the layout's own root, which bind requires; attaching is done explicitly next.
    View root = inflater.inflate(R.layout.dialog_quality_picker, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQualityPickerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its ID.
    int id;
    // Each lookup first stores its ID in id, so a break leaves the missing view's ID there. For
    // example, with iv_SD absent, the two earlier lookups pass and the message names iv_SD.
    missingId: {
      id = R.id.iv_full_HD;
      ImageView ivFullHD = ViewBindings.findChildViewById(rootView, id);
      if (ivFullHD == null) {
        break missingId;
      }

      id = R.id.iv_HD;
      ImageView ivHD = ViewBindings.findChildViewById(rootView, id);
      if (ivHD == null) {
        break missingId;
      }

      id = R.id.iv_SD;
      ImageView ivSD = ViewBindings.findChildViewById(rootView, id);
      if (ivSD == null) {
        break missingId;
      }

      id = R.id.layout_full_HD;
      LinearLayout layoutFullHD = ViewBindings.findChildViewById(rootView, id);
      if (layoutFullHD == null) {
        break missingId;
      }

      id = R.id.layout_HD;
      LinearLayout layoutHD = ViewBindings.findChildViewById(rootView, id);
      if (layoutHD == null) {
        break missingId;
      }

      // The root doubles as layoutParent. A ViewGroup root that is not a RelativeLayout throws
      // ClassCastException here, after the first five lookups have passed.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.layout_SD;
      LinearLayout layoutSD = ViewBindings.findChildViewById(rootView, id);
      if (layoutSD == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogQualityPickerBinding((RelativeLayout) rootView, ivFullHD, ivHD, ivSD,
          layoutFullHD, layoutHD, layoutParent, layoutSD, tvTitle);
    }
    // Turns the integer ID into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
