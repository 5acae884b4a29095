/*
 * Records microphone audio into a temporary .m4a file in the app cache directory, samples input
 * levels while recording, and turns those samples into a fixed 48-point waveform on stop. A
 * non-null recorder field marks an active session. start sets the recorder together with the file,
 * the start time and a cleared level list. stop and cancel clear the recorder and release it. stop
 * returns null and deletes the file when the clip is shorter than 700 ms or stopping fails.
 */
package com.dallevio.mellatix.data;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

import kotlin.ResultKt;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class VoiceRecorder {
    public static final int $stable = 8;
    private final Context context;
    private File file;
    /**
     * Gains one entry per sampleLevel call during a session and is cleared only when a new
     * recording starts.
     */
    private final List<Integer> levels;
    private MediaRecorder recorder;
    /**
     * Wall-clock start time, meaningful only while recorder is non-null.
     */
    private long startedAt;

    public VoiceRecorder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.levels = new ArrayList<>();
    }

    /** Stops the current recording, if any, and deletes its file. */
    public final void cancel() {
        MediaRecorder recorder = this.recorder;
        if (recorder != null) {
            // stop can throw, for example when almost nothing was recorded. The failure is dropped
            // so that release still runs.
            try {
                recorder.stop();
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }
            recorder.release();
        }
        this.recorder = null;
        File file = this.file;
        if (file != null) {
            file.delete();
        }
    }

    public final long getElapsedMillis() {
        if (this.recorder != null) {
            return System.currentTimeMillis() - this.startedAt;
        }
        return 0L;
    }

    public final boolean isRecording() {
        return this.recorder != null;
    }

    /** Samples the current input amplitude as a level from 0 to 100 and keeps it for the waveform. */
    public final int sampleLevel() {
        MediaRecorder recorder = this.recorder;
        if (recorder != null) {
            // getMaxAmplitude gives the peak since its previous call, from 0 to 32767, and the
            // square root lifts quiet input. Amplitude 8192 gives sqrt(0.25) = 0.5, so level 50.
            // Full scale gives 100.
            int level = RangesKt.coerceIn(MathKt.roundToInt(Math.sqrt(recorder.getMaxAmplitude() / 32767.0) * 100), 0, 100);
            this.levels.add(level);
            return level;
        }
        // Without an active recording, no level is added to the list.
        return 0;
    }

    public final void start() throws IOException {
        File outputFile = File.createTempFile("voice", ".m4a", this.context.getCacheDir());
        MediaRecorder recorder;
        // On API 31 and later the constructor takes a Context; below that the no-argument form is
        // used.
        if (Build.VERSION.SDK_INT >= 31) {
            recorder = new MediaRecorder(this.context);
        } else {
            recorder = new MediaRecorder();
        }
        // MPEG_4 with AAC matches the .m4a name. The output is mono, 24 kHz, 32 kbit/s.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(24000);
            recorder.setAudioEncodingBitRate(32000);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Throwable e) {
            recorder.release();
            outputFile.delete();
            throw e;
        }
        // Fields are assigned only after start succeeds, so a failed start leaves them as they
        // were.
        this.recorder = recorder;
        this.file = outputFile;
        this.startedAt = System.currentTimeMillis();
        this.levels.clear();
    }

    public final Recording stop() {
        MediaRecorder recorder = this.recorder;
        if (recorder == null) {
            return null;
        }
        // Read before recorder is cleared, because getElapsedMillis returns 0 once recorder is
        // null.
        int elapsedMillis = (int) getElapsedMillis();
        this.recorder = null;
        Object result;
        try {
            recorder.stop();
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        boolean stopped = !(result instanceof kotlin.Result.Failure);
        recorder.release();
        File file = this.file;
        this.file = null;
        if (file == null) {
            return null;
        }
        // A failed stop or a short clip is discarded. For example, a 650 ms clip returns null and
        // its file is deleted.
        if (!stopped || elapsedMillis < 700) {
            file.delete();
            return null;
        }
        // Reduce the sampled levels to 48 buckets for the waveform.
        ArrayList<Integer> values = new ArrayList<>(48);
        for (int i = 0; i < 48; i++) {
            Integer level;
            List<Integer> list = this.levels;
            if (list.isEmpty()) {
                level = Integer.valueOf(0);
            } else {
                // Bucket i covers indices from size*i/48 up to size*(i+1)/48 and keeps the peak in
                // that range. With 96 samples each bucket takes 2. With 10 samples, buckets 0 to 4
                // all widen to [0,1), so the first sample repeats.
                int from = list.size() * i / 48;
                int next = i + 1;
                int to = list.size() * next / 48;
                if (to <= from) {
                    to = from + 1;
                }
                if (to > list.size()) {
                    to = list.size();
                }
                level = (Integer) CollectionsKt.maxOrNull(list.subList(from, to));
            }
            // An empty level list, for example one with no sampleLevel calls, yields 48 zeros.
            values.add(level != null ? level.intValue() : 0);
        }
        return new Recording(file, elapsedMillis, values);
    }
}
