/*
 * Packages the arguments of one of two composable calls so they can be run later as a (Composer,
 * Int) function. Each constructor fixes kind and stores its arguments in the shared untyped
 * fields. invoke reads kind, casts those fields back to the types that constructor stored, and
 * forwards them together with the caller's composer. The slot a field fills differs per mode, so a
 * constructor and its invoke branch must be changed together.
 */
package app.cache.ui

import animated.AnimatedContents
import app.ui.attach.ChangedFlags
import app.ui.attach.Composer
import com.dallevio.mellatix.data.Attachment
import app.ui4.AttachmentComposablesKt
import ui.ContentAlignment
import ui.Modifier2
import upload.PendingUpload

class AttachmentContent : Function2<Composer, Int, Unit> {
    /**
     * The attachment constructor sets this to 1 and the animated-content constructor sets it to 0;
     * invoke treats 0 as animated content and every other value as the photo call.
     */
    val kind: Int
    val value: Any?
    val target: Any?
    val data: Any?
    val options: Any?
    val action: Any?
    val label: Any?
    val extra: Function<*>
    /**
     * Before forwarding, this is OR-ed with 1 and passed through ChangedFlags.updateChangedFlags,
     * while defaults is forwarded untouched.
     */
    val changed: Int
    val defaults: Int

    constructor(
        attachment: Attachment,
        value: Any?,
        bytes: ByteArray,
        upload: PendingUpload,
        primaryAction: Function0<Any?>,
        secondaryAction: Function0<Any?>,
        tertiaryAction: Function0<Any?>,
        changed: Int,
        defaults: Int,
    ) {
        kind = 1
        target = attachment
        this.value = value
        data = bytes
        options = upload
        action = primaryAction
        label = secondaryAction
        extra = tertiaryAction
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * The slots differ from the other constructor: modifier goes into target, the key function
     * into options and the alignment into action.
     */
    constructor(
        value: Any?,
        modifier: Modifier2,
        spec: Function1<Any?, Any?>,
        alignment: ContentAlignment,
        label: String,
        key: Function1<Any?, Any?>,
        content: Function4<Any?, Any?, Any?, Any?, Any?>,
        changed: Int,
        defaults: Int,
    ) {
        kind = 0
        this.value = value
        target = modifier
        data = spec
        action = alignment
        this.label = label
        options = key
        extra = content
        this.changed = changed
        this.defaults = defaults
    }

    override fun invoke(composer: Composer, marker: Int) {
        when (kind) {
            0 -> AnimatedContents.animatedContent(
                value,
                target as Modifier2,
                data as Function1<Any?, Any?>,
                action as ContentAlignment,
                label as String,
                options as Function1<Any?, Any?>,
                extra as Function4<Any?, Any?, Any?, Any?, Any?>,
                composer,
                ChangedFlags.updateChangedFlags(changed or 1),
                defaults,
            )
            else -> AttachmentComposablesKt.AttachmentPhoto(
                target as Attachment,
                value,
                data as ByteArray,
                options as PendingUpload,
                action as Function0<Any?>,
                label as Function0<Any?>,
                extra as Function0<Any?>,
                composer,
                ChangedFlags.updateChangedFlags(changed or 1),
                defaults,
            )
        }
    }
}
