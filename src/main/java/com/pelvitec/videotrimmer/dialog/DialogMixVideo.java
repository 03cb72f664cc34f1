/*
 * A dialog fragment that previews two videos, a background from listVideo index 0 and a smaller
 * overlay from index 1 drawn above it, and exports them as one picture-in-picture video. Each
 * video plays in its own MediaPlayer on its own SurfaceView; players are created when the surfaces
 * appear and are kept in step by the play button, seek bar and double-tap gestures. getVideoSize
 * turns the on-screen layout into overlay size and position in background-video pixels, stored in
 * widthResize, heightResize, x and y, and drag end also updates x and y. Saving runs two FFmpeg
 * passes through one shared handler, chained by ffmpegType: first the overlay is scaled into a
 * cache file, then a mix command chosen by chooseCommand places it at x,y. Replacing either video
 * copies it to cache and, if it is not mp4, converts it through the same handler before reloading.
 */
package com.pelvitec.videotrimmer.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;

import com.desasdk.ads.AdmobAds;
import com.desasdk.callback.OnAnyActionListener;
import com.desasdk.callback.OnAnyScreenActionListener;
import com.desasdk.callback.picker.OnConfirmSaveFileListener;
import com.desasdk.callback.picker.OnVideoPickerListener;
import com.desasdk.controller.AppController;
import com.desasdk.dialog.DialogConfirmSaveFile;
import com.desasdk.dialog.browser.DialogMediaBrowser;
import com.desasdk.dialog.picker.DialogVideoPicker;
import com.desasdk.helper.AnimationHelper;
import com.desasdk.helper.FileHelper;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.helper.view.HeaderViewHelper;
import com.desasdk.model.picker.VideoInfo;
import com.desasdk.subscription.controller.SubscriptionController;
import com.desasdk.util.DialogUtils;
import com.desasdk.util.FileUtils;
import com.desasdk.util.ScreenUtils;
import com.desasdk.view.actionsheet.ActionSheetGrid;
import com.desasdk.view.actionsheet.ActionSheetSeekBar;
import com.desasdk.view.actionsheet.callback.OnSeekBarActionListener;
import com.desasdk.view.popup.PopupViewFull;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.pelvitec.videotrimmer.MainActivity;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.callback.OnDragTouchListener;
import com.pelvitec.videotrimmer.constant.FfmpegConstants;
import com.pelvitec.videotrimmer.controller.GestureController;
import com.pelvitec.videotrimmer.databinding.DialogMixVideoBinding;
import com.pelvitec.videotrimmer.handler.FFmpegHandler;
import com.pelvitec.videotrimmer.helper.SubscriptionHelper;
import com.pelvitec.videotrimmer.util.CacheDirUtils;
import com.pelvitec.videotrimmer.util.FFmpegUtils;
import com.pelvitec.videotrimmer.variable.FilePathVariables;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One onClick method serves the play button and the three footer buttons, dispatching on view id.
 */
public class DialogMixVideo extends DialogFragment implements View.OnClickListener {

	private DialogMixVideoBinding binding;
	/**
	 * Plays the background video on surfaceView; built once when that surface is first created and
	 * reused afterwards through stop and reset.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * Plays the overlay video on surfaceView2; a fresh instance is built by every doPlay2 call and
	 * it stays null until that surface has been created.
	 */
	private MediaPlayer mediaPlayer2;
	private RewardedAd rewardedAd;
	private Dialog dialog;
	/**
	 * Index 0 is the background and index 1 the overlay; picking a replacement swaps the File
	 * inside the existing entry, so saving always reads the current files from here.
	 */
	private final List<VideoInfo> listVideo;
	/**
	 * Drives the 100 ms refresh of the current time and seek bar; created once by the first
	 * updateTime call.
	 */
	private Handler handler;
	private final MainActivity activity;
	private GestureDetector gestureDetector;
	private FFmpegHandler fFmpegHandler;
	/**
	 * Tells the shared FFmpeg handler which job has just finished; it is set before every
	 * executeFFmpegCmd call and decides what runs next.
	 */
	private int ffmpegType;
	/**
	 * Background display size and source size recorded by getVideoSize, used on drag end to scale
	 * the overlay position from screen pixels to video pixels.
	 */
	private int lpWidth1Drag, lpHeight1Drag, videoWidth1Drag, videoHeight1Drag;
	/**
	 * Layout params of the overlay surface; the same object is edited in place and set back on the
	 * view after each size change.
	 */
	private RelativeLayout.LayoutParams lp2;
	/**
	 * Overlay position at the last drag end, restored after a cancelled resize; both stay 0 until
	 * the first drag.
	 */
	private float dragEndX, dragEndY;
	/**
	 * Overlay size and top-left corner in background-video pixels, read by saveVideo for the
	 * resize pass and by the mix pass.
	 */
	private int heightResize, widthResize, x, y;
	/**
	 * maxSizePercent bounds the size slider, sizePercent is the last committed growth percent, and
	 * chooseCommand selects the audio mode: 1 background, 2 overlay, 3 both, 4 silent, as set up
	 * in audio().
	 */
	private int maxSizePercent, sizePercent, overlaySizeCalls, chooseCommand = 1;
	private View viewVideo;
	private final OnAnyActionListener onAnyActionListener;
	private PopupViewFull popupViewFull;
	/**
	 * Output paths of the mp4 conversions, read again by the FFmpeg handler once the matching
	 * conversion reports success.
	 */
	private String filePathConvertBackground, filePathConvertOverlay;

	public DialogMixVideo(MainActivity activity, List<VideoInfo> listVideo, OnAnyActionListener onAnyActionListener) {
		this.activity = activity;
		this.listVideo = listVideo;
		this.onAnyActionListener = onAnyActionListener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		dialog = DialogUtils.getNewDialog(activity);
		// The screen stays on while this dialog is open; onDestroy clears the flag again.
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		binding = DialogMixVideoBinding.inflate(dialog.getLayoutInflater());
		dialog.setContentView(binding.getRoot());
		// Back is acted on only at key release and that event is consumed, so the dialog closes
		// only after the user confirms in the popup.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
				if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
					PopupViewFull popupViewFull = new PopupViewFull(activity);
					popupViewFull.show();
					popupViewFull.setDone(getString(R.string.confirm_leave_this_screen),
							getString(R.string.cancel), getString(R.string.ok), new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									popupViewFull.dismiss();
									dismiss();
								}
							});
					return true;
				}
				return false;
			}
		});
		dialog.show();

		AdmobAds.loadAdmobBanner(activity, binding.layoutAd,
				AdmobAds.getAdSize(activity),
				getString(R.string.ads_id_banner_mix_video), false,
				null, false);
		// initUI must run before initData and initListener: it captures lp2, which getVideoSize
		// later edits, while initData creates popupViewFull and fFmpegHandler, which saving and
		// video replacement use.
		loadRewardedAd();
		initUI();
		initTheme();
		initData();
		initListener();
		return dialog;
	}

	/**
	 * Loads a rewarded ad only when ads are enabled; the old ad is cleared first so a shown ad is
	 * not offered again, and a failed load leaves it null so saving goes ahead without an ad.
	 */
	private void loadRewardedAd() {
		if (AppController.enableShowAds(activity)) {
			rewardedAd = null;
			RewardedAd.load(activity, getString(R.string.ads_id_rewarded),
					new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
						@Override
						public void onAdFailedToLoad(LoadAdError loadAdError) {
							rewardedAd = null;
						}

						@Override
						public void onAdLoaded(RewardedAd ad) {
							rewardedAd = ad;
							rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
								@Override
								public void onAdDismissedFullScreenContent() {
									// Sets the static MainActivity.showOpenAds flag to false once
									// the rewarded ad closes.
									MainActivity.showOpenAds = false;
									super.onAdDismissedFullScreenContent();
								}
							});
						}
					});
		}
	}

	@Override
	public void onDestroy() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}

		if (mediaPlayer2 != null) {
			mediaPlayer2.stop();
			mediaPlayer2.reset();
			mediaPlayer2.release();
			mediaPlayer2 = null;
		}

		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Pausing through performClick keeps both players and the play icon in step, as a direct
		// pause would leave the overlay running.
		if (mediaPlayer.isPlaying()) {
			binding.ivPlay.performClick();
		}
		super.onPause();
	}

	private void initTheme() {
		ThemeHelper.setBackground(activity, binding.layoutParent);
		ThemeHelper.setBackgroundFooter(activity, binding.footer);
		ThemeHelper.setBackgroundFillNoPadding(activity, binding.layoutMediaController);
		ThemeHelper.setImageViewBlack(activity, binding.ivPlay);
		ThemeHelper.setSeekBarBlack(activity, binding.seekBar);
		ThemeHelper.setTextViewBlack(activity, binding.chrCurrentTime);
		ThemeHelper.setTextViewBlack(activity, binding.chrTotalTime);
		ThemeHelper.setImageViewColor(activity, binding.iv1);
		ThemeHelper.setImageViewColor(activity, binding.iv2);
		ThemeHelper.setImageViewColor(activity, binding.iv3);
		ThemeHelper.setTextViewBlack(activity, binding.tv1);
		ThemeHelper.setTextViewBlack(activity, binding.tv2);
		ThemeHelper.setTextViewBlack(activity, binding.tv3);
	}

	private void initUI() {
		// Captured once; getVideoSize rewrites its width and height on every call and sets it back
		// on surfaceView2.
		lp2 = (RelativeLayout.LayoutParams) binding.surfaceView2.getLayoutParams();
		HeaderViewHelper.setup(activity, binding.header, R.drawable.ic_arrow_left, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AnimationHelper.setAnimationClick(view);
				dismiss();
			}
		}, R.drawable.ic_circle_done_fill, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AnimationHelper.setAnimationClick(view);
				// Playback is paused before the save dialog so the preview doesn't keep running
				// underneath it.
				if (mediaPlayer.isPlaying()) {
					binding.ivPlay.performClick();
				}

				// The save dialog is shown only when DialogUtils allows a fragment with this tag.
				if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(),
						DialogConfirmSaveFile.class.getSimpleName())) {
					new DialogConfirmSaveFile(false,
							"mp4", true,
							new OnConfirmSaveFileListener() {
								@Override
								public void onRemoveAds() {
									DialogSubscription dialogSubscription = new DialogSubscription(activity, new OnAnyScreenActionListener() {
										@Override
										public void anyAction() {

										}

										@Override
										public void onDismiss() {
											// When the subscription dialog closes with a purchase
											// active, the banner ad views are removed from this
											// screen.
											if (SubscriptionController.isPurchased(activity)) {
												binding.layoutAd.removeAllViews();
											}
										}
									});
									SubscriptionHelper.showDialogSubscription(activity, getChildFragmentManager(), dialogSubscription);
								}

								@Override
								public void onSaveFile(File renameFile) {
									saveVideo(renameFile);
								}

								@Override
								public void onWhatAnAdAndSaveFile(File renameFile) {
									if (rewardedAd != null) {
										// The video is saved only after the reward is earned, and
										// another ad is loaded for the next save, earned or not.
										// With no ad loaded the file is saved at once.
										rewardedAd.show(activity, new OnUserEarnedRewardListener() {
											@Override
											public void onUserEarnedReward(RewardItem rewardItem) {
												saveVideo(renameFile);
											}
										});
										loadRewardedAd();
									} else {
										saveVideo(renameFile);
										// On this no-ad path the caller's listener is told of
										// success right after saving starts; the rewarded path
										// does not call it.
										onAnyActionListener.onSuccessful();
									}
								}
							}).show(getChildFragmentManager(), DialogConfirmSaveFile.class.getSimpleName());
				}
			}
		},
				getString(R.string.mix));
	}

	/**
	 * Stores the output path in the static FilePathVariables.finalOfVideo, where the SAVE_VIDEO
	 * branch of the FFmpeg handler reads it back, then starts the first of the two passes.
	 */
	private void saveVideo(File output) {

		FilePathVariables.finalOfVideo = output.getPath();
		popupViewFull.show();
		popupViewFull.updateMessage(getString(R.string.processing));
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {

				// The stale resized overlay file is deleted on a worker thread, and the FFmpeg
				// command is then started back on the UI thread.
				String filePathOverlayResize = CacheDirUtils.getPathVideoMixOverlayResize(activity);

				//delete old file
				FileHelper.deleteFile(new File(filePathOverlayResize));

				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "0%"));
						popupViewFull.updateProgressBar(0);

						ffmpegType = FfmpegConstants.MIX_VIDEO_RESIZE_OVERLAY;

						int w = widthResize;
						int h = heightResize;
						// Odd sizes are rounded up to even before the resize pass, e.g. 135x241
						// becomes 136x242.
						if (w % 2 != 0) { // odd
							w++;
						}
						if (h % 2 != 0) {
							h++;
						}

						// Scales the overlay video to w x h into the cache; its success arrives in
						// the handler under MIX_VIDEO_RESIZE_OVERLAY and starts the mix pass.
						final String[] commands = FFmpegUtils.convertResolution(listVideo.get(1).getFile().getPath(),
								w + "x" + h, filePathOverlayResize);



						fFmpegHandler.executeFFmpegCmd(commands);
					}
				});
			}
		});
		thread.start();
	}

	private void initData() {

		gestureDetector = new GestureDetector(activity, new GestureListener());

		popupViewFull = new PopupViewFull(activity);
		popupViewFull.setCancelable(false);
		popupViewFull.setKeepScreenOn();

		// The first surface creation builds the background player and loads the video; later
		// recreations only reattach the existing player to the new surface.
		binding.surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				if (mediaPlayer == null) {
					mediaPlayer = new MediaPlayer();

					handleVideo1();
				} else {
					mediaPlayer.setDisplay(holder);
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {

			}
		});
		// The overlay player is built inside doPlay2 via handleVideo2, so here only a recreated
		// surface is reattached.
		binding.surfaceView2.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				if (mediaPlayer2 == null) {
					handleVideo2();
				} else {
					mediaPlayer2.setDisplay(holder);
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {

			}
		});
		// Draws the overlay surface above the background surface, since two SurfaceViews would
		// otherwise have no fixed stacking order.
		binding.surfaceView2.setZOrderOnTop(true);

		// One handler receives both progress and completion from every FFmpeg job; on completion
		// ffmpegType decides whether to show the result, start the mix pass or load a converted
		// video.
		fFmpegHandler = new FFmpegHandler(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 1112: ffmpeg finished, 1002: progress update
				if (msg.what == FFmpegHandler.MSG_FFMPEG_SUCCESS) {
					switch (ffmpegType) {
						case FfmpegConstants.SAVE_VIDEO: {
							// Success is judged by a non-empty output file; the file is then added
							// to the media scan and opened in the media browser.
							if (new File(FilePathVariables.finalOfVideo).exists()
									&& new File(FilePathVariables.finalOfVideo).length() > 0) {
								popupViewFull.dismiss();
								FileHelper.scanAddedFile(activity, new File(FilePathVariables.finalOfVideo));
								new DialogMediaBrowser(new File(FilePathVariables.finalOfVideo))
										.show(getChildFragmentManager(),
												DialogMediaBrowser.class.getSimpleName());
							} else {
								popupViewFull.setDone(getString(R.string.error_general));
							}
							break;
						}
						case FfmpegConstants.MIX_VIDEO_RESIZE_OVERLAY: {
							// check file exists
							if (new File(CacheDirUtils.getPathVideoMixOverlayResize(activity)).exists()
									&& new File(CacheDirUtils.getPathVideoMixOverlayResize(activity)).length() > 0) {
								popupViewFull.updateMessage(String.format(getString(R.string.saving_video_keep_app_open), "0%"));
								popupViewFull.updateProgressBar(0);

								ffmpegType = FfmpegConstants.SAVE_VIDEO;

								// The mix is cut to the shorter video, converted to seconds: e.g.
								// durations 12000 ms and 8500 ms give 8.5. Modes 1, 3 and 4 take
								// this value and mode 2 does not.
								float time;
								if (mediaPlayer.getDuration() > mediaPlayer2.getDuration()) {
									time = (float) mediaPlayer2.getDuration() / 1000;
								} else {
									time = (float) mediaPlayer.getDuration() / 1000;
								}

								final String[] commands;
								// The command is chosen by the audio mode set in audio(); every
								// choice uses the resized overlay file and the x, y position in
								// background pixels.
								if (chooseCommand == 1) {
									commands = FFmpegUtils.picInPicVideo(listVideo.get(0).getFile().getPath(),
											CacheDirUtils.getPathVideoMixOverlayResize(activity), x, y, time,
											FilePathVariables.finalOfVideo);
								} else if (chooseCommand == 2) {
									commands = FFmpegUtils.picInPicVideo2(listVideo.get(0).getFile().getPath(),
											CacheDirUtils.getPathVideoMixOverlayResize(activity), x, y,
											FilePathVariables.finalOfVideo);
								} else if (chooseCommand == 3) {
									commands = FFmpegUtils.picInPicVideo3(listVideo.get(0).getFile().getPath(),
											CacheDirUtils.getPathVideoMixOverlayResize(activity), x, y, time,
											FilePathVariables.finalOfVideo);
								} else {
									commands = FFmpegUtils.picInPicVideo4(listVideo.get(0).getFile().getPath(),
											CacheDirUtils.getPathVideoMixOverlayResize(activity), x, y, time,
											FilePathVariables.finalOfVideo);
								}
								fFmpegHandler.executeFFmpegCmd(commands);
							} else {
								popupViewFull.setDone(getString(R.string.error_general));
							}
							break;
						}
						case FfmpegConstants.CONVERT_VIDEO_TO_MP4_MIX_OVERLAY: {
							if (new File(filePathConvertOverlay).exists()
									&& new File(filePathConvertOverlay).length() > 0) {

								updateNewOverlayVideo(filePathConvertOverlay);
							} else {
								popupViewFull.setDone(getString(R.string.file_not_supported));
							}
							break;
						}
						case FfmpegConstants.CONVERT_VIDEO_TO_MP4_MIX_BACKGROUND: {
							if (new File(filePathConvertBackground).exists()
									&& new File(filePathConvertBackground).length() > 0) {
								updateNewBackgroundVideo(filePathConvertBackground);
							} else {
								popupViewFull.setDone(getString(R.string.file_not_supported));
							}
							break;
						}
					}
				} else if (msg.what == FFmpegHandler.MSG_FFMPEG_PROGRESS) {
					// arg1 carries the percentage; the message says saving during the mix pass and
					// processing during resize or conversion.
					int percentage = msg.arg1;
					if (ffmpegType == FfmpegConstants.SAVE_VIDEO) {
						popupViewFull.updateMessage(String.format(getString(R.string.saving_video_keep_app_open), percentage + "%"));
					} else {
						popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), percentage + "%"));
					}
					popupViewFull.updateProgressBar(percentage);
				}

			}
		});
	}

	private void initListener() {
		binding.layoutMax.setOnClickListener(this);
		// Touches on the preview area go through the gesture detector, which handles single and
		// double taps in GestureListener.
		binding.layoutMax.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				return gestureDetector.onTouchEvent(motionEvent);
			}
		});
		binding.ivPlay.setOnClickListener(this);
		binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			// Seeking happens only when the thumb is released, moving both players to the same
			// millisecond; before Android O the mode argument does not exist, so the default seek
			// is used.
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					mediaPlayer.seekTo(seekBar.getProgress(), MediaPlayer.SEEK_CLOSEST);
					mediaPlayer2.seekTo(seekBar.getProgress(), MediaPlayer.SEEK_CLOSEST);
				} else {
					mediaPlayer.seekTo(seekBar.getProgress());
					mediaPlayer2.seekTo(seekBar.getProgress());
				}
			}
		});
		binding.layout1.setOnClickListener(this);
		binding.layout2.setOnClickListener(this);
		binding.layout3.setOnClickListener(this);
	}

	private void handleVideo1() {

		// Resetting sizePercent means the rebuild below gives the overlay its base size, since the
		// non-action path of getVideoSize only grows it when sizePercent is non-zero.
		sizePercent = 0;
		doPlay1(listVideo.get(0).getFile().getPath());
		if (mediaPlayer2 != null) {
			// With an overlay loaded, it is centred using the surfaces' current measured sizes.
			binding.surfaceView2.setX((binding.surfaceView.getWidth() - binding.surfaceView2.getWidth()) / 2.0f);
			binding.surfaceView2.setY((binding.surfaceView.getHeight() - binding.surfaceView2.getHeight()) / 2.0f);
		}
		// getVideoSize is run 100 ms later rather than directly.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				getVideoSize(false, 1);
			}
		}, 100);
	}

	private void doPlay1(String path) {
		// The existing player is reused: stop and reset return it to the idle state so a new data
		// source can be set.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.reset();
		}
		try {
			mediaPlayer.setDataSource(path);
			mediaPlayer.setDisplay(binding.surfaceView.getHolder());
			// prepare is synchronous, so duration and video size are available for calculatorTime
			// and getVideoSize; start followed by pause leaves it paused at the beginning.
			mediaPlayer.prepare();
			mediaPlayer.start();
			mediaPlayer.pause();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
					// When the background ends, a still-running overlay is paused and rewound, and
					// the icon goes back to play.
					if (mediaPlayer2 != null && mediaPlayer2.isPlaying()) {
						mediaPlayer2.pause();
						mediaPlayer2.seekTo(0);
					}
					binding.ivPlay.setImageResource(R.drawable.ic_play);
				}
			});
		} catch (IOException e) {
			// A failed load is only logged; the duration and time updates below still run.
			e.printStackTrace();
		}
		calculatorTime();
		updateTime();
	}

	private void handleVideo2() {

		sizePercent = 0;
		doPlay2(listVideo.get(1).getFile().getPath());
		// The overlay is centred from the layout params sizes, which hold the sizes set by the
		// previous getVideoSize call.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.surfaceView.getLayoutParams();
		binding.surfaceView2.setX((lp.width - lp2.width) / 2.0f);
		binding.surfaceView2.setY((lp.height - lp2.height) / 2.0f);
		// Called with percent 1, but sizePercent was just reset to 0, so no growth is applied and
		// the overlay gets its base size.
		getVideoSize(false, 1);
	}

	private void doPlay2(String path) {
		// Any previous overlay player is released completely and a new one is made, unlike the
		// background player which is reused.
		if (mediaPlayer2 != null) {
			mediaPlayer2.stop();
			mediaPlayer2.release();
			mediaPlayer2 = null;
		}
		try {
			mediaPlayer2 = new MediaPlayer();
			mediaPlayer2.setDataSource(path);
			mediaPlayer2.setDisplay(binding.surfaceView2.getHolder());
			mediaPlayer2.prepare();
			mediaPlayer2.start();
			mediaPlayer2.pause();
			// The overlay starts muted, matching the default audio mode 1 where only the
			// background is heard.
			mediaPlayer2.setVolume(0, 0);
			mediaPlayer2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer player) {
					// When the overlay ends first, the background is paused and rewound so both
					// stop together.
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.pause();
						mediaPlayer.seekTo(0);
					}
					binding.ivPlay.setImageResource(R.drawable.ic_play);
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
		calculatorTime();
		updateTime();
	}

	private void updateTime() {
		// Started only once; the loop reposts itself every 100 ms and ends when mediaPlayer
		// becomes null.
		if (handler == null) {
			handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mediaPlayer != null) {
						binding.chrCurrentTime.setBase(
								SystemClock.elapsedRealtime() - mediaPlayer.getCurrentPosition());
						binding.seekBar.setProgress(mediaPlayer.getCurrentPosition());
						handler.postDelayed(this, 100);
					}
				}
			}, 100);
		}
	}

	/**
	 * The seek bar range and total time use the shorter of the two durations, e.g. 12000 ms and
	 * 8500 ms give 8500, the same length the mix is cut to.
	 */
	private void calculatorTime() {
		if (mediaPlayer2 == null) {
			binding.chrTotalTime.setBase(SystemClock.elapsedRealtime() - mediaPlayer.getDuration());
			binding.seekBar.setMax(mediaPlayer.getDuration());
		} else {
			if (mediaPlayer.getDuration() < mediaPlayer2.getDuration()) {
				binding.chrTotalTime.setBase(SystemClock.elapsedRealtime() - mediaPlayer.getDuration());
				binding.seekBar.setMax(mediaPlayer.getDuration());
			} else {
				binding.chrTotalTime.setBase(SystemClock.elapsedRealtime() - mediaPlayer2.getDuration());
				binding.seekBar.setMax(mediaPlayer2.getDuration());
			}
		}
	}

	/**
	 * Fits the background into layoutMax at its aspect ratio, then sizes the overlay so its longer
	 * side is half the display's shorter side, keeping the overlay's own ratio; the same rule in
	 * source pixels gives widthResize and heightResize. action true means a live slider change,
	 * action false a rebuild.
	 */
	private void getVideoSize(boolean action, int percent) {

		int w1 = mediaPlayer.getVideoWidth();
		int h1 = mediaPlayer.getVideoHeight();
		videoWidth1Drag = w1;
		videoHeight1Drag = h1;

		float ratio1 = (float) w1 / (float) h1;

		int width = binding.layoutMax.getWidth();
		int height = binding.layoutMax.getHeight();
		float ratio2 = (float) width / (float) height;

		ViewGroup.LayoutParams lp = binding.surfaceView.getLayoutParams();
		// Wider than the box fills the width, otherwise fills the height. E.g. a 1080x1500 box and
		// a 1920x1080 video: 1.78 > 0.72, so the display is 1080x607.
		if (ratio1 > ratio2) {
			lp.width = width;
			lp.height = (int) ((float) width / ratio1);
		} else {
			lp.width = (int) ((float) height * ratio1);
			lp.height = height;
		}

		float max;

		if (mediaPlayer2 != null) {

			// overlaySizeCalls counts the calls made while an overlay exists; only the first one
			// (overlaySizeCalls == 1) takes half the overlay's display size off its position.
			overlaySizeCalls++;

			int w2 = mediaPlayer2.getVideoWidth();
			int h2 = mediaPlayer2.getVideoHeight();

			if (h1 > w1) {
				// portrait

				if (h2 > w2) {
					// portrait

					lp2.height = lp.width / 2;
					lp2.width = lp2.height * w2 / h2;
					heightResize = w1 / 2;
					widthResize = heightResize * w2 / h2;
				} else {
					// landscape
					lp2.width = lp.width / 2;
					lp2.height = lp2.width * h2 / w2;
					widthResize = w1 / 2;
					heightResize = widthResize * h2 / w2;
				}

				if (overlaySizeCalls > 1) {
					x = Math.round(binding.surfaceView2.getX() * w1 / lp.width);
					y = Math.round(binding.surfaceView2.getY() * h1 / lp.height);
				} else if (overlaySizeCalls == 1) {
					x = Math.round((binding.surfaceView2.getX() - (float) lp2.width / 2) * w1 / lp.width);
					y = Math.round((binding.surfaceView2.getY() - (float) lp2.height / 2) * h1 / lp.height);
				}

			} else if (h1 < w1) {
				// landscape
				if (h2 < w2) {
					// landscape
					lp2.width = lp.height / 2;
					// E.g. display 1080x607 and a 1280x720 overlay: lp2 is 303x170 on screen, and
					// in a 1920x1080 source widthResize is 540 and heightResize 303, with integer
					// division truncating.
					lp2.height = lp2.width * h2 / w2;
					widthResize = h1 / 2;
					heightResize = widthResize * h2 / w2;
				} else {
					// portrait
					lp2.height = lp.height / 2;
					lp2.width = lp2.height * w2 / h2;
					heightResize = h1 / 2;
					widthResize = heightResize * w2 / h2;
				}

				// Screen position is scaled into source pixels: x 200 on a 1080-wide display of a
				// 1920-wide video gives round(355.6) = 356.
				if (overlaySizeCalls > 1) {
					x = Math.round((binding.surfaceView2.getX()) * w1 / lp.width);
					y = Math.round((binding.surfaceView2.getY()) * h1 / lp.height);
				} else if (overlaySizeCalls == 1) {
					x = Math.round((binding.surfaceView2.getX() - (float) lp2.width / 2) * w1 / lp.width);
					y = Math.round((binding.surfaceView2.getY() - (float) lp2.height / 2) * h1 / lp.height);
				}

			} else {
				// square
				if (h2 < w2) {
					// landscape
					lp2.width = lp.height / 2;
					lp2.height = lp2.width * h2 / w2;
					widthResize = h1 / 2;
					heightResize = widthResize * h2 / w2;
				} else {
					// portrait
					lp2.height = lp.height / 2;
					lp2.width = lp2.height * w2 / h2;
					heightResize = h1 / 2;
					widthResize = heightResize * w2 / h2;
				}

				if (overlaySizeCalls > 1) {
					x = Math.round((binding.surfaceView2.getX()) * w1 / lp.width);
					y = Math.round((binding.surfaceView2.getY()) * h1 / lp.height);
				} else if (overlaySizeCalls == 1) {
					x = Math.round((binding.surfaceView2.getX() - (float) lp2.width / 2) * w1 / lp.width);
					y = Math.round((binding.surfaceView2.getY() - (float) lp2.height / 2) * h1 / lp.height);
				}

			}

			// maxSizePercent is the largest growth percent that still fits on the tighter axis. E.g.
			// a 540x960 display with a 270x152 overlay: width is tighter, (540-270)/270*100 = 100,
			// so the overlay can at most double.
			if ((float) lp.width / lp2.width < (float) lp.height / lp2.height) {
				max = ((float) lp.width - lp2.width) / lp2.width * 100;

			} else {
				max = ((float) lp.height - lp2.height) / lp2.height * 100;
			}

			maxSizePercent = Math.round(max);
			// Reinstalls the drag listener; each call replaces the previous touch listener on
			// surfaceView2.
			dragVideo2();

			// lp2 and the resize size were just rebuilt from the base, so percent applies to the
			// base and never compounds; e.g. 270 wide at 50 becomes 405. On this path growth is
			// applied only once a size has been committed (sizePercent != 0).
			if (!action) {
				if (sizePercent != 0) {
					widthResize += widthResize * percent / 100;
					heightResize += heightResize * percent / 100;

					lp2.width += lp2.width * percent / 100;
					lp2.height += lp2.height * percent / 100;
				}
				binding.surfaceView2.setLayoutParams(lp2);
			} else {
				// During live dragging of the size slider the percent is always applied, committed
				// or not, so the preview follows the thumb.
				lp2.width += lp2.width * percent / 100;
				lp2.height += lp2.height * percent / 100;
				binding.surfaceView2.setLayoutParams(lp2);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// After the resize, a surface left hanging over an edge is pushed back
						// inside; e.g. x 900 with width 303 on a 1080-wide display moves to 777.
						if (binding.surfaceView2.getX() + lp2.width > lp.width || binding.surfaceView2.getX() < 0) {
							if (binding.surfaceView2.getX() + lp2.width > lp.width) {
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										binding.surfaceView2.setX(lp.width - lp2.width);
									}
								}, 30);
							} else {
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										binding.surfaceView2.setX(0);
									}
								}, 30);
							}
						}

						if (binding.surfaceView2.getY() + lp2.height > lp.height || binding.surfaceView2.getY() < 0) {
							if (binding.surfaceView2.getY() + lp2.height > lp.height) {
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										binding.surfaceView2.setY(lp.height - lp2.height);
									}
								}, 30);

							} else {
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										binding.surfaceView2.setY(0);
									}
								}, 30);
							}
						}
					}
				}, 50);
				// The source-pixel size grows by the same percent, so a save made mid-slide uses
				// the previewed size.
				widthResize += widthResize * percent / 100;
				heightResize += heightResize * percent / 100;
			}
		} else {
			max = 0;
		}
		binding.surfaceView.setLayoutParams(lp);
		lpWidth1Drag = lp.width;
		lpHeight1Drag = lp.height;
		// Set again here so the no-overlay branch also stores its max of 0, leaving the size
		// slider no range.
		maxSizePercent = Math.round(max);

		dragVideo2();
	}

	private void dragVideo2() {

		// Dragging is bounded by layoutSurfaceView; a plain tap without movement opens the overlay
		// menu instead.
		binding.surfaceView2.setOnTouchListener(new OnDragTouchListener(binding.surfaceView2, binding.layoutSurfaceView, new OnDragTouchListener.OnDragActionListener() {
			@Override
			public void onDragStart(View view) {

			}

			@Override
			public void onDragEnd(View view) {
				if (videoWidth1Drag > videoHeight1Drag) {
					// Whatever the orientation, the new top-left is scaled from display to source
					// pixels by the sizes getVideoSize stored.
					x = Math.round(view.getX() * videoWidth1Drag / lpWidth1Drag);
					y = Math.round(view.getY() * videoHeight1Drag / lpHeight1Drag);
				} else if (videoWidth1Drag < videoHeight1Drag) {
					x = Math.round(view.getX() * videoWidth1Drag / lpWidth1Drag);
					y = Math.round(view.getY() * videoHeight1Drag / lpHeight1Drag);
				} else {
					x = Math.round(view.getX() * videoWidth1Drag / lpWidth1Drag);
					y = Math.round(view.getY() * videoHeight1Drag / lpHeight1Drag);
				}
				// Saved so a cancelled resize can put the overlay back where it was dragged.
				viewVideo = view;
				dragEndX = view.getX();
				dragEndY = view.getY();
			}

			@Override
			public void onClickOnly() {
				overlay();
			}
		}));
	}

	/**
	 * Offers a single action: picking a new background video.
	 */
	private void background() {

		ActionSheetGrid actionSheetGrid = new ActionSheetGrid(activity);
		actionSheetGrid.setTitle(getString(R.string.background));
		actionSheetGrid.setColumnCount(1);
		actionSheetGrid.addAction(R.drawable.ic_l_video, getString(R.string.select_video), false, true, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				changeVideo(true);
			}
		});
		actionSheetGrid.show();
	}

	private void overlay() {
		ActionSheetGrid actionSheetGrid = new ActionSheetGrid(activity);
		actionSheetGrid.setTitle(getString(R.string.overlay));
		actionSheetGrid.setColumnCount(2);
		actionSheetGrid.addAction(R.drawable.ic_l_video, getString(R.string.select_video), false, true, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				changeVideo(false);
			}
		});
		actionSheetGrid.addAction(R.drawable.ic_l_scale, getString(R.string.size), false, true, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The slider runs from 0 to maxSizePercent and starts at the last committed
				// percent.
				ActionSheetSeekBar actionSheetSeekBar = new ActionSheetSeekBar(activity);
				actionSheetSeekBar.setTitle(getString(R.string.size));
				actionSheetSeekBar.setMaxProgress(maxSizePercent);
				actionSheetSeekBar.setDefaultProgress(sizePercent);
				actionSheetSeekBar.setTransparent();
				actionSheetSeekBar.setOnSeekBarActionListener(new OnSeekBarActionListener() {
					@Override
					public void onPickCancel(int percent) {

						// Rebuilds at the percent the sheet passes on cancel; with nothing
						// committed yet (sizePercent 0) this restores the base size.
						getVideoSize(false, percent);
						dragVideo2();
						// dragEndX/Y and viewVideo are only set together on drag end, so non-zero
						// values mean a drag happened and viewVideo is set. The restore runs 30 ms
						// after the resize.
						if (dragEndX != 0 || dragEndY != 0) {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									viewVideo.setX(dragEndX);
									viewVideo.setY(dragEndY);
								}
							}, 30);
						}
					}

					@Override
					public void onPickSuccess(int percent) {
						// Applies the final percent and stores it, so later rebuilds through the
						// non-action path keep this size.
						getVideoSize(true, percent);
						dragVideo2();
						sizePercent = percent;
					}

					@Override
					public void onProgressChanged(int percent) {
						// Live preview only; sizePercent is not changed until the pick succeeds.
						getVideoSize(true, percent);
					}

					@Override
					public void onStopTrackingTouch(int percent) {

					}
				});
				actionSheetSeekBar.show();
			}
		});
		actionSheetGrid.show();
	}

	/**
	 * Each mode sets chooseCommand for the mix command and sets player volumes so the preview
	 * sounds like the export; the boolean argument depends on whether the mode is the current one.
	 */
	private void audio() {
		ActionSheetGrid actionSheetGrid = new ActionSheetGrid(activity);
		actionSheetGrid.setTitle(getString(R.string.audio));
		actionSheetGrid.setColumnCount(3);
		actionSheetGrid.addAction(R.drawable.ic_l_background, getString(R.string.background), false, true, chooseCommand != 1,
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						chooseCommand = 1;
						mediaPlayer.setVolume(1, 1);
						mediaPlayer2.setVolume(0, 0);
					}
				});
		actionSheetGrid.addAction(R.drawable.ic_l_layers, getString(R.string.overlay), false, true, chooseCommand != 2,
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						chooseCommand = 2;
						mediaPlayer.setVolume(0, 0);
						mediaPlayer2.setVolume(1, 1);
					}
				});
		actionSheetGrid.addAction(R.drawable.ic_l_mix, getString(R.string.mix), false, true, chooseCommand != 3,
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						chooseCommand = 3;
						mediaPlayer.setVolume(1, 1);
						mediaPlayer2.setVolume(1, 1);
					}
				});
		actionSheetGrid.addAction(R.drawable.ic_l_volume_silent, getString(R.string.silent), false, true, chooseCommand != 4,
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						chooseCommand = 4;
						mediaPlayer.setVolume(0, 0);
						mediaPlayer2.setVolume(0, 0);
					}
				});
		actionSheetGrid.show();
	}

	private void changeVideo(boolean isBackground) {
		// Playback is paused through the play button so both players and the icon stay in step.
		if (mediaPlayer.isPlaying()) {
			binding.ivPlay.performClick();
		}

		if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(),
				DialogVideoPicker.class.getSimpleName())) {
			DialogVideoPicker dialogVideoPicker = new DialogVideoPicker(new OnVideoPickerListener() {
				@Override
				public void onSuccessful(ArrayList<VideoInfo> list) {

				}

				@Override
				public void onSuccessful(ArrayList<VideoInfo> arrayListVideo, int positionOfFolder) {

				}

				@Override
				public void onSuccessful(VideoInfo videoInfo) {
					popupViewFull.show();
					popupViewFull.updateMessage(getString(R.string.processing));

					Thread thread = new Thread(new Runnable() {
						@Override
						public void run() {

							// The picked file is copied into the cache on a worker thread; results
							// are handled back on the UI thread.
							String filePathCopy = CacheDirUtils.getPathVideoCopyMultiName(activity, videoInfo.getFile());
							boolean copy = FileHelper.copyFile(videoInfo.getFile(), new File(filePathCopy));

							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (copy) {
										// mp4 files are loaded at once; any other extension is
										// converted to mp4 first, and the converted file is loaded
										// when the handler reports success.
										if (FileUtils.getFileExtension(new File(filePathCopy)).equals("mp4")) {
											if (isBackground) {
												updateNewBackgroundVideo(filePathCopy);
											} else {
												updateNewOverlayVideo(filePathCopy);
											}
										} else {
											popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "0%"));
											popupViewFull.updateProgressBar(0);

											if (isBackground) {
												ffmpegType = FfmpegConstants.CONVERT_VIDEO_TO_MP4_MIX_BACKGROUND;
												filePathConvertBackground = CacheDirUtils.getPathVideoMultiName(activity);
												String[] commands = FFmpegUtils.convertToMP4(filePathCopy, filePathConvertBackground);
												fFmpegHandler.executeFFmpegCmd(commands);
											} else {
												ffmpegType = FfmpegConstants.CONVERT_VIDEO_TO_MP4_MIX_OVERLAY;
												filePathConvertOverlay = CacheDirUtils.getPathVideoMultiName(activity);
												String[] commands = FFmpegUtils.convertToMP4(filePathCopy, filePathConvertOverlay);
												fFmpegHandler.executeFFmpegCmd(commands);
											}
										}
									} else {
										// A failed copy ends the flow with a storage error and
										// leaves the current videos in place.
										popupViewFull.setDone(getString(R.string.error_storage));
									}
								}
							});
						}
					});
					thread.start();
				}
			});

			dialogVideoPicker.setCheckHasSound();
			dialogVideoPicker.show(getChildFragmentManager(), DialogVideoPicker.class.getSimpleName());
		}
	}

	private void updateNewBackgroundVideo(String path) {
		popupViewFull.dismiss();
		// The File in the existing list entry is replaced, so later saves and reloads use the new
		// video.
		listVideo.get(0).setFile(new File(path));
		handleVideo1();
		// After reloading, both players are rewound so they start together.
		if (mediaPlayer != null) {
			mediaPlayer.seekTo(0);
			if (mediaPlayer2 != null) {
				mediaPlayer2.seekTo(0);
			}
		}
	}

	private void updateNewOverlayVideo(String path) {
		popupViewFull.dismiss();
		// handleVideo2 builds a new overlay player and rebuilds size and position from the new
		// video.
		listVideo.get(1).setFile(new File(path));
		handleVideo2();
		if (mediaPlayer != null) {
			mediaPlayer.seekTo(0);
			if (mediaPlayer2 != null) {
				mediaPlayer2.seekTo(0);
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.iv_play) {
			// Play and pause act on both players together, with the overlay only touched once it
			// exists.
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				if (mediaPlayer2 != null) {
					mediaPlayer2.pause();
				}
				binding.ivPlay.setImageResource(R.drawable.ic_play);
			} else {
				mediaPlayer.start();
				if (mediaPlayer2 != null) {
					mediaPlayer2.start();
				}
				binding.ivPlay.setImageResource(R.drawable.ic_pause);
			}
		} else if (view.getId() == R.id.layout_1) {
			AnimationHelper.setAnimationClick(view);
			background();
		} else if (view.getId() == R.id.layout_2) {
			AnimationHelper.setAnimationClick(view);
			overlay();
		} else if (view.getId() == R.id.layout_3) {
			AnimationHelper.setAnimationClick(view);
			audio();
		}
	}

	/**
	 * Turns taps on the preview into playback actions when the matching gesture is enabled in
	 * GestureController.
	 */
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (GestureController.isDoubleTap(activity)) {
				int widthScreen = ScreenUtils.getScreenWidth(activity);
				// The skip length is stored in seconds and converted to milliseconds here.
				int skipTime = GestureController.getSkipPeriodLength(activity) * 1000;
				// The left half of the screen width skips back, clamped at 0: position 3000 ms
				// with a 5 s skip gives -2000, so it seeks to 0. A tap exactly at the midpoint
				// does nothing.
				if ((int) e.getX() < widthScreen / 2) {
					int time = mediaPlayer.getCurrentPosition() - skipTime;
					if (time < 0) {
						time = 0;
					}
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						mediaPlayer.seekTo(time, MediaPlayer.SEEK_CLOSEST);
						mediaPlayer2.seekTo(time, MediaPlayer.SEEK_CLOSEST);
					} else {
						mediaPlayer.seekTo(time);
						mediaPlayer2.seekTo(time);
					}
				} else if ((int) e.getX() > widthScreen / 2) {
					int time = mediaPlayer.getCurrentPosition() + skipTime;
					// Skipping forward is clamped at the seek bar maximum, which is the shorter
					// video's duration.
					if (time > binding.seekBar.getMax()) {
						time = binding.seekBar.getMax();
					}
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						mediaPlayer.seekTo(time, MediaPlayer.SEEK_CLOSEST);
						mediaPlayer2.seekTo(time, MediaPlayer.SEEK_CLOSEST);
					} else {
						mediaPlayer.seekTo(time);
						mediaPlayer2.seekTo(time);
					}
				}
			}
			return super.onDoubleTap(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (GestureController.isSingleTap(activity)) {
				// Single tap toggles playback through the play button, so both players and the
				// icon change together.
				binding.ivPlay.performClick();
			}
			return super.onSingleTapConfirmed(e);
		}
	}
	
}
