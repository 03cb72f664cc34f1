/*
 * Stand-in for the Android FFmpeg library that ran the app's commands, which no registry here
 * serves. It runs Debian's ffmpeg (/usr/bin/ffmpeg, apt package ffmpeg) on a background thread
 * and reports through the app's OnHandleListener: begin, progress read from ffmpeg's own output,
 * and the end with ffmpeg's exit code.
 */
package ffmpegengine;

import com.pelvitec.videotrimmer.callback.OnHandleListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpegEngine {
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+:\\d+:\\d+\\.\\d+)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+:\\d+:\\d+\\.\\d+)");
    /**
     * One worker per engine, so the commands given to one engine run one after another.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ffmpeg");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Queues cmd, the ffmpeg arguments without the leading "ffmpeg". onEnd gets ffmpeg's exit code
     * (0 on success, -1 if it could not run, e.g. for a null command) and the command's last
     * argument, its output path.
     */
    public void execute(String[] cmd, OnHandleListener listener) {
        worker.execute(() -> run(cmd, listener));
    }

    private static void run(String[] cmd, OnHandleListener listener) {
        listener.onBegin();
        int resultCode = -1;
        if (cmd != null) {
            List<String> args = new ArrayList<>(Arrays.asList("/usr/bin/ffmpeg", "-nostdin", "-hide_banner", "-y"));
            args.addAll(Arrays.asList(cmd));
            try {
                Process process = new ProcessBuilder(args).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                readProgress(process.getErrorStream(), cmd, listener);
                resultCode = process.waitFor();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        listener.onEnd(resultCode, cmd == null ? null : cmd[cmd.length - 1]);
    }

    /**
     * Reads ffmpeg's log: the "Duration:" of each input, then the "time=" of its progress lines,
     * which end with '\r'. The whole length is the one the command sets with -t or -to (less
     * -ss), or else the first input's times its -stream_loop passes; a command that concatenates
     * its inputs takes their sum.
     */
    private static void readProgress(InputStream log, String[] cmd, OnHandleListener listener) throws IOException {
        long outputMs = -1;
        long startMs = 0;
        int passes = 1;
        boolean firstInput = true;
        boolean concat = false;
        for (int i = 0; i < cmd.length; i++) {
            String next = i + 1 < cmd.length ? cmd[i + 1] : "";
            if (cmd[i].equals("-i")) {
                firstInput = false;
            } else if (cmd[i].equals("-stream_loop") && firstInput) {
                passes = Integer.parseInt(next) + 1;
            } else if (cmd[i].equals("-ss")) {
                startMs = parseTime(next);
            } else if (cmd[i].equals("-t") && outputMs < 0) {
                outputMs = parseTime(next);
            } else if (cmd[i].equals("-to") && outputMs < 0) {
                outputMs = parseTime(next) - startMs;
            } else if (cmd[i].contains("concat=")) {
                concat = true;
            }
        }
        List<Long> inputsMs = new ArrayList<>();
        int lastPercent = -1;
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = log.read()) != -1) {
            if (c != '\r' && c != '\n') {
                line.append((char) c);
                continue;
            }
            String text = line.toString();
            line.setLength(0);
            Matcher duration = DURATION.matcher(text);
            if (duration.find()) {
                inputsMs.add(parseTime(duration.group(1)));
            }
            Matcher time = TIME.matcher(text);
            if (!time.find()) {
                continue;
            }
            long totalMs = outputMs;
            if (totalMs < 0 && !inputsMs.isEmpty()) {
                totalMs = concat ? inputsMs.stream().mapToLong(Long::longValue).sum() : inputsMs.get(0) * passes;
            }
            long doneMs = parseTime(time.group(1));
            int percent = totalMs > 0 ? (int) Math.min(100, doneMs * 100 / totalMs) : 0;
            if (percent != lastPercent) {
                lastPercent = percent;
                listener.onProgress(percent, (int) doneMs);
            }
        }
    }

    /**
     * Seconds ("2", "1.5") or [HH:]MM:SS[.fff] to milliseconds.
     */
    private static long parseTime(String time) {
        double seconds = 0;
        for (String part : time.trim().split(":")) {
            seconds = seconds * 60 + Double.parseDouble(part);
        }
        return Math.round(seconds * 1000);
    }
}
