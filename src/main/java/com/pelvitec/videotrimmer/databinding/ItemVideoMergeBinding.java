/*
 * Binds the item_video_merge layout: a RelativeLayout root, an ImageView under iv and a TextView
 * under tv. inflate builds the root without attaching, adds it to parent on request, then calls
 * bind. bind looks up iv, reuses the root as layoutParent, then looks up tv, and throws on the
 * first missing child. layoutParent and getRoot() therefore refer to the same object.
 */
package com.pelvitec.videotrimmer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.videotrimmer.R;

public final class ItemVideoMergeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iv;

  /**
   * This is the root view itself, not a nested child, because bind assigns the cast root here.
   */
  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final TextView tv;

  /**
   * iv and tv differ in type from layoutParent, so an argument mix-up would fail to compile,
   * except between rootView and layoutParent, which bind sets to the same object.
   */
  private ItemVideoMergeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iv,
      @NonNull RelativeLayout layoutParent, @NonNull TextView tv) {
    this.rootView = rootView;
    this.iv = iv;
    this.layoutParent = layoutParent;
    this.tv = tv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoMergeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Building the root against parent without attaching gives it parent-specific layout params
    // while still returning the item root that bind needs.
    View root = inflater.inflate(R.layout.item_video_merge, parent, false);
    // parent must be non-null on this path, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoMergeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      // The cast sits between the two lookups. A root that is not a RelativeLayout throws
      // ClassCastException after iv is found but before tv is checked.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new ItemVideoMergeBinding((RelativeLayout) rootView, iv, layoutParent, tv);
    }
    // For example, when tv is absent, id still equals R.id.tv, and the thrown message ends in
    // id/tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
