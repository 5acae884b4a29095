/*
 * Defers one of three composable calls, an animated visibility block, a chat bubble item or an
 * action dialog, behind a (Composer, Int) function. Each constructor fixes kind and parks its
 * arguments in shared untyped fields. invoke casts them back and forwards them with the caller's
 * composer. Which field holds which argument differs by constructor, so a constructor and its
 * invoke branch must be kept in step.
 */
package app.cache.ui

import app.ui.attach.ChangedFlags
import app.ui.attach.Composer
import app.ui4.Bubble
import conversation.BubbleStyle
import app.ui4.ChatOps
import conversation.MaterialComponents
import ui.Modifier2
import visibility.AnimationUi

class SettingsContent : Function2<Composer, Int, Unit> {
    /**
     * The three constructors set 0, 1 or 2; invoke sends every value other than 0 and 1 to the
     * dialog.
     */
    val kind: Int
    val flag: Boolean
    val title: Any?
    val subtitle: Any?
    val onClick: Any?
    val text: Any?
    val content: Function<*>
    /**
     * In kinds 0 and 2, number is the changed mask OR-ed with 1 and bits is passed as is. Kind 1
     * instead passes number as a plain argument and OR-s bits with 1.
     */
    val number: Int
    val bits: Int

    constructor(
        flag: Boolean,
        title: Modifier2,
        subtitle: EnterEffect,
        onClick: ExitEffect,
        text: String,
        content: Function3<Any?, Any?, Any?, Any?>,
        number: Int,
        bits: Int,
    ) {
        kind = 0
        this.flag = flag
        this.title = title
        this.subtitle = subtitle
        this.onClick = onClick
        this.text = text
        this.content = content
        this.number = number
        this.bits = bits
    }

    /**
     * In the bubble constructor, number is the bubble item's second argument, not a mask.
     */
    constructor(
        title: Bubble,
        number: Int,
        flag: Boolean,
        subtitle: BubbleStyle,
        onClick: Function1<Any?, Any?>,
        text: Map<*, *>,
        content: Function2<Any?, Any?, Any?>,
        bits: Int,
    ) {
        kind = 1
        this.flag = flag
        this.title = title
        this.subtitle = subtitle
        this.onClick = onClick
        this.text = text
        this.content = content
        this.number = number
        this.bits = bits
    }

    /**
     * In the dialog constructor, the first parameter, text, becomes the dialog's first argument,
     * and title and subtitle follow in that order.
     */
    constructor(
        text: String,
        title: String,
        subtitle: String,
        flag: Boolean,
        onClick: Function0<Any?>,
        content: Function0<Any?>,
        number: Int,
        bits: Int,
    ) {
        kind = 2
        this.flag = flag
        this.title = title
        this.subtitle = subtitle
        this.onClick = onClick
        this.text = text
        this.content = content
        this.number = number
        this.bits = bits
    }

    override fun invoke(composer: Composer, marker: Int) {
        when (kind) {
            0 -> AnimationUi.animatedVisibility(
                flag,
                title as Modifier2,
                subtitle as EnterEffect,
                onClick as ExitEffect,
                text as String,
                content as Function3<Any?, Any?, Any?, Any?>,
                composer,
                ChangedFlags.updateChangedFlags(number or 1),
                bits,
            )
            1 -> ChatOps.bubbleItem(
                title as Bubble,
                number,
                flag,
                subtitle as BubbleStyle,
                onClick as Function1<Any?, Any?>,
                text as Map<*, *>,
                content as Function2<Any?, Any?, Any?>,
                composer,
                ChangedFlags.updateChangedFlags(bits or 1),
            )
            else -> MaterialComponents.actionDialog(
                text as String,
                title as String,
                subtitle as String,
                flag,
                onClick as Function0<Any?>,
                content as Function0<Any?>,
                composer,
                ChangedFlags.updateChangedFlags(number or 1),
                bits,
            )
        }
    }
}
