/*
 * Coroutine body that writes an attachment's progress into two Compose states, an int position and
 * a float fraction. If the attachment or the upload is missing, the fraction is reset to 0 and the
 * int state gets total, or 0 when total is null. Otherwise the int state gets upload.position().
 * The fraction is that position divided by total, or by upload.duration() when total is null.
 */
package app.ui4;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableFloatState;

import com.dallevio.mellatix.data.Attachment;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import playback.PlaybackState;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Coroutine body that copies a clip's playback progress (its position of its length) into the position and fraction states.
 */
public final class AttachmentProgressTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Attachment attachment;
    public final PlaybackState upload;
    /**
     * Optional length that takes the place of upload.duration() as the denominator when present.
     */
    public final Integer total;
    public final MutableIntState progressBytes;
    public final MutableFloatState progressFraction;

    public AttachmentProgressTask(Attachment attachment, PlaybackState upload, Integer total, MutableIntState progressBytes, MutableFloatState progressFraction, Continuation continuation) {
        super(2, continuation);
        this.attachment = attachment;
        this.upload = upload;
        this.total = total;
        this.progressBytes = progressBytes;
        this.progressFraction = progressFraction;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final AttachmentProgressTask task = (AttachmentProgressTask) this.create((CoroutineScope) p1, (Continuation) p2);
        final Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return (Continuation) new AttachmentProgressTask(this.attachment, this.upload, this.total, this.progressBytes, this.progressFraction, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        final Attachment attachment = this.attachment;
        final PlaybackState upload = this.upload;
        float photoWidth;

        // Either missing source means there is no position to report, so the int state shows the
        // full total rather than a partial value.
        if (attachment == null || upload == null) {
            photoWidth = AttachmentComposablesKt.baseSize;
            ((MutableFloatState) this.progressFraction).setFloatValue(0.0f);
            // A null total counts as 0.
            final int bytes = this.total != null ? this.total.intValue() : 0;
            ((MutableIntState) this.progressBytes).setIntValue(bytes);
        } else {
            photoWidth = AttachmentComposablesKt.baseSize;
            // progressBytes must be a MutableIntState and progressFraction a MutableFloatState, or the
            // casts throw ClassCastException.
            final MutableIntState bytesState = (MutableIntState) this.progressBytes;
            final int transferred = upload.position();
            bytesState.setIntValue(transferred);

            final int size = upload.duration();
            // The denominator must be positive; otherwise the fraction is 0 rather than an
            // infinite or NaN quotient. Example: position 30 with total 120 gives 0.25, and
            // position 30 with a null total and duration 0 gives 0.0. A position past the
            // denominator gives a fraction above 1, which is not clamped here.
            final float fraction = (this.total != null ? this.total.intValue() : size) > 0
                    ? (float) transferred / (this.total != null ? this.total.intValue() : size) : 0.0f;

            ((MutableFloatState) this.progressFraction).setFloatValue(fraction);
        }

        return Unit.INSTANCE;
    }
}
