/*
 * Stand-in for the com.desasdk library's DialogMediaBrowser: shows a file's name, folder and size
 * and plays it: a video in a VideoView, audio in a MediaPlayer (both start at once and have a
 * play/pause button), an image or GIF in an ImageView. The players are released when it closes.
 */
package com.desasdk.dialog.browser;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.desasdk.helper.ThemeHelper;
import com.desasdk.helper.view.HeaderViewHelper;
import com.desasdk.util.DialogUtils;
import com.desasdk.util.FileUtils;
import com.pelvitec.videotrimmer.R;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

public class DialogMediaBrowser extends DialogFragment {
    private final File file;
    private VideoView videoView;
    private MediaPlayer mediaPlayer;
    private Button btPlay;

    public DialogMediaBrowser(File file) {
        this.file = file;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Activity activity = requireActivity();
        Dialog dialog = DialogUtils.getNewDialog(activity);
        dialog.setContentView(R.layout.desasdk_dialog_media_browser);
        HeaderViewHelper.setup(activity, dialog.findViewById(R.id.header), R.drawable.desasdk_ic_back, v -> dismiss(), file.getName());
        TextView tvName = dialog.findViewById(R.id.tv_name);
        TextView tvFolder = dialog.findViewById(R.id.tv_folder);
        TextView tvSize = dialog.findViewById(R.id.tv_size);
        btPlay = dialog.findViewById(R.id.bt_play);
        videoView = dialog.findViewById(R.id.video_view);
        ImageView iv = dialog.findViewById(R.id.iv);
        tvName.setText(file.getName());
        tvFolder.setText(getString(R.string.desasdk_folder, file.getParent()));
        tvSize.setText(getString(R.string.desasdk_size, Formatter.formatFileSize(activity, file.length())));
        ThemeHelper.setBackground(activity, dialog.findViewById(R.id.layout_parent));
        ThemeHelper.setTextViewBlack(activity, tvName);
        ThemeHelper.setTextViewGray(activity, tvFolder);
        ThemeHelper.setTextViewGray(activity, tvSize);
        ThemeHelper.setButton(activity, btPlay);

        String extension = FileUtils.getFileExtension(file).toLowerCase(Locale.ROOT);
        if (Arrays.asList("mp4", "m4v", "mkv", "mov", "avi", "3gp", "webm", "flv", "wmv", "mpg", "mpeg", "ts").contains(extension)) {
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(file.getPath());
            videoView.setOnErrorListener((mp, what, extra) -> {
                showCannotPlay();
                return true;
            });
            videoView.start();
            showPlayButton();
        } else if (Arrays.asList("mp3", "m4a", "aac", "wav", "ogg", "flac").contains(extension)) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(file.getPath());
                mediaPlayer.prepare();
                mediaPlayer.start();
                showPlayButton();
            } catch (IOException | RuntimeException e) {
                showCannotPlay();
            }
        } else {
            iv.setVisibility(View.VISIBLE);
            iv.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        }
        return dialog;
    }

    private boolean isPlaying() {
        return mediaPlayer != null ? mediaPlayer.isPlaying() : videoView.isPlaying();
    }

    private void showPlayButton() {
        btPlay.setVisibility(View.VISIBLE);
        btPlay.setText(R.string.desasdk_pause);
        btPlay.setOnClickListener(v -> {
            if (isPlaying()) {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                } else {
                    videoView.pause();
                }
                btPlay.setText(R.string.desasdk_play);
            } else {
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                } else {
                    videoView.start();
                }
                btPlay.setText(R.string.desasdk_pause);
            }
        });
    }

    private void showCannotPlay() {
        btPlay.setVisibility(View.VISIBLE);
        btPlay.setEnabled(false);
        btPlay.setText(R.string.desasdk_cannot_play);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        videoView.stopPlayback();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
