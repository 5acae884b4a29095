/*
 * Adapts one object to many single-method callback interfaces. The constructor stores a kind and a
 * target. Each interface method casts the target to the type it needs, and where a method has
 * several behaviours it switches on kind to choose one. The kind numbering is separate for each
 * method, so the same number means different things in apply, runWithLabel or notifyState. Some
 * methods ignore kind entirely. A target that does not fit the chosen branch fails at its cast
 * with ClassCastException. Nothing is stored beyond the two final fields, so one instance can
 * serve repeated calls.
 */
package app.lambda;

import analytics.AnalyticsIds;

import android.content.Intent;
import android.media.MediaCodecInfo;
import android.os.SystemClock;
import android.util.Pair;

import androidx.lifecycle.Observer;

import async.CompletionListener;
import async.PendingTask;

import audio.AudioInput;

import base.Requires;

import bytes.ByteArrays;

import camera.CameraOptions;
import camera.CameraSession;
import camera.CaptureCallback;
import camera.CaptureCallbackTarget;
import camera.CaptureFailure;
import camera.ConfigOption;
import camera.FrameConsumer;
import camera.FrameData;
import camera.ImageFrame;
import camera.ImageQueue;

import camera2.CameraController;
import camera2.CameraRunnable;
import camera2.CameraStateRelay;
import camera2.CapturePipeline;
import camera2.ResultChecks;
import camera2.ResultWaiter;
import camera2.StoreQuery;
import camera2.ZslControl;

import cameraimpl.ImageAvailableListener;
import cameraimpl.ImageReaderSource;

import checks.ResultCheck;

import codec.CodecDescriptor;
import codec.CodecLookup;
import codec.CodecScorer;

import collect.ArrayBackedList;
import collect.Capacity;
import collect.FixedList;
import collect.ListCursor;
import collect.OrderRule;

import com.google.crypto.tink.shaded.protobuf.a1_2;
import com.dallevio.mellatix.data.MediaQuality$export$2$1$1;

import concurrent.AsyncTransform;
import concurrent.FutureUtils;

import cues.CueCollector;
import cues.CueGroup;
import cues.EncodedCue;

import defaults.Defaults;

import executors.CameraExecutors;

import extractor.AudioFrameInfo;
import extractor.FrameMapper;

import fetch.Fetcher;

import flash.FlashController;

import functions.Func1;

import futures.FutureCompleter;
import futures.Resolver;

import listenable.PendingResult;

import logging.CameraLog;

import media.PlaybackSettings;
import media.PlayerListener;
import media.StateSink;
import media.StateUpdate;
import media.TrackFormat;
import media.TrackInfo;
import media.TrackSet;

import messaging.BindRequest;
import messaging.ServiceBinding;
import messaging.WakefulIntents;

import pipeline.CaptureStage;

import player.CallbackTarget;
import player.StateCallback;

import preconditions.Checks;

import processing.ProcessingRunnable;
import processing.YuvReader;

import requests.RepeatingStartWaiter;

import result.ResultCallback;

import runtime.StateHolder;

import selection.SelectionParameters;
import selection.TrackInfoFactory;
import selection.TrackSelector;
import selection.VideoTrackInfo;

import session.ErrorSink;

import store.EventStore;
import store.EventStoreApi;

import surface.SettableSurface;
import surface.SurfaceOutputEntry;

import sync.GuardedSection;

import threads.Threads;

import time.TimeSource;

import transformer.ExportEvent;
import transformer.ExportJob;
import transformer.ExportListener;
import transformer.ExportReport;
import transformer.ExportRunner;
import transformer.ExportSession;
import transformer.MediaComposition;

import util.ListenerEvent;
import util.Logger;
import util.Platform;
import util.ValueCallback;

import work.IndexedRunnable;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.regex.Pattern;

// Shared callback implementation; kind selects which behaviour runs on target.
public final class Dispatcher implements ResultCallback, Resolver, Observer, FrameConsumer, CaptureCallbackTarget, ListenerEvent, ValueCallback, CodecScorer, TrackInfoFactory, FrameMapper, GuardedSection, CallbackTarget, StateCallback, CompletionListener, AsyncTransform, ImageAvailableListener {
    /**
     * apply, runWithLabel, handleEvent, handleResult, notifyState, onImageAvailable and onRelease
     * each switch on this with their own numbers. Values a method does not list take that method's
     * default branch.
     */
    public final int kind;
    /**
     * The bound receiver or data; each method casts it to the type its branch expects.
     */
    public final Object target;

    public Dispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final PendingResult apply(Object arg) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0: {
                FlashController controller = (FlashController) obj;
                Boolean enabled = (Boolean) arg;
                // Anything but Boolean.TRUE, null included, short-circuits to an already completed
                // future holding null.
                if (!Boolean.TRUE.equals(enabled)) {
                    return FutureUtils.immediate(null);
                }
                ResultCheck check = new ResultCheck(0);
                Set states = ResultChecks.STATES;
                new ResultWaiter(0L, check);
                throw null;
            }
            case 1: {
                CapturePipeline pipeline = (CapturePipeline) obj;
                Void result = (Void) arg;
                int mode = CapturePipeline.MODE;
                ResultCheck check = new ResultCheck(1);
                long timeout = CapturePipeline.TIMEOUT;
                Set states = ResultChecks.STATES;
                new ResultWaiter(timeout, check);
                throw null;
            }
            default: {
                CameraSession willDrawLatch = (CameraSession) obj;
                Void it2 = (Void) arg;
                Defaults defaults = Defaults.INSTANCE;
                return willDrawLatch.closeFuture;
            }
        }
    }

    @Override
    public final long clampToTrack(long timeUs) {
        AudioFrameInfo sliding = (AudioFrameInfo) this.target;
        long adjusted = (timeUs * sliding.frameRate) / 1000000L;
        return Platform.clamp(adjusted, 0L, sliding.frameCount - 1L);
    }

    @Override
    public final void accept(Object value) {
        Object current = ((StateHolder) this.target).getValue();
        ((Func1) current).invoke(value);
    }

    @Override
    public final String runWithLabel(FutureCompleter config) {
        switch (this.kind) {
            case 1: {
                CameraController controller = (CameraController) this.target;
                CameraRunnable task = new CameraRunnable(controller, 1, config);
                // The runnable carries the completer, so the future finishes when the controller's
                // executor runs the task, not when this method returns.
                controller.executor.execute(task);
                return "updateSessionConfigAsync";
            }
            case 3: {
                throw null;
            }
            case 4: {
                ResultWaiter waiter = (ResultWaiter) this.target;
                // Stored for the waiter to complete later; nothing in this method completes it.
                waiter.completer = config;
                return "waitFor3AResult";
            }
            case 5: {
                throw null;
            }
            case 6: {
                RepeatingStartWaiter waiter = (RepeatingStartWaiter) this.target;
                waiter.completer = config;
                return "WaitForRepeatingRequestStart[" + waiter + "]";
            }
            case 9: {
                Fetcher fetcher = (Fetcher) this.target;
                // The fetch runs on the IO executor, and the completer travels with the runnable.
                CameraExecutors.ioExecutor().execute(new CameraRunnable(fetcher, 20, config));
                // The uptime in the label tells apart repeated fetches by the same fetcher.
                return fetcher + " [fetch@" + SystemClock.uptimeMillis() + "]";
            }
            case 10: {
                PendingResult pendingResult = (PendingResult) this.target;
                // Links pendingResult's outcome to the completer through FutureUtils.propagate on
                // the direct executor; the completer is not completed here directly.
                FutureUtils.propagate(false, pendingResult, config, CameraExecutors.directExecutor());
                return "nonCancellationPropagating[" + pendingResult + "]";
            }
            case 11: {
                SettableSurface surface = (SettableSurface) this.target;
                // Kept on the surface so the surface can complete its own future later.
                surface.completer = config;
                return "SettableFuture hashCode: " + surface.hashCode();
            }
            case 12: {
                ((SurfaceOutputEntry) this.target).closeCompleter = config;
                return "SurfaceOutputImpl close future complete";
            }
            default: {
                AudioInput audioInput = (AudioInput) this.target;
                // Release runs on the audio input's own executor with the completer, so the
                // returned future completes on that executor.
                audioInput.executor.execute(new ProcessingRunnable(audioInput, 4, config));
                return "AudioSource-release";
            }
        }
    }

    @Override
    public final Object getCurrentIndex() {
        EventStore scene = (EventStore) (EventStoreApi) this.target;
        long elapsed = ((TimeSource) scene.clock).currentTime() - scene.config.maxAge;
        return ((Integer) scene.inTransaction(new StoreQuery(scene, elapsed, 1))).intValue();
    }

    @Override
    public final void handleEvent(Object value) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 20: {
                // The stored Throwable is cast to Exception before reaching the sink, so only
                // Exception subclasses get through this branch.
                Throwable error = (Throwable) obj;
                ((ErrorSink) value).onError((Exception) error);
                return;
            }
            case 25: {
                CueCollector collector = (CueCollector) obj;
                CueGroup group = (CueGroup) value;
                long time = group.time;
                // The group's cues and duration are encoded into bytes, and the group's time stays
                // alongside them in the EncodedCue.
                byte[] encoded = ByteArrays.encode(group.cues, group.duration);
                EncodedCue cue = new EncodedCue(time, encoded);
                // Each cue is added to pending whether or not it is emitted below.
                collector.pending.add(cue);
                long startTime = collector.startTime;
                // Emits when startTime still holds the sentinel compared here, or when the group
                // is at or after startTime. Example: with startTime 5,000,000, a group at
                // 4,000,000 goes only into pending, while a group at 5,000,000 is also emitted.
                if (startTime == -9223372036854775807L || group.time >= startTime) {
                    collector.emit(cue);
                }
                return;
            }
            default: {
                ((ExportSession) obj).handle((ExportEvent) value);
                return;
            }
        }
    }

    @Override
    public final void handleResult(Object arg) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 17: {
                PlaybackSettings settings = (PlaybackSettings) obj;
                PlayerListener listener = (PlayerListener) arg;
                int first = AnalyticsIds.FIRST;
                listener.onSettingsChanged(settings);
                return;
            }
            case 18: {
                TrackInfo info = (TrackInfo) obj;
                ((PlayerListener) arg).onTrackInfoChanged(info);
                return;
            }
            default: {
                ExportJob callAdapter = (ExportJob) obj;
                ExportListener body = (ExportListener) arg;
                MediaComposition composition = callAdapter.composition;
                // The report is built from the job's builder at the moment of delivery, so it
                // reflects what the builder holds when this runs.
                ExportReport report = callAdapter.reportBuilder.build();
                ((MediaQuality$export$2$1$1) body).onCompleted(composition, report);
                return;
            }
        }
    }

    @Override
    public final void notifyState(StateUpdate state) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0: {
                ((StateSink) obj).onState(state);
                return;
            }
            case 1: {
                ((StateSink) obj).onState(state);
                return;
            }
            case 2: {
                ((StateSink) obj).onState(state);
                return;
            }
            default: {
                ExportRunner runner = (ExportRunner) ((android.support.v4.media.d_2) obj).Y;
                IndexedRunnable task = new IndexedRunnable(runner, 13, state);
                runner.executor.execute(task);
                return;
            }
        }
    }

    @Override
    public final void onImageAvailable(ImageReaderSource imageProxy) {
        try {
            switch (this.kind) {
                case 0: {
                    ZslControl zslControl = (ZslControl) this.target;
                    try {
                        // Only the newest image is taken, and when none is ready nothing is
                        // queued. An IllegalStateException from the reader is logged and not
                        // propagated.
                        ImageFrame image = imageProxy.acquireLatestImage();
                        if (image != null) {
                            zslControl.imageBuffer.enqueue(image);
                        }
                    } catch (IllegalStateException imageProxy2) {
                        CameraLog.warn("ZslControlImpl",
                                "Failed to acquire latest image IllegalStateException = " + imageProxy2.getMessage());
                    }
                    return;
                }
                case 1: {
                    ImageQueue imageQueue = (ImageQueue) this.target;
                    // The counter is raised under the queue's lock, and process is then called
                    // outside the lock.
                    synchronized (imageQueue.lock) {
                        imageQueue.pendingCount++;
                    }
                    imageQueue.process(imageProxy);
                    return;
                }
                default: {
                    CaptureStage stage = (CaptureStage) this.target;
                    try {
                        AutoCloseable imageProxy5 = imageProxy.acquireLatestImage();
                        if (imageProxy5 != null) {
                            Threads.checkMainThread();
                            Requires.nonNull(stage.inputEdge);
                            CameraLog.debug("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: " + imageProxy5);
                            // Any image acquired here is not expected by this stage, so it is
                            // closed at once. The main-thread and input-edge checks run before it
                            // is closed.
                            imageProxy5.close();
                        } else {
                            new CaptureFailure("Failed to acquire latest image", null);
                            Threads.checkMainThread();
                            Requires.nonNull(stage.inputEdge);
                        }
                    } catch (IllegalStateException imageProxy6) {
                        new CaptureFailure("Failed to acquire latest image", imageProxy6);
                        Threads.checkMainThread();
                        Requires.nonNull(stage.inputEdge);
                    }
                    return;
                }
            }
        } catch (Throwable th) {
            // AutoCloseable.close declares Exception, so every Throwable is caught here and
            // rethrown unchanged through rethrowUnchecked instead of being wrapped.
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public final void forwardFrame(FrameData frame) {
        FrameConsumer repeating = (FrameConsumer) this.target;
        ConfigOption option = CameraOptions.DEFAULT_OPTION;
        // Passes the frame unchanged to the target FrameConsumer.
        repeating.forwardFrame(frame);
    }

    @Override
    public final int checkCodecSupport(Object arg) {
        TrackFormat format = (TrackFormat) this.target;
        CodecDescriptor decoderInfo = (CodecDescriptor) arg;
        Pattern profilePattern = CodecLookup.PROFILE_PATTERN;
        String mimeType = format.sampleMimeType;
        String codecType = decoderInfo.mimeType;
        boolean equal = codecType.equals(mimeType);
        int flag = 0;
        // If neither MIME type matches, flag stays 0 and nothing is logged.
        if (equal || codecType.equals(CodecLookup.alternativeMimeType(format))) {
            Pair pair = CodecLookup.profileAndLevel(format);
            supported: {
                if (pair != null) {
                    int profile = (Integer) pair.first;
                    int formatLevel = ((Integer) pair.second).intValue();
                    boolean dolbyVision = "video/dolby-vision".equals(format.sampleMimeType);
                    // Starts at 8 and is replaced only in the VP9 fallback below.
                    int level = 8;
                    // For the dolby-vision MIME type, the profile compared below becomes 8 for an
                    // AVC decoder or 2 for an HEVC decoder.
                    if (dolbyVision) {
                        if ("video/avc".equals(codecType)) {
                            profile = 8;
                        } else if ("video/hevc".equals(codecType)) {
                            profile = 2;
                        }
                    }
                    if (decoderInfo.isVideo || profile == 42) {
                        MediaCodecInfo.CodecCapabilities c = decoderInfo.capabilities;
                        MediaCodecInfo.CodecProfileLevel[] profileLevels;
                        // A missing capabilities object or profile list counts as empty. With an
                        // empty list the result is 0, unless the VP9 fallback below adds an entry.
                        if (c == null || (profileLevels = c.profileLevels) == null) {
                            profileLevels = new MediaCodecInfo.CodecProfileLevel[0];
                        }
                        // Without reported profile levels, a VP9 level is derived from the maximum bitrate.
                        if (Platform.SDK_INT <= 23 && "video/x-vnd.on2.vp9".equals(codecType) && profileLevels.length == 0) {
                            MediaCodecInfo.VideoCapabilities video;
                            int bitrate;
                            if (c != null && (video = c.getVideoCapabilities()) != null) {
                                bitrate = (Integer) video.getBitrateRange().getUpper();
                            } else {
                                bitrate = 0;
                            }
                            // Example: an upper bitrate of 65,000,000 gives level 256. No
                            // capabilities means a bitrate of 0, which gives level 1. From
                            // 3,600,000 up to 7,199,999 no branch matches, so level keeps its
                            // starting value of 8.
                            if (bitrate >= 180000000) {
                                level = 1024;
                            } else if (bitrate >= 120000000) {
                                level = 512;
                            } else if (bitrate >= 60000000) {
                                level = 256;
                            } else if (bitrate >= 30000000) {
                                level = 128;
                            } else if (bitrate >= 18000000) {
                                level = 64;
                            } else if (bitrate >= 12000000) {
                                level = 32;
                            } else if (bitrate >= 7200000) {
                                level = 16;
                            } else if (bitrate < 3600000) {
                                level = bitrate >= 1800000 ? 4 : bitrate >= 800000 ? 2 : 1;
                            }
                            MediaCodecInfo.CodecProfileLevel codecProfileLevel = new MediaCodecInfo.CodecProfileLevel();
                            // The built entry has profile 1, so it can match only a format whose
                            // profile is 1.
                            codecProfileLevel.profile = 1;
                            codecProfileLevel.level = level;
                            profileLevels = new MediaCodecInfo.CodecProfileLevel[]{codecProfileLevel};
                        }
                        int length = profileLevels.length;
                        // Any entry with an equal profile and at least the format's level means
                        // support.
                        for (int index = 0; index < length; index++) {
                            if (profileLevels[index].profile == profile && profileLevels[index].level >= formatLevel) {
                                // An HEVC match with profile 2 counts only on devices whose name
                                // is neither of the two listed. On those two devices the loop
                                // keeps searching, and with no other accepted entry the result is
                                // 0.
                                if (!"video/hevc".equals(codecType) || 2 != profile) {
                                    break supported;
                                }
                                String hardwareId = Platform.DEVICE;
                                if (!"sailfish".equals(hardwareId) && !"marlin".equals(hardwareId)) {
                                    break supported;
                                }
                            }
                        }
                        // Reached when no entry matched. It logs the format's codecs, the
                        // decoder's MIME type and name, and device info, then returns 0.
                        StringBuilder message = a1_2.x("NoSupport [",
                                "codec.profileLevel, " + format.codecs + ", " + decoderInfo.codecMimeType, "] [");
                        a1_2.F(message, decoderInfo.name, ", ", codecType, "] [");
                        Logger.debug("MediaCodecInfo", message.append(Platform.DEVICE_INFO).append("]").toString());
                        return flag;
                    }
                }
            }
            // Reached when the MIME type matched and the profile check either passed, was skipped,
            // or broke out on a match.
            flag = 1;
        }
        return flag;
    }

    @Override
    public final ArrayBackedList buildSampleQueues(int trackType, TrackSet renderer, int[] bufferedDurationUs) {
        SelectionParameters dependencies = (SelectionParameters) this.target;
        OrderRule order = TrackSelector.FORMAT_ORDER;
        ListCursor cursor = FixedList.EMPTY_CURSOR;
        Checks.nonNegative(4, "initialCapacity");
        // Starts with 4 slots. When a fifth item arrives, Capacity.expand picks the new length and
        // the array is copied into it.
        Object[] objArr = new Object[4];
        int rendererIndex = 0;
        int index = 0;
        while (rendererIndex < renderer.length) {
            VideoTrackInfo trackInfo = new VideoTrackInfo(trackType, renderer, rendererIndex, dependencies, bufferedDurationUs[rendererIndex]);
            int nextIndex = index + 1;
            if (objArr.length < nextIndex) {
                objArr = Arrays.copyOf(objArr, Capacity.expand(objArr.length, nextIndex));
            } else if (0 != 0) {
                objArr = (Object[]) objArr.clone();
            }
            int index2 = index + 1;
            objArr[index] = trackInfo;
            rendererIndex++;
            index = index2;
        }
        // index is passed as the element count, so spare capacity left by growth is not part of
        // the result; with zero renderers the result is empty.
        return FixedList.fromArray(index, objArr);
    }

    @Override
    public final void setCaptureCallback(CaptureCallback callback) {
        YuvReader readYuv = (YuvReader) this.target;
        // Replaces the reader's callback, so the last call wins.
        readYuv.captureCallback = callback;
    }

    @Override
    public final void onRelease(PendingTask surface) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0: {
                WakefulIntents.complete((Intent) obj);
                break;
            }
            case 1: {
                BindRequest apiKeyDelegate = (BindRequest) obj;
                int i2 = ServiceBinding.ID;
                apiKeyDelegate.completion.setResult(null);
                break;
            }
            default: {
                ScheduledFuture future = (ScheduledFuture) obj;
                // Passing false lets a task that is already running finish instead of being
                // interrupted.
                future.cancel(false);
            }
        }
    }

    @Override
    public final void onChanged(Object request) {
        CameraStateRelay sessionCompleter = (CameraStateRelay) this.target;
        // Every observed value is posted to the relay unchanged.
        sessionCompleter.post(request);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable, checked or not, leaves here unchanged. The
        // RuntimeException return type lets callers write throw, which tells the compiler that
        // execution stops there.
        throw (T) thrown;
    }
}
