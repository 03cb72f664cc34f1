package com.pelvitec.videotrimmer.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.desasdk.controller.FileController;
import com.desasdk.dialog.DialogConfirmSaveFile;
import com.desasdk.dialog.browser.DialogMediaBrowser;
import com.desasdk.dialog.setting.DialogChangeLanguage;
import com.pelvitec.videotrimmer.MainActivity;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.util.PermissionUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Drives the app as a user does, from the home screen: the launch with its splash and language
 * prompt, taps on tiles, rows and header buttons, and the waits for the jobs that run in the
 * background. Clips are made with ffmpeg on the device's external storage, where the pickers find
 * them, and results are checked with ffprobe.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected File movies;

    @Before
    public void launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.getListPermissionAudioVideoImage());
        movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        movies.mkdirs();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The splash fills its bar over three seconds, then the language prompt asks once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        DialogChangeLanguage language = find(DialogChangeLanguage.class);
        if (language != null) {
            clickRow(language, 0);
        }
    }

    /** Makes a clip in Movies with ffmpeg from lavfi sources: e.g. "testsrc=s=320x240:d=4". */
    protected File clip(String name, String... lavfiInputs) {
        List<String> command = new ArrayList<>(List.of("ffmpeg", "-v", "error", "-y"));
        for (String input : lavfiInputs) {
            command.addAll(List.of("-f", "lavfi", "-i", input));
        }
        File file = new File(movies, name);
        if (name.endsWith(".mp4")) {
            command.addAll(List.of("-pix_fmt", "yuv420p", "-shortest"));
        }
        command.add(file.getPath());
        run(command.toArray(new String[0]));
        return file;
    }

    /** A 320x240 clip of the given seconds with a tone, or silent. */
    protected File video(String name, int seconds, boolean audio) {
        String picture = "testsrc=s=320x240:r=25:d=" + seconds;
        return audio ? clip(name, picture, "sine=frequency=440:d=" + seconds) : clip(name, picture);
    }

    // ---- the user's hand

    protected void tapTile(int id) {
        click(activity.findViewById(id));
    }

    protected void click(View view) {
        assertNotNull(view);
        assertTrue(view + " is disabled", view.isEnabled());
        view.performClick();
        settle();
    }

    /** Drags across the view from one fraction of its width to another, as a finger does. */
    protected void drag(View view, float from, float to) {
        long time = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(time, time, action, view.getWidth() * (action == MotionEvent.ACTION_DOWN ? from : to), y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        settle();
    }

    /**
     * The nearest clickable view around the text in the newest window showing it: the row that a
     * tap on an action of a sheet, a menu or a strip hits.
     */
    protected View action(String text) {
        View view = waitFor(text, () -> {
            List<View> windows = windows();
            for (int i = windows.size() - 1; i >= 0; i--) {
                View found = findText(windows.get(i), text);
                if (found != null) {
                    return found;
                }
            }
            return null;
        });
        // A disabled action has no listener: its row is the first disabled view up.
        while (!view.isClickable() && view.isEnabled()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Slides the seek bar's thumb from where it is to the progress, as a finger does. */
    protected void slide(SeekBar bar, int progress) {
        float track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float from = bar.getPaddingLeft() + track * (bar.getProgress() - bar.getMin()) / (bar.getMax() - bar.getMin());
        float to = bar.getPaddingLeft() + track * (progress - bar.getMin()) / (bar.getMax() - bar.getMin());
        drag(bar, from / bar.getWidth(), to / bar.getWidth());
    }

    /** Clicks the header's right (done) icon of the dialog. */
    protected void done(DialogFragment fragment) {
        click(header(fragment).findViewById(R.id.iv_right));
    }

    /** Clicks the header's left (back) icon of the dialog. */
    protected void back(DialogFragment fragment) {
        click(header(fragment).findViewById(R.id.iv_left));
    }

    private View header(DialogFragment fragment) {
        return fragment.requireDialog().findViewById(R.id.header);
    }

    protected <T extends View> T view(DialogFragment fragment, int id) {
        T view = fragment.requireDialog().findViewById(id);
        assertNotNull(view);
        return view;
    }

    /** Clicks the row at the position of the dialog's list (the view with id rv). */
    protected void clickRow(DialogFragment fragment, int position) {
        RecyclerView rv = view(fragment, R.id.rv);
        waitFor("row " + position, () -> rv.getChildCount() > position);
        click(rv.getChildAt(position));
    }

    /** Clicks the row of the dialog's list whose title is the given text, scrolling to it. */
    protected void clickRow(DialogFragment fragment, String title) {
        RecyclerView rv = view(fragment, R.id.rv);
        View row = waitFor("row " + title, () -> {
            for (int i = 0; i < rv.getChildCount(); i++) {
                TextView tvTitle = rv.getChildAt(i).findViewById(R.id.tv_title);
                if (tvTitle != null && tvTitle.getText().toString().equals(title)) {
                    return rv.getChildAt(i);
                }
            }
            if (rv.canScrollVertically(1)) {
                rv.scrollBy(0, rv.getHeight() / 2);
            } else {
                rv.scrollToPosition(0);
            }
            return null;
        });
        click(row);
    }

    /** Picks the files by name in the picker that is showing; with several, ticks them and OKs. */
    protected void pick(Class<? extends DialogFragment> picker, File... files) {
        DialogFragment fragment = shown(picker);
        for (File file : files) {
            clickRow(fragment, file.getName());
        }
        if (files.length > 1) {
            done(fragment);
        }
        waitFor("pick", () -> !fragment.isAdded());
    }

    /** Moves the seek bar of the sheet on screen (ActionSheetSeekBar) to the progress and OKs it. */
    protected void sheetSeek(int progress) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        SeekBar seekBar = sheet.findViewById(R.id.seek_bar);
        seekBar.setProgress(progress);
        click(sheet.findViewById(R.id.bt_ok));
    }

    /**
     * Names the file in the save dialog, confirms it (OK, or "watch an ad and save" where the ad
     * gate shows), and returns the file it will be.
     */
    protected File save(String name, String extension) {
        DialogConfirmSaveFile fragment = shown(DialogConfirmSaveFile.class);
        EditText etName = view(fragment, R.id.et_name);
        etName.setText(name);
        View btWatchAd = view(fragment, R.id.bt_watch_ad);
        if (btWatchAd.getVisibility() == View.VISIBLE) {
            click(btWatchAd);
        } else {
            done(fragment);
        }
        return new File(FileController.getSavedLocation(activity), name + "." + extension);
    }

    /** Waits until the saved file opens in the media browser, and returns that file. */
    protected File browsed(File expected) {
        DialogMediaBrowser browser = shown(DialogMediaBrowser.class);
        TextView tvName = view(browser, R.id.tv_name);
        assertEquals(expected.getName(), tvName.getText().toString());
        assertTrue(expected + " was not written", expected.length() > 0);
        return expected;
    }

    // ---- what shows

    /** Waits until a fragment of the class is shown, in any fragment manager. */
    protected <T extends Fragment> T shown(Class<T> type) {
        return waitFor(type.getSimpleName(), () -> find(type));
    }

    protected <T extends Fragment> T find(Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded() && !fragment.isRemoving()) {
                return type.cast(fragment);
            }
            T child = find(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Every text in the windows on screen, to find a message that a popup shows. */
    protected String screenText() {
        StringBuilder text = new StringBuilder();
        for (View window : windows()) {
            collectText(window, text);
        }
        return text.toString();
    }

    /** The root views of the windows on screen, the newest last. */
    private static List<View> windows() {
        return ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
    }

    private static void collectText(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Waits until no progress popup shows: the work that it reports has ended. */
    protected void waitWhileBusy() {
        waitFor("the progress popup to close", () -> windows().stream().<View>map(window -> window.findViewById(R.id.progress_bar))
                .noneMatch(bar -> bar != null && bar.isShown()));
    }

    /** Waits until the message, formatted with the arguments, shows in a popup on screen. */
    protected void waitForMessage(int stringRes, Object... formatArgs) {
        String message = formatArgs.length == 0 ? activity.getString(stringRes) : activity.getString(stringRes, formatArgs);
        waitFor(message, () -> screenText().contains(message) ? true : null);
    }

    // ---- time

    /** Runs the main looper, its clock moving, until the background work it waits for is done. */
    protected void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until the supplier gives a value (other than false), up to two minutes. */
    protected <T> T waitFor(String what, Supplier<T> condition) {
        long deadline = System.currentTimeMillis() + 120_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    // ---- ffprobe

    /** The file's duration in seconds. */
    protected static double duration(File file) {
        return Double.parseDouble(probe(file, "format=duration").trim());
    }

    /** The codec types of its streams, e.g. "video,audio". */
    protected static String streams(File file) {
        return probe(file, "stream=codec_type").trim().replace("\n", ",");
    }

    /** The first video stream's "width,height". */
    protected static String size(File file) {
        return run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height", "-of", "csv=p=0",
                file.getPath()).trim();
    }

    /** The format ffprobe reads, e.g. "gif" or "mp3". */
    protected static String format(File file) {
        return probe(file, "format=format_name").trim();
    }

    /** The pitch of the first audio stream in Hz, from its rate of zero crossings: a pure tone gives its frequency. */
    protected static double tone(File file) {
        String rates = run("ffprobe", "-v", "error", "-f", "lavfi", "-i", "amovie=" + file.getPath() + ",aresample=8000,astats=metadata=1",
                "-show_entries", "frame_tags=lavfi.astats.1.Zero_crossings_rate", "-of", "csv=p=0").trim();
        return Double.parseDouble(rates.substring(rates.lastIndexOf('\n') + 1)) * 4000;
    }

    private static String probe(File file, String entries) {
        return run("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", file.getPath());
    }

    /** The frame at the second as raw RGB bytes, scaled to 32x24. */
    protected static byte[] frame(File file, double second) {
        return exec("ffmpeg", "-v", "error", "-ss", String.valueOf(second), "-i", file.getPath(), "-frames:v", "1", "-vf",
                "scale=32:24,format=rgb24", "-f", "rawvideo", "-");
    }

    /** How far apart two frames are: the mean difference of their bytes, 0 for the same picture. */
    protected static double difference(byte[] a, byte[] b) {
        assertEquals(a.length, b.length);
        long sum = 0;
        for (int i = 0; i < a.length; i++) {
            sum += Math.abs((a[i] & 0xff) - (b[i] & 0xff));
        }
        return (double) sum / a.length;
    }

    protected static String run(String... command) {
        return new String(exec(command), StandardCharsets.UTF_8);
    }

    private static byte[] exec(String... command) {
        try {
            Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            process.getOutputStream().close();
            byte[] output = process.getInputStream().readAllBytes();
            assertEquals(String.join(" ", command), 0, process.waitFor());
            return output;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
