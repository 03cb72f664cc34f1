/*
 * Binds the dialog_insert_audio_prepare layout to typed fields. inflate creates the view tree and
 * hands its root to bind, which resolves each required child by id. Either every view is found and
 * a fully populated instance is returned, or a NullPointerException names the first missing id.
 * layoutParent is the root itself, so it and getRoot() refer to the same RelativeLayout.
 */
package com.pelvitec.videotrimmer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.videotrimmer.R;

public final class DialogInsertAudioPrepareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btNextStep;

  @NonNull
  public final Chronometer chrMusic;

  @NonNull
  public final Chronometer chrVideo;

  @NonNull
  public final View header;

  @NonNull
  public final ImageView ivThumbnailMusic;

  @NonNull
  public final ImageView ivThumbnailVideoPhoto;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final RelativeLayout layoutChooseMusic;

  @NonNull
  public final RelativeLayout layoutChooseVideoPhoto;

  /**
   * This field is filled by casting the root rather than by an id lookup, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final TextView tvMusicName;

  @NonNull
  public final TextView tvVideoPhotoName;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so no field can be null.
   */
  private DialogInsertAudioPrepareBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btNextStep, @NonNull Chronometer chrMusic, @NonNull Chronometer chrVideo,
      @NonNull View header, @NonNull ImageView ivThumbnailMusic,
      @NonNull ImageView ivThumbnailVideoPhoto, @NonNull FrameLayout layoutAd,
      @NonNull RelativeLayout layoutChooseMusic, @NonNull RelativeLayout layoutChooseVideoPhoto,
      @NonNull RelativeLayout layoutParent, @NonNull TextView tvMusicName,
      @NonNull TextView tvVideoPhotoName) {
    this.rootView = rootView;
    this.btNextStep = btNextStep;
    this.chrMusic = chrMusic;
    this.chrVideo = chrVideo;
    this.header = header;
    this.ivThumbnailMusic = ivThumbnailMusic;
    this.ivThumbnailVideoPhoto = ivThumbnailVideoPhoto;
    this.layoutAd = layoutAd;
    this.layoutChooseMusic = layoutChooseMusic;
    this.layoutChooseVideoPhoto = layoutChooseVideoPhoto;
    this.layoutParent = layoutParent;
    this.tvMusicName = tvMusicName;
    this.tvVideoPhotoName = tvVideoPhotoName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInsertAudioPrepareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached until the caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInsertAudioPrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root for that container without
    // attaching it; attaching happens below only on request.
    View root = inflater.inflate(R.layout.dialog_insert_audio_prepare, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInsertAudioPrepareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first failed lookup breaks out of this labeled block, leaving id set to the resource
    // that was not found and skipping construction.
    missingId: {
      // The order here fixes which id is reported when several are absent: if both chr_music and
      // tv_music_name are missing, the message names chr_music.
      id = R.id.bt_next_step;
      Button btNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btNextStep == null) {
        break missingId;
      }

      id = R.id.chr_music;
      Chronometer chrMusic = ViewBindings.findChildViewById(rootView, id);
      if (chrMusic == null) {
        break missingId;
      }

      id = R.id.chr_video;
      Chronometer chrVideo = ViewBindings.findChildViewById(rootView, id);
      if (chrVideo == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail_music;
      ImageView ivThumbnailMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnailMusic == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail_video_photo;
      ImageView ivThumbnailVideoPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnailVideoPhoto == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      FrameLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.layout_choose_music;
      RelativeLayout layoutChooseMusic = ViewBindings.findChildViewById(rootView, id);
      if (layoutChooseMusic == null) {
        break missingId;
      }

      id = R.id.layout_choose_video_photo;
      RelativeLayout layoutChooseVideoPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutChooseVideoPhoto == null) {
        break missingId;
      }

      // findChildViewById searches only descendants of the root, so the root is cast instead; a
      // root of another type throws ClassCastException rather than the missing-view error.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.tv_music_name;
      TextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName == null) {
        break missingId;
      }

      id = R.id.tv_video_photo_name;
      TextView tvVideoPhotoName = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoPhotoName == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned a view; the root fills both rootView and
      // layoutParent.
      return new DialogInsertAudioPrepareBinding((RelativeLayout) rootView, btNextStep, chrMusic,
          chrVideo, header, ivThumbnailMusic, ivThumbnailVideoPhoto, layoutAd, layoutChooseMusic,
          layoutChooseVideoPhoto, layoutParent, tvMusicName, tvVideoPhotoName);
    }
    // The id is turned into its package:type/entry name, so a missing layout_ad gives a message
    // ending in ":id/layout_ad".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
