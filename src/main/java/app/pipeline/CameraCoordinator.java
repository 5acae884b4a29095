/*
 * Acts as a multi-purpose holder whose five public Object fields are read differently by each
 * group of methods. In the camera-registry role (built with kind 2), state is the monitor, lock
 * maps CameraKey to BoundCamera, cache maps each OwnerObserver to its set of CameraKeys, and queue
 * is a stack of lifecycle owners with the active one on top. Every registry method synchronizes on
 * state. The build methods treat the fields as builder slots for output, account and audio
 * settings. The hub methods use lock as a Lock guarding the connection state held in queue, and
 * sendEvent reads transport settings to schedule an encoded report.
 */
package app.pipeline;

import android.accounts.Account;
import android.util.Range;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.microsoft.signalr.HubConnectionState;
import com.microsoft.signalr.r_2;

import adapter.BindException;
import adapter.CameraId;
import adapter.UseCaseAdapter;

import auth.ClientConfig;

import binding.BoundCamera;
import binding.CameraKey;
import binding.OwnerObserver;

import camera.DynamicRange;
import camera.SafeImageReader;
import camera.ViewPort;

import clock.Clock;

import collection.ScopeSet;

import common.Values;

import encoders.ReportEncoders;

import encoding.StreamEncoder;

import events.Encoding;
import events.Event;
import events.Priority;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

import listeners.SendCallback;

import logging.HubLogger;

import output.ConfiguredSurface;
import output.OutputConfig;

import reports.Report;

import scheduling.Scheduler;

import shared.EventBuilder;
import shared.OperatingConfig;

import signin.SignInConfig;

import support.Preconditions;

import tasks.ScheduleTask;

import threading.ThreadChecks;

import transform.Transformer;

import transport.DeliveryContext;
import transport.EncodedPayload;
import transport.EventSender;
import transport.PendingEvent;
import transport.TransportEngine;

import video.AudioSettings;

/**
 * Five untyped slots whose meaning depends on the role the instance is used in
 * (camera registry, builders, hub connection state, event sending).
 */
public final class CameraCoordinator {

    public Object state;
    public Object lock;
    public Object cache;
    public Object queue;
    public Object config;

    /**
     * Kind picks which fields start filled. Kind 2 prepares the registry with a fresh monitor, two
     * hash maps and an empty deque. Kind 8 presets config to SignInConfig.DEFAULT. Kinds 1, 3, 5,
     * 7 and 9 leave every field null, and any other kind puts an empty HashSet in state and leaves
     * lock null.
     */
    public CameraCoordinator(int kind) {
        switch (kind) {
            case 1: {
                return;
            }
            case 2: {
                state = new Object();
                lock = new HashMap<>();
                cache = new HashMap<>();
                queue = new ArrayDeque<>();
                return;
            }
            case 3: {
                return;
            }
            case 8: {
                config = SignInConfig.DEFAULT;
                return;
            }
            default: {
                state = new HashSet<>();
                lock = null;
                return;
            }

            case 5:
            case 9:
                return;
            case 7:
                break;
        }
    }

    /**
     * Stores the five values as given, with no checks. Each method later casts the slots to the
     * types its role expects, so a wrong type surfaces as a ClassCastException at that call.
     */
    public CameraCoordinator(Object state, Object lock, Object cache, Object queue, Object config) {
        super();
        this.state = state;
        this.lock = lock;
        this.cache = cache;
        this.queue = queue;
        this.config = config;
    }

    /**
     * Makes the owner the active one, but only if at least one of its cameras has use cases;
     * otherwise nothing happens. An empty stack simply receives the owner. When config is absent
     * or not mode 2 and another owner is on top, that owner's cameras are suspended and this owner
     * is moved to the top. Removing it before pushing keeps the owner from appearing twice.
     */
    public final void activate(LifecycleOwner camera) {
        synchronized (state) {
            if (this.hasUseCases(camera)) {
                if (((ArrayDeque) this.queue).isEmpty()) {
                    ((ArrayDeque) this.queue).push(camera);
                } else {
                    Object current = this.config;
                    // in mode 2 the previously active owner is left running
                    if ((OperatingConfig) current == null || ((OperatingConfig) current).mode != 2) {
                        LifecycleOwner lifecycleOwner = (LifecycleOwner) ((ArrayDeque) this.queue).peek();
                        // If the owner is already on top, there is nothing to swap; unbinding here
                        // would suspend the very cameras that are about to be resumed.
                        if (!camera.equals(lifecycleOwner)) {
                            this.unbind(lifecycleOwner);
                            ((ArrayDeque) this.queue).remove(camera);
                            ((ArrayDeque) this.queue).push(camera);
                        }
                    }
                }
                this.resumeUseCases(camera);
                return;
            }
        }
    }

    /**
     * Unsuspends each camera of the owner that holds use cases, while cameras without use cases
     * stay suspended. The observer is not checked for null here, so the owner is expected to be
     * registered already.
     */
    public final void resumeUseCases(LifecycleOwner lifecycleOwner) {
        synchronized (state) {
            OwnerObserver key = this.findCameraKey(lifecycleOwner);
            for (CameraKey cameraKey : (Set<CameraKey>) ((Map) this.cache).get(key)) {
                BoundCamera camera = (BoundCamera) ((Map) this.lock).get(cameraKey);
                if (!camera.getUseCases().isEmpty()) {
                    camera.unsuspend();
                }
            }
        }
    }

    /**
     * Suspends every camera registered for the owner, with or without use cases, and ignores an
     * owner that has no observer. It leaves the active-owner stack alone, so callers such as
     * activate and unregister adjust that stack themselves.
     */
    public final void unbind(LifecycleOwner lifecycleOwner) {
        synchronized (state) {
            OwnerObserver key = this.findCameraKey(lifecycleOwner);
            if (key != null) {
                for (CameraKey cameraKey : (Set<CameraKey>) ((Map) this.cache).get(key)) {
                    BoundCamera camera = (BoundCamera) ((Map) this.lock).get(cameraKey);
                    camera.suspend();
                }
                return;
            }
        }
    }

    /**
     * Binds use cases to one camera and rejects an empty use-case list. The OperatingConfig is
     * stored first, so both the mode test below and the nested activate call see the new value.
     */
    public final void configure(BoundCamera camera, ViewPort viewPort, List effects, List useCases, OperatingConfig operatingConfig) {
        synchronized (this.state) {
            Preconditions.checkArgument(!useCases.isEmpty());
            this.config = operatingConfig;
            LifecycleOwner owner;
            // The owner is read under the camera's own lock while the registry monitor is held;
            // register takes the two monitors in the same order.
            synchronized (camera.lock) {
                owner = camera.owner;
            }
            OwnerObserver key = this.findCameraKey(owner);
            Set keys = (Set) ((Map) this.cache).get(key);
            Object current = this.config;
            // Outside mode 2, at most one camera per owner may hold use cases. Any other camera of
            // the same owner that already has use cases therefore aborts the call before anything
            // is bound.
            if ((OperatingConfig) current == null || ((OperatingConfig) current).mode != 2) {
                for (CameraKey cameraKey : (Set<CameraKey>) keys) {
                    BoundCamera other = (BoundCamera) ((Map) this.lock).get(cameraKey);
                    if (!other.equals(camera) && !other.getUseCases().isEmpty()) {
                        throw new IllegalArgumentException("Multiple LifecycleCameras with use cases are registered to the same LifecycleOwner.");
                    }
                }
            }
            try {
                UseCaseAdapter adapter = camera.adapter;
                synchronized (adapter.lock) {
                    adapter.viewPort = viewPort;
                }
                UseCaseAdapter effectsAdapter = camera.adapter;
                synchronized (effectsAdapter.lock) {
                    effectsAdapter.effects = effects;
                }
                camera.bind(useCases);
            } catch (BindException e) {
                throw new IllegalArgumentException(e.getMessage());
            }
            // isAtLeast(STARTED) holds for both STARTED and RESUMED, so an owner that is already
            // visible gets activated at once instead of waiting for its next lifecycle event.
            if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                this.activate(owner);
            }
        }
    }

    /**
     * In the builder role, state is the surface, lock the shared-surface list, queue the group id
     * and config the dynamic range, while cache is an optional String that is never checked. Each
     * missing required slot adds its name to the message. For example, null lock and config give
     * "Missing required properties: sharedSurfaces dynamicRange".
     */
    public final OutputConfig buildSurfaceConfig() {
        final StringBuilder sb = new StringBuilder();
        if (this.state == null) {
            sb.append(" surface");
        }
        if (this.lock == null) {
            sb.append(" sharedSurfaces");
        }
        if (this.queue == null) {
            sb.append(" surfaceGroupId");
        }
        if (this.config == null) {
            sb.append(" dynamicRange");
        }
        if (sb.toString().isEmpty()) {
            OutputConfig outputConfig = new OutputConfig((ConfiguredSurface) this.state, (List) this.lock, (String) this.cache, (Integer) this.queue, (DynamicRange) this.config);
            return outputConfig;
        }
        throw new IllegalStateException("Missing required properties:" + sb.toString());
    }

    /**
     * In this role the slots hold the account, scope set, two strings and sign-in config. Nothing
     * is checked, so any slot may reach ClientConfig as null; kind 8 presets only config.
     */
    public final ClientConfig buildAccountInfo() {
        return new ClientConfig((Account) this.state, (ScopeSet) this.lock, (String) this.cache, (String) this.queue, (SignInConfig) this.config);
    }

    /**
     * In this role, state is the bitrate range, lock the source format, cache the source, queue
     * the sample-rate range and config the channel count. All five slots are required, and missing
     * names are listed in field order. For example, only queue being null yields "Missing required
     * properties: sampleRate".
     */
    public final AudioSettings buildAudioConfig() {
        final StringBuilder sb = new StringBuilder();
        if (this.state == null) {
            sb.append(" bitrate");
        }
        if (this.lock == null) {
            sb.append(" sourceFormat");
        }
        if (this.cache == null) {
            sb.append(" source");
        }
        if (this.queue == null) {
            sb.append(" sampleRate");
        }
        if (this.config == null) {
            sb.append(" channelCount");
        }
        if (sb.toString().isEmpty()) {
            AudioSettings audioSettings = new AudioSettings((Range) this.state, (Integer) this.lock, (Integer) this.cache, (Range) this.queue, (Integer) this.config);
            return audioSettings;
        }
        throw new IllegalStateException("Missing required properties:" + sb.toString());
    }

    /**
     * In the hub role, state is the logger, lock guards the state and queue holds the current
     * HubConnectionState. This method forces DISCONNECTED from whatever state is current, logging
     * the old and new values, without the from-state check that changeState makes.
     */
    public final void disconnect() {
        HubConnectionState disconnected = HubConnectionState.DISCONNECTED;
        ((Lock) this.lock).lock();
        try {
            ((HubLogger) this.state).debug((HubConnectionState) this.queue, disconnected, "The HubConnection is transitioning from the {} state to the {} state.");
            this.queue = disconnected;
        } finally {
            ((Lock) this.lock).unlock();
        }
    }

    /**
     * Acts as a compare-and-set under the lock: the state moves to the new value only if it
     * currently equals from. On a mismatch the logger is told, a RuntimeException naming all three
     * states is thrown and the state stays unchanged. The finally block releases the lock on both
     * paths.
     */
    public final void changeState(HubConnectionState from, HubConnectionState to) {
        ((Lock) this.lock).lock();
        try {
            ((HubLogger) this.state).debug(from, to, "The HubConnection is attempting to transition from the {} state to the {} state.");
            Object current = this.queue;
            if ((HubConnectionState) current != from) {
                ((HubLogger) this.state).reportStateMismatch(from, to, (HubConnectionState) current);
                throw new RuntimeException(String.format("The HubConnection failed to transition from the '%s' state to the '%s' state because it was actually in the '%s' state.",
                        from, to, (HubConnectionState) this.queue));
            }
            this.queue = to;
        } finally {
            ((Lock) this.lock).unlock();
        }
    }

    /**
     * Reads cache without taking the lock. With allowInactive true, a null connection is returned
     * as null; with false, it throws. A null Boolean argument fails on unboxing.
     */
    public final r_2 peekConnection(Boolean allowInactive) {
        if (!allowInactive && (r_2) this.cache == null) {
            throw new RuntimeException("Connection is not active.");
        }
        return (r_2) this.cache;
    }

    /**
     * In the image-reader role, cache holds the reader. Capacity is the reader's maximum image
     * count minus the images it counts as acquired, read under the reader's lock. For example, a
     * maximum of 4 with 3 acquired leaves 1. The call must pass the ThreadChecks thread check, and
     * the reader must already be set.
     */
    public final int getRemainingCapacity() {
        ThreadChecks.assertThread();
        Preconditions.checkState("The ImageReader is not initialized.", (SafeImageReader) this.cache != null);
        SafeImageReader reader = (SafeImageReader) this.cache;
        synchronized (reader.lock) {
            return reader.delegate.getMaxImages() - reader.acquiredCount;
        }
    }

    /**
     * Makes the same null check as peekConnection with allowInactive false, but reads cache while
     * holding the lock, so it sees values written by other holders of that lock.
     */
    public final r_2 getConnection() {
        ((Lock) this.lock).lock();
        try {
            Object current = this.cache;
            if ((r_2) current == null) {
                throw new RuntimeException("Connection is not active.");
            }
            return (r_2) current;
        } finally {
            ((Lock) this.lock).unlock();
        }
    }

    /**
     * Searches the observers linearly and returns null for an owner with none. Since register
     * creates at most one observer per owner, the first match is the only one.
     */
    public final OwnerObserver findCameraKey(LifecycleOwner lifecycleOwner) {
        synchronized (this.state) {
            for (Object candidate : ((Map) this.cache).keySet()) {
                OwnerObserver key = (OwnerObserver) candidate;
                if (lifecycleOwner.equals(key.owner)) {
                    return key;
                }
            }
            return null;
        }
    }

    /**
     * Returns true as soon as any camera of the owner has a non-empty use-case list. It returns
     * false for an unregistered owner or for one whose cameras all have empty lists.
     */
    public final boolean hasUseCases(LifecycleOwner lifecycleOwner) {
        synchronized (this.state) {
            OwnerObserver key = this.findCameraKey(lifecycleOwner);
            if (key != null) {
                for (CameraKey cameraKey : (Set<CameraKey>) ((Map) this.cache).get(key)) {
                    BoundCamera camera = (BoundCamera) ((Map) this.lock).get(cameraKey);
                    if (!camera.getUseCases().isEmpty()) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Acquires the hub lock so callers can hold it across several steps; each call must be paired
     * with unlock2.
     */
    public final void lock2() {
        ((Lock) this.lock).lock();
    }

    public final void acquireNextImage() {
        ThreadChecks.assertThread();
        Preconditions.checkState("Too many acquire images. Close image to be able to process next.", getRemainingCapacity() > 0);
        Values.consume(this.lock);
        this.lock = null;
        throw null;
    }

    /**
     * Files the camera under a key built from its owner and camera id. Later cameras of an already
     * known owner join that owner's existing key set.
     */
    public final void register(BoundCamera camera) {
        synchronized (this.state) {
            LifecycleOwner owner;
            synchronized (camera.lock) {
                owner = camera.owner;
            }
            CameraId cameraId = camera.adapter.cameraId;
            CameraKey key = new CameraKey(owner, cameraId);
            OwnerObserver observer = this.findCameraKey(owner);
            Set keys;
            if (observer != null) {
                keys = (Set) ((Map) this.cache).get(observer);
            } else {
                keys = new HashSet<>();
            }
            keys.add(key);
            ((Map) this.lock).put(key, camera);
            // A first-time owner gets a new OwnerObserver. The observer goes into the map before
            // addObserver, because the lifecycle can call it back at once to catch up with the
            // current state.
            if (observer == null) {
                OwnerObserver created = new OwnerObserver(owner, this);
                ((Map) this.cache).put(created, keys);
                owner.getLifecycle().addObserver(created);
            }
        }
    }

    /**
     * In the event role, state is the delivery context, lock the transport name, queue the
     * transformer, cache the encoding and config the sender, which is used as a TransportEngine. A
     * null context, name, transformer or encoding throws NullPointerException before anything is
     * encoded.
     */
    public final void sendEvent(Event event) {
        SendCallback callback = new SendCallback(12);
        EventSender sender = (EventSender) this.config;
        // Kind 5 leaves every field null, so this builder starts empty and is filled slot by slot
        // below.
        CameraCoordinator builder = new CameraCoordinator(5);
        DeliveryContext context = (DeliveryContext) this.state;
        if (context == null) {
            throw new NullPointerException("Null transportContext");
        }
        builder.state = context;
        builder.cache = event;
        String transportName = (String) this.lock;
        if (transportName == null) {
            throw new NullPointerException("Null transportName");
        }
        builder.lock = transportName;
        Transformer transformer = (Transformer) this.queue;
        if (transformer == null) {
            throw new NullPointerException("Null transformer");
        }
        builder.queue = transformer;
        Encoding encoding = (Encoding) this.cache;
        if (encoding == null) {
            throw new NullPointerException("Null encoding");
        }
        builder.config = encoding;
        if (!"".isEmpty()) {
            String s = "Missing required properties:".concat("");
            throw new IllegalStateException(s);
        }
        DeliveryContext builtContext = (DeliveryContext) builder.state;
        String builtName = (String) builder.lock;
        Event builtEvent = (Event) builder.cache;
        Encoding builtEncoding = (Encoding) builder.config;
        TransportEngine engine = (TransportEngine) sender;
        Priority priority = Priority.DEFAULT;
        // The send context is built from the stored context's backendName and extras together with
        // Priority.DEFAULT.
        android.support.v4.media.session.l_2 contextBuilder = DeliveryContext.builder();
        contextBuilder.X(builtContext.backendName);
        contextBuilder.Z(priority);
        contextBuilder.Z = builtContext.extras;
        DeliveryContext sendContext = contextBuilder.j();
        EventBuilder eventBuilder = new EventBuilder(2);
        eventBuilder.metadata = new HashMap<>();
        // Event time and uptime are each read once from the engine's two clocks, so both stamps
        // describe the same moment of building.
        eventBuilder.eventMillis = ((Clock) engine.eventClock).getTime();
        eventBuilder.uptimeMillis = ((Clock) engine.uptimeClock).getTime();
        if (builtName == null) {
            throw new NullPointerException("Null transportName");
        }
        eventBuilder.transportName = builtName;
        // The event payload must be a Report; it is encoded into an in-memory stream that grows as
        // needed.
        Report report = (Report) builtEvent.payload;
        StreamEncoder encoder = ReportEncoders.encoder;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            encoder.encode(report, stream);
        } catch (IOException e) {
            // ignored: the payload is whatever was written before the failure
        }
        byte[] bytes = stream.toByteArray();
        eventBuilder.setPayload(new EncodedPayload(builtEncoding, bytes));
        eventBuilder.code = null;
        PendingEvent pending = eventBuilder.build();
        Scheduler scheduler = (Scheduler) engine.scheduler;
        // Delivery is asynchronous: the task runs on the scheduler's executor, so this method
        // returns before the event is sent and only the callback sees the outcome.
        ScheduleTask task = new ScheduleTask(scheduler, sendContext, callback, pending, 6);
        scheduler.executor.execute(task);
    }

    /**
     * Releases the hub lock taken by lock2; it must be called by the same thread that holds the
     * lock.
     */
    public final void unlock2() {
        ((Lock) this.lock).unlock();
    }

    /**
     * Removes the owner from the active stack, suspends its cameras and, if another owner remains,
     * resumes the owner now on top, so the previously displaced owner becomes active again. The
     * camera and observer maps are left unchanged.
     */
    public final void unregister(LifecycleOwner lifecycleOwner) {
        synchronized (this.state) {
            ((ArrayDeque) this.queue).remove(lifecycleOwner);
            this.unbind(lifecycleOwner);
            if (!((ArrayDeque) this.queue).isEmpty()) {
                this.resumeUseCases((LifecycleOwner) ((ArrayDeque) this.queue).peek());
            }
        }
    }

    public CameraCoordinator() {}
}
