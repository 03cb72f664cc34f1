/*
 * Holds typed references to the views of the activity_main layout, so callers need no ID lookups
 * of their own. A caller gets an instance through inflate, which inflates R.layout.activity_main
 * and hands its root to bind, or calls bind directly on a root that is already inflated. bind
 * resolves each required view under the root and passes them all to the private constructor, so
 * every public field is non-null once an instance exists. If an ID is absent, bind stops at the
 * first one missing and throws a NullPointerException naming that resource. The root must be a
 * RelativeLayout and is exposed both through getRoot and as layoutParent.
 */
package com.pelvitec.videotrimmer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.videotrimmer.R;

/**
 * @noinspection ALL
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The top-level view of the inflated layout; bind casts the given root to RelativeLayout before
   * storing it here, and getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as plain View, so bind applies no narrowing cast when assigning it; callers who need
   * a subtype must cast it themselves.
   */
  @NonNull
  public final View header;

  /**
   * Icons that share a suffix with a layout* container and a tv* label below (for example ivCrop,
   * layoutCrop, tvCrop). Because findChildViewById is generic, assigning its result to ImageView
   * in bind casts it, so a view with a matching ID but a different class fails with
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final ImageView ivBrightness;

  @NonNull
  public final ImageView ivCompress;

  @NonNull
  public final ImageView ivConverter;

  @NonNull
  public final ImageView ivCrop;

  @NonNull
  public final ImageView ivCut;

  @NonNull
  public final ImageView ivEffect;

  @NonNull
  public final ImageView ivFlip;

  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final ImageView ivInsertAudio;

  @NonNull
  public final ImageView ivLibrary;

  @NonNull
  public final ImageView ivMerge;

  @NonNull
  public final ImageView ivMix;

  @NonNull
  public final ImageView ivReverse;

  @NonNull
  public final ImageView ivRotate;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final ImageView ivSpeed;

  /**
   * A FrameLayout rather than a LinearLayout like the other suffixed layout* fields; bind resolves
   * it from R.id.layout_ad.
   */
  @NonNull
  public final FrameLayout layoutAd;

  /**
   * Containers matched by suffix to the iv* and tv* fields; bind resolves them in field order,
   * with layoutParent taken from the root between layoutMix and layoutReverse.
   */
  @NonNull
  public final LinearLayout layoutBrightness;

  @NonNull
  public final LinearLayout layoutCompress;

  @NonNull
  public final LinearLayout layoutConverter;

  @NonNull
  public final LinearLayout layoutCrop;

  @NonNull
  public final LinearLayout layoutCut;

  @NonNull
  public final LinearLayout layoutEffect;

  @NonNull
  public final LinearLayout layoutFlip;

  @NonNull
  public final LinearLayout layoutGif;

  @NonNull
  public final LinearLayout layoutInsertAudio;

  @NonNull
  public final LinearLayout layoutLibrary;

  @NonNull
  public final LinearLayout layoutMerge;

  @NonNull
  public final LinearLayout layoutMix;

  /**
   * The same object as rootView: bind does not search for it by ID but casts the root itself,
   * because findChildViewById only searches below the root and would never return it.
   */
  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final LinearLayout layoutReverse;

  @NonNull
  public final LinearLayout layoutRotate;

  @NonNull
  public final LinearLayout layoutSettings;

  @NonNull
  public final LinearLayout layoutSpeed;

  /**
   * Labels paired by suffix with the iv* and layout* fields; each is cast to TextView on
   * assignment in bind.
   */
  @NonNull
  public final TextView tvBrightness;

  @NonNull
  public final TextView tvCompress;

  @NonNull
  public final TextView tvConverter;

  @NonNull
  public final TextView tvCrop;

  @NonNull
  public final TextView tvCut;

  @NonNull
  public final TextView tvEffect;

  @NonNull
  public final TextView tvFlip;

  @NonNull
  public final TextView tvGif;

  @NonNull
  public final TextView tvInsertAudio;

  @NonNull
  public final TextView tvLibrary;

  @NonNull
  public final TextView tvMerge;

  @NonNull
  public final TextView tvMix;

  /**
   * A label with no iv* or layout* field of the same suffix.
   */
  @NonNull
  public final TextView tvOtherTools;

  @NonNull
  public final TextView tvReverse;

  @NonNull
  public final TextView tvRotate;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvSpeed;

  /**
   * Another plain View, resolved from R.id.view_match with no narrowing cast.
   */
  @NonNull
  public final View viewMatch;

  /**
   * Reachable only through bind, which passes views already checked for null; each argument is
   * stored in the field of the same name, and rootView and layoutParent receive the same object.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull View header,
      @NonNull ImageView ivBrightness, @NonNull ImageView ivCompress,
      @NonNull ImageView ivConverter, @NonNull ImageView ivCrop, @NonNull ImageView ivCut,
      @NonNull ImageView ivEffect, @NonNull ImageView ivFlip, @NonNull ImageView ivGif,
      @NonNull ImageView ivInsertAudio, @NonNull ImageView ivLibrary, @NonNull ImageView ivMerge,
      @NonNull ImageView ivMix, @NonNull ImageView ivReverse, @NonNull ImageView ivRotate,
      @NonNull ImageView ivSettings, @NonNull ImageView ivSpeed, @NonNull FrameLayout layoutAd,
      @NonNull LinearLayout layoutBrightness, @NonNull LinearLayout layoutCompress,
      @NonNull LinearLayout layoutConverter, @NonNull LinearLayout layoutCrop,
      @NonNull LinearLayout layoutCut, @NonNull LinearLayout layoutEffect,
      @NonNull LinearLayout layoutFlip, @NonNull LinearLayout layoutGif,
      @NonNull LinearLayout layoutInsertAudio, @NonNull LinearLayout layoutLibrary,
      @NonNull LinearLayout layoutMerge, @NonNull LinearLayout layoutMix,
      @NonNull RelativeLayout layoutParent, @NonNull LinearLayout layoutReverse,
      @NonNull LinearLayout layoutRotate, @NonNull LinearLayout layoutSettings,
      @NonNull LinearLayout layoutSpeed, @NonNull TextView tvBrightness,
      @NonNull TextView tvCompress, @NonNull TextView tvConverter, @NonNull TextView tvCrop,
      @NonNull TextView tvCut, @NonNull TextView tvEffect, @NonNull TextView tvFlip,
      @NonNull TextView tvGif, @NonNull TextView tvInsertAudio, @NonNull TextView tvLibrary,
      @NonNull TextView tvMerge, @NonNull TextView tvMix, @NonNull TextView tvOtherTools,
      @NonNull TextView tvReverse, @NonNull TextView tvRotate, @NonNull TextView tvSettings,
      @NonNull TextView tvSpeed, @NonNull View viewMatch) {
    this.rootView = rootView;
    this.header = header;
    this.ivBrightness = ivBrightness;
    this.ivCompress = ivCompress;
    this.ivConverter = ivConverter;
    this.ivCrop = ivCrop;
    this.ivCut = ivCut;
    this.ivEffect = ivEffect;
    this.ivFlip = ivFlip;
    this.ivGif = ivGif;
    this.ivInsertAudio = ivInsertAudio;
    this.ivLibrary = ivLibrary;
    this.ivMerge = ivMerge;
    this.ivMix = ivMix;
    this.ivReverse = ivReverse;
    this.ivRotate = ivRotate;
    this.ivSettings = ivSettings;
    this.ivSpeed = ivSpeed;
    this.layoutAd = layoutAd;
    this.layoutBrightness = layoutBrightness;
    this.layoutCompress = layoutCompress;
    this.layoutConverter = layoutConverter;
    this.layoutCrop = layoutCrop;
    this.layoutCut = layoutCut;
    this.layoutEffect = layoutEffect;
    this.layoutFlip = layoutFlip;
    this.layoutGif = layoutGif;
    this.layoutInsertAudio = layoutInsertAudio;
    this.layoutLibrary = layoutLibrary;
    this.layoutMerge = layoutMerge;
    this.layoutMix = layoutMix;
    this.layoutParent = layoutParent;
    this.layoutReverse = layoutReverse;
    this.layoutRotate = layoutRotate;
    this.layoutSettings = layoutSettings;
    this.layoutSpeed = layoutSpeed;
    this.tvBrightness = tvBrightness;
    this.tvCompress = tvCompress;
    this.tvConverter = tvConverter;
    this.tvCrop = tvCrop;
    this.tvCut = tvCut;
    this.tvEffect = tvEffect;
    this.tvFlip = tvFlip;
    this.tvGif = tvGif;
    this.tvInsertAudio = tvInsertAudio;
    this.tvLibrary = tvLibrary;
    this.tvMerge = tvMerge;
    this.tvMix = tvMix;
    this.tvOtherTools = tvOtherTools;
    this.tvReverse = tvReverse;
    this.tvRotate = tvRotate;
    this.tvSettings = tvSettings;
    this.tvSpeed = tvSpeed;
    this.viewMatch = viewMatch;
  }

  /**
   * Satisfies ViewBinding by returning the stored root, typed as RelativeLayout so callers get the
   * concrete class without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes produce no LayoutParams from a
   * parent at inflation time, and nothing is attached.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, otherwise parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself rather than parent; a
    // non-null parent still supplies matching LayoutParams for the root, which is attached
    // separately below if requested.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing the exception is thrown after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Resolves each required child of an existing root in a fixed order and builds the binding; if
   * the root is not a RelativeLayout, the cast throws ClassCastException once the lookups before
   * it have succeeded.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the first view that
    // was not found.
    int id;
    // Labeled block used as a forward jump: any null lookup breaks out to the error code after it,
    // skipping the return. Example: if R.id.iv_crop is absent, id still equals R.id.iv_crop after
    // the break, and the exception names that resource.
    missingId: {
      id = R.id.header;
      // Searches the root's descendants, not the root itself, and yields null when no view carries
      // the ID.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_brightness;
      ImageView ivBrightness = ViewBindings.findChildViewById(rootView, id);
      if (ivBrightness == null) {
        break missingId;
      }

      id = R.id.iv_compress;
      ImageView ivCompress = ViewBindings.findChildViewById(rootView, id);
      if (ivCompress == null) {
        break missingId;
      }

      id = R.id.iv_converter;
      ImageView ivConverter = ViewBindings.findChildViewById(rootView, id);
      if (ivConverter == null) {
        break missingId;
      }

      id = R.id.iv_crop;
      ImageView ivCrop = ViewBindings.findChildViewById(rootView, id);
      if (ivCrop == null) {
        break missingId;
      }

      id = R.id.iv_cut;
      ImageView ivCut = ViewBindings.findChildViewById(rootView, id);
      if (ivCut == null) {
        break missingId;
      }

      id = R.id.iv_effect;
      ImageView ivEffect = ViewBindings.findChildViewById(rootView, id);
      if (ivEffect == null) {
        break missingId;
      }

      id = R.id.iv_flip;
      ImageView ivFlip = ViewBindings.findChildViewById(rootView, id);
      if (ivFlip == null) {
        break missingId;
      }

      id = R.id.iv_gif;
      ImageView ivGif = ViewBindings.findChildViewById(rootView, id);
      if (ivGif == null) {
        break missingId;
      }

      id = R.id.iv_insert_audio;
      ImageView ivInsertAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivInsertAudio == null) {
        break missingId;
      }

      id = R.id.iv_library;
      ImageView ivLibrary = ViewBindings.findChildViewById(rootView, id);
      if (ivLibrary == null) {
        break missingId;
      }

      id = R.id.iv_merge;
      ImageView ivMerge = ViewBindings.findChildViewById(rootView, id);
      if (ivMerge == null) {
        break missingId;
      }

      id = R.id.iv_mix;
      ImageView ivMix = ViewBindings.findChildViewById(rootView, id);
      if (ivMix == null) {
        break missingId;
      }

      id = R.id.iv_reverse;
      ImageView ivReverse = ViewBindings.findChildViewById(rootView, id);
      if (ivReverse == null) {
        break missingId;
      }

      id = R.id.iv_rotate;
      ImageView ivRotate = ViewBindings.findChildViewById(rootView, id);
      if (ivRotate == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.iv_speed;
      ImageView ivSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeed == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      FrameLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.layout_brightness;
      LinearLayout layoutBrightness = ViewBindings.findChildViewById(rootView, id);
      if (layoutBrightness == null) {
        break missingId;
      }

      id = R.id.layout_compress;
      LinearLayout layoutCompress = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompress == null) {
        break missingId;
      }

      id = R.id.layout_converter;
      LinearLayout layoutConverter = ViewBindings.findChildViewById(rootView, id);
      if (layoutConverter == null) {
        break missingId;
      }

      id = R.id.layout_crop;
      LinearLayout layoutCrop = ViewBindings.findChildViewById(rootView, id);
      if (layoutCrop == null) {
        break missingId;
      }

      id = R.id.layout_cut;
      LinearLayout layoutCut = ViewBindings.findChildViewById(rootView, id);
      if (layoutCut == null) {
        break missingId;
      }

      id = R.id.layout_effect;
      LinearLayout layoutEffect = ViewBindings.findChildViewById(rootView, id);
      if (layoutEffect == null) {
        break missingId;
      }

      id = R.id.layout_flip;
      LinearLayout layoutFlip = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlip == null) {
        break missingId;
      }

      id = R.id.layout_gif;
      LinearLayout layoutGif = ViewBindings.findChildViewById(rootView, id);
      if (layoutGif == null) {
        break missingId;
      }

      id = R.id.layout_insert_audio;
      LinearLayout layoutInsertAudio = ViewBindings.findChildViewById(rootView, id);
      if (layoutInsertAudio == null) {
        break missingId;
      }

      id = R.id.layout_library;
      LinearLayout layoutLibrary = ViewBindings.findChildViewById(rootView, id);
      if (layoutLibrary == null) {
        break missingId;
      }

      id = R.id.layout_merge;
      LinearLayout layoutMerge = ViewBindings.findChildViewById(rootView, id);
      if (layoutMerge == null) {
        break missingId;
      }

      id = R.id.layout_mix;
      LinearLayout layoutMix = ViewBindings.findChildViewById(rootView, id);
      if (layoutMix == null) {
        break missingId;
      }

      // No lookup and no null check here: the parent layout is the root itself, taken by cast.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.layout_reverse;
      LinearLayout layoutReverse = ViewBindings.findChildViewById(rootView, id);
      if (layoutReverse == null) {
        break missingId;
      }

      id = R.id.layout_rotate;
      LinearLayout layoutRotate = ViewBindings.findChildViewById(rootView, id);
      if (layoutRotate == null) {
        break missingId;
      }

      id = R.id.layout_settings;
      LinearLayout layoutSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettings == null) {
        break missingId;
      }

      id = R.id.layout_speed;
      LinearLayout layoutSpeed = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeed == null) {
        break missingId;
      }

      id = R.id.tv_brightness;
      TextView tvBrightness = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightness == null) {
        break missingId;
      }

      id = R.id.tv_compress;
      TextView tvCompress = ViewBindings.findChildViewById(rootView, id);
      if (tvCompress == null) {
        break missingId;
      }

      id = R.id.tv_converter;
      TextView tvConverter = ViewBindings.findChildViewById(rootView, id);
      if (tvConverter == null) {
        break missingId;
      }

      id = R.id.tv_crop;
      TextView tvCrop = ViewBindings.findChildViewById(rootView, id);
      if (tvCrop == null) {
        break missingId;
      }

      id = R.id.tv_cut;
      TextView tvCut = ViewBindings.findChildViewById(rootView, id);
      if (tvCut == null) {
        break missingId;
      }

      id = R.id.tv_effect;
      TextView tvEffect = ViewBindings.findChildViewById(rootView, id);
      if (tvEffect == null) {
        break missingId;
      }

      id = R.id.tv_flip;
      TextView tvFlip = ViewBindings.findChildViewById(rootView, id);
      if (tvFlip == null) {
        break missingId;
      }

      id = R.id.tv_gif;
      TextView tvGif = ViewBindings.findChildViewById(rootView, id);
      if (tvGif == null) {
        break missingId;
      }

      id = R.id.tv_insert_audio;
      TextView tvInsertAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvInsertAudio == null) {
        break missingId;
      }

      id = R.id.tv_library;
      TextView tvLibrary = ViewBindings.findChildViewById(rootView, id);
      if (tvLibrary == null) {
        break missingId;
      }

      id = R.id.tv_merge;
      TextView tvMerge = ViewBindings.findChildViewById(rootView, id);
      if (tvMerge == null) {
        break missingId;
      }

      id = R.id.tv_mix;
      TextView tvMix = ViewBindings.findChildViewById(rootView, id);
      if (tvMix == null) {
        break missingId;
      }

      id = R.id.tv_other_tools;
      TextView tvOtherTools = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherTools == null) {
        break missingId;
      }

      id = R.id.tv_reverse;
      TextView tvReverse = ViewBindings.findChildViewById(rootView, id);
      if (tvReverse == null) {
        break missingId;
      }

      id = R.id.tv_rotate;
      TextView tvRotate = ViewBindings.findChildViewById(rootView, id);
      if (tvRotate == null) {
        break missingId;
      }

      id = R.id.tv_settings;
      TextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.view_match;
      View viewMatch = ViewBindings.findChildViewById(rootView, id);
      if (viewMatch == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the rootView
      // argument, giving the same object as layoutParent.
      return new ActivityMainBinding((RelativeLayout) rootView, header, ivBrightness, ivCompress,
          ivConverter, ivCrop, ivCut, ivEffect, ivFlip, ivGif, ivInsertAudio, ivLibrary, ivMerge,
          ivMix, ivReverse, ivRotate, ivSettings, ivSpeed, layoutAd, layoutBrightness,
          layoutCompress, layoutConverter, layoutCrop, layoutCut, layoutEffect, layoutFlip,
          layoutGif, layoutInsertAudio, layoutLibrary, layoutMerge, layoutMix, layoutParent,
          layoutReverse, layoutRotate, layoutSettings, layoutSpeed, tvBrightness, tvCompress,
          tvConverter, tvCrop, tvCut, tvEffect, tvFlip, tvGif, tvInsertAudio, tvLibrary, tvMerge,
          tvMix, tvOtherTools, tvReverse, tvRotate, tvSettings, tvSpeed, viewMatch);
    }
    // Reached only through a break; turns the failing integer ID into its full resource name so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as an exception rather than returning a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
