/*
 * Gives typed access to the views of the dialog_splash layout, including a
 * RoundedHorizontalProgressBar from a separate view library. The inflate overloads inflate the
 * layout and pass its root to bind. bind requires four children by ID and reuses the root as
 * layoutParent. Only then does it call the private constructor, so an instance never holds a null
 * field.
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

import com.desasdk.view.roundedhorizontalprogress.RoundedHorizontalProgressBar;
import com.pelvitec.videotrimmer.R;

public final class DialogSplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAppLogo;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final RoundedHorizontalProgressBar progressBar;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvDescription;

  private DialogSplashBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAppLogo,
      @NonNull RelativeLayout layoutParent, @NonNull RoundedHorizontalProgressBar progressBar,
      @NonNull TextView tvAppName, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.ivAppLogo = ivAppLogo;
    this.layoutParent = layoutParent;
    this.progressBar = progressBar;
    this.tvAppName = tvAppName;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root for bind. A non-null parent still
    // supplies its LayoutParams, and the attaching that follows needs that parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSplashBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_app_logo;
      ImageView ivAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAppLogo == null) {
        break missingId;
      }

      // The root becomes layoutParent without an ID check. This cast comes after only the
      // iv_app_logo lookup, so a ViewGroup root that is not a RelativeLayout fails here before
      // progress_bar, tv_app_name or tv_description are checked.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.progress_bar;
      // The result type is inferred from the variable, so a view of another class under
      // progress_bar throws ClassCastException at this assignment rather than a missing-view
      // error.
      RoundedHorizontalProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      return new DialogSplashBinding((RelativeLayout) rootView, ivAppLogo, layoutParent, progressBar,
          tvAppName, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
