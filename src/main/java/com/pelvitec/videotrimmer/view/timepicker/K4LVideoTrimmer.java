/*
 * Previews a video or song and keeps the chosen range in startPosition and endPosition, in
 * milliseconds. When the player is prepared, onVideoPrepared reads the duration and sets the first
 * range. Thumb moves on the range bar then arrive in onSeek as percents of that duration and are
 * clamped by maxDuration. Every jump goes through seekTo, which moves the player and refreshes the
 * labels through showPosition. Playing posts progressUpdater, which polls every 100 ms until the
 * end of the range, and pause always removes it. setVideoURI sets duration back to 0, and while it
 * is 0 the play button does nothing.
 */
package com.pelvitec.videotrimmer.view.timepicker;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.callback.OnK4LVideoListener;
import com.pelvitec.videotrimmer.callback.OnRangeSeekBarListener;
import com.pelvitec.videotrimmer.callback.OnTrimVideoListener;
import com.pelvitec.videotrimmer.databinding.ViewTimeLineBinding;

import java.util.Locale;

/**
 * Time picker view: plays a video or a song in its preview and lets the user choose a start and
 * an end on the timeline (thumb 0 and thumb 1), never further apart than the maximum duration.
 * All times are in milliseconds. Save reports the range; cancel reports once.
 */
public class K4LVideoTrimmer extends FrameLayout {
    private final ViewTimeLineBinding binding;
    private Uri src;
    boolean isVideo = true;
    /**
     * Integer.MAX_VALUE means no limit; onSeek adds it in long, so the sum cannot overflow.
     */
    private int maxDuration = Integer.MAX_VALUE;
    /**
     * Zero until onVideoPrepared; showPosition and the play button both test for it.
     */
    private int duration;
    private int startPosition;
    private int endPosition;
    /**
     * Read from the MediaPlayer when it is prepared; while either side is 0, updatePreviewSize
     * leaves the preview as it is.
     */
    private int videoWidth;
    private int videoHeight;
    private OnTrimVideoListener onTrimVideoListener;
    private OnK4LVideoListener onK4LVideoListener;

    /**
     * Follows the playing position, and stops playback at the end of the range.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            int position = binding.videoLoader.getCurrentPosition();
            // Once the end of the range is reached, playback stops and rewinds, so the next press
            // of play starts at the range's start.
            if (position >= endPosition) {
                pause();
                seekTo(startPosition);
            } else {
                showPosition(position);
                postDelayed(this, 100);
            }
        }
    };

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ViewTimeLineBinding.inflate(LayoutInflater.from(context), this, true);
        // The time view hears the same bar events as the listener below.
        binding.timeLineBar.addOnRangeSeekBarListener(binding.timeVideoView);
        binding.timeLineBar.addOnRangeSeekBarListener(new OnRangeSeekBarListener() {
            @Override
            public void onCreate(RangeSeekBarView rangeSeekBarView, int index, float value) {
            }

            /**
             * Moves the start or the end; past the maximum length the moved thumb is held back.
             */
            @Override
            public void onSeek(RangeSeekBarView rangeSeekBarView, int index, float value) {
                // value is a percent of the duration: with 60000 ms, 25 gives 15000.
                int position = Math.round(duration * value / 100);
                if (index == 0) {
                    // Example: end 50000, maximum 30000, start dragged to 10000: the start becomes
                    // 20000 and the thumb is put back to about 33.3%.
                    startPosition = (int) Math.max(position, (long) endPosition - maxDuration);
                    if (startPosition != position) {
                        rangeSeekBarView.setThumbValue(0, startPosition * 100f / duration);
                    }
                    seekTo(startPosition);
                } else {
                    endPosition = (int) Math.min(position, (long) startPosition + maxDuration);
                    if (endPosition != position) {
                        rangeSeekBarView.setThumbValue(1, endPosition * 100f / duration);
                    }
                    seekTo(endPosition);
                }
            }

            @Override
            public void onSeekStart(RangeSeekBarView rangeSeekBarView, int index, float value) {
                pause();
            }

            @Override
            public void onSeekStop(RangeSeekBarView rangeSeekBarView, int index, float value) {
                // On release the preview goes back to the start, even after moving the end thumb.
                seekTo(startPosition);
            }
        });
        binding.videoLoader.setOnPreparedListener(this::onVideoPrepared);
        binding.videoLoader.setOnCompletionListener(mp -> {
            pause();
            seekTo(startPosition);
        });
        binding.videoLoader.setOnErrorListener((mp, what, extra) -> {
            if (onTrimVideoListener != null) {
                onTrimVideoListener.onError(getContext().getString(R.string.file_not_supported));
            }
            // Returning true tells VideoView the error is handled, so it shows no dialog of its
            // own.
            return true;
        });
        binding.ivPlay.setOnClickListener(v -> {
            if (binding.videoLoader.isPlaying()) {
                pause();
            } else if (duration > 0) {
                int position = binding.videoLoader.getCurrentPosition();
                // A position outside the range, such as one left at the end, restarts from the
                // range's start.
                if (position < startPosition || position >= endPosition) {
                    seekTo(startPosition);
                }
                binding.videoLoader.start();
                binding.ivPlay.setImageResource(R.drawable.ic_pause);
                post(progressUpdater);
            }
        });
        binding.handlerTop.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The position handle stays within the chosen range.
                if (fromUser) {
                    // Example: range 10000 to 20000 and the handle dragged to 25000: the player
                    // seeks to 20000.
                    seekTo(Math.max(startPosition, Math.min(endPosition, progress)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setOnTrimVideoListener(OnTrimVideoListener onTrimVideoListener) {
        this.onTrimVideoListener = onTrimVideoListener;
    }

    public void setOnK4LVideoListener(OnK4LVideoListener onK4LVideoListener) {
        this.onK4LVideoListener = onK4LVideoListener;
    }

    public void setVideoURI(boolean isVideo, Uri videoURI) {
        src = videoURI;
        // Until the new source is prepared, play is ignored and the old range stays.
        duration = 0;
        binding.videoLoader.setVideoURI(videoURI);
        setVideoOrSong(isVideo);
    }

    public void setVideoInformationVisibility(boolean visible) {
        binding.timeText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A video shows its picture and frames; a song shows img_meta and no frames.
     */
    public void setVideoOrSong(boolean isVideo) {
        this.isVideo = isVideo;
        binding.imgMeta.setVisibility(isVideo ? View.GONE : View.VISIBLE);
        // Passing null leaves the timeline with no frames for a song.
        binding.timeLineView.setVideo(isVideo ? src : null);
    }

    public void onSaveClicked() {
        pause();
        if (onTrimVideoListener != null) {
            onTrimVideoListener.onResult(src.getPath(), startPosition, endPosition);
        }
    }

    /**
     * Reports onCancel the first time only, so it may be called again while dismissing.
     */
    public void onCancelClicked() {
        pause();
        OnTrimVideoListener listener = onTrimVideoListener;
        // The listener is cleared before it is called, so a later cancel, or a save, reports
        // nothing.
        onTrimVideoListener = null;
        if (listener != null) {
            listener.onCancel();
        }
    }

    public void destroy() {
        // Stops the polling first, so progressUpdater cannot read a player that has been stopped.
        removeCallbacks(progressUpdater);
        binding.videoLoader.stopPlayback();
        binding.timeLineView.setVideo(null);
    }

    /**
     * Fits the preview to the video's shape in the given height less the timeline's.
     */
    public void updatePreviewSize(int height) {
        int maxWidth = getWidth();
        int maxHeight = height - binding.footer.getHeight();
        // Before the video is prepared or the view is laid out, the size is left alone;
        // onVideoPrepared calls this again.
        if (videoWidth == 0 || videoHeight == 0 || maxWidth <= 0 || maxHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = binding.videoLoader.getLayoutParams();
        // Compares aspect ratios by cross multiplication in long. Example: a 1920x1080 video in a
        // 1000x1000 box is wider, so it becomes 1000 wide and 562 high.
        if ((long) videoWidth * maxHeight > (long) videoHeight * maxWidth) {
            lp.width = maxWidth;
            lp.height = maxWidth * videoHeight / videoWidth;
        } else {
            lp.width = maxHeight * videoWidth / videoHeight;
            lp.height = maxHeight;
        }
        binding.videoLoader.setLayoutParams(lp);
    }

    void pause() {
        removeCallbacks(progressUpdater);
        if (binding.videoLoader.isPlaying()) {
            binding.videoLoader.pause();
        }
        binding.ivPlay.setImageResource(R.drawable.ic_play);
    }

    private void onVideoPrepared(MediaPlayer mp) {
        duration = binding.videoLoader.getDuration();
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        updatePreviewSize(getHeight());
        binding.handlerTop.setMax(duration);
        startPosition = 0;
        // Example: a 90000 ms video with a 30000 maximum gets the range 0 to 30000, with thumb 1
        // at about 33.3%.
        endPosition = Math.min(duration, maxDuration);
        binding.timeLineBar.setThumbValue(0, 0);
        binding.timeLineBar.setThumbValue(1, endPosition * 100f / duration);
        seekTo(0);
        if (onK4LVideoListener != null) {
            onK4LVideoListener.onVideoPrepared();
        }
    }

    private void seekTo(int position) {
        binding.videoLoader.seekTo(position);
        showPosition(position);
    }

    /**
     * Shows the position (tv_time), the range (tv_time_selection) and its length (tv_size).
     */
    private void showPosition(int position) {
        binding.handlerTop.setProgress(position);
        // The percent is guarded against a zero duration, which is its value before preparing.
        binding.timeVideoView.updateProgress(position, duration, duration == 0 ? 0 : position * 100f / duration);
        binding.tvTime.setText(stringForTime(position));
        binding.tvTimeSelection.setText(stringForTime(startPosition) + " - " + stringForTime(endPosition));
        binding.tvSize.setText(stringForTime(endPosition - startPosition));
    }

    /**
     * Drops the milliseconds: 61500 gives "01:01", and from one hour up the hours are shown, so
     * 3725000 gives "1:02:05".
     */
    private static String stringForTime(int ms) {
        int seconds = ms / 1000;
        return seconds >= 3600
                ? String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
