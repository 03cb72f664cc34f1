/*
 * Gives typed access to the dialog_gif layout's header, ad container and RecyclerView, either by
 * inflating that layout or by binding an already inflated root. bind checks three children and
 * takes the root itself as layoutParent, so a complete binding never holds a null field.
 */
package com.pelvitec.videotrimmer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.videotrimmer.R;

/**
 * Binding for dialog_gif: header, ad slot and the list of GIF tools. layoutParent is the root.
 */
public final class DialogGifBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View header;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final RelativeLayout layoutParent;

  /**
   * This binding sets no adapter or layout manager on the list; the code using the binding does
   * that.
   */
  @NonNull
  public final RecyclerView rv;

  private DialogGifBinding(@NonNull RelativeLayout rootView, @NonNull View header,
      @NonNull FrameLayout layoutAd, @NonNull RelativeLayout layoutParent,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.header = header;
    this.layoutAd = layoutAd;
    this.layoutParent = layoutParent;
    this.rv = rv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params for that container even when
    // it is not attached. attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGifBinding bind(@NonNull View rootView) {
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

      // layoutParent is the root itself.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // rootView is used both as the root and as layoutParent, so the two are the same view.
      return new DialogGifBinding((RelativeLayout) rootView, header, layoutAd, layoutParent, rv);
    }
    // id holds the failed lookup when control arrives by break.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout missing rv produces a message ending in rv's resource name, with the
    // package and id type in front.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
