/*
 * Works as a dispatcher: screenId picks one screen function, and each branch passes the composer
 * and state0, with its lowest bit set, through i2.s_2.p. Several ids share a target: 5 and 6 both
 * go to playerOverlay, and 10 and 12 through 15 all go to SectionContent. Id 11, and any id
 * outside 0 to 15, goes to DefaultSection.
 */
package app.ui4

import common.SharedPanel
import screens.CancelButton
import screens.ProfileSetupScreen
import screens.callOverlay
import screens.playerOverlay
import sections.DefaultSection
import sections.SectionContent

/**
 * state0 holds the flags forwarded to the chosen screen, while screenId only selects the branch
 * and is never forwarded.
 */
class ScreenContentLambda2(
    private val state0: Int,
    private val screenId: Int,
) : kotlin.jvm.internal.Lambda<Unit>(2), (i2.n_2, Int) -> Unit {
    override fun invoke(composer: i2.n_2, changed: Int) {
        when (screenId) {
            0 -> {
                // state0 or 1 forces bit 0 on, so 4 becomes 5 and 5 stays 5. Every branch passes
                // this same value.
                callOverlay(composer, i2.s_2.p((state0 or 1)))
                Unit
            }
            1 -> {
                CancelButton(composer, i2.s_2.p((state0 or 1)))
                Unit
            }
            2 -> {
                ConversationPlaceholder(composer, i2.s_2.p((state0 or 1)))
                Unit
            }
            3 -> {
                MainContent(composer, i2.s_2.p((state0 or 1)))
                Unit
            }
            4 -> {
                CrashReport(composer, i2.s_2.p((state0 or 1)))
                Unit
            }
            5 -> {
                playerOverlay(composer, i2.s_2.p((state0 or 1)))
                Unit
            }
            6 -> {
                playerOverlay(composer, i2.s_2.p((state0 or 1)))
                Unit
            }
            7 -> {
                ProfileSetupScreen(composer, i2.s_2.p((state0 or 1)))
                Unit
            }
            8 -> {
                AppearanceSettings(composer, i2.s_2.p((state0 or 1)))
                Unit
            }
            9 -> {
                SharedPanel(composer, i2.s_2.p((state0 or 1)))
                Unit
            }
            10 -> {
                SectionContent(composer, i2.s_2.p((state0 or 1)))
                Unit
            }
            11 -> {
                DefaultSection(composer, i2.s_2.p((state0 or 1)))
                Unit
            }
            12 -> {
                SectionContent(composer, i2.s_2.p((state0 or 1)))
                Unit
            }
            13 -> {
                SectionContent(composer, i2.s_2.p((state0 or 1)))
                Unit
            }
            14 -> {
                SectionContent(composer, i2.s_2.p((state0 or 1)))
                Unit
            }
            15 -> {
                SectionContent(composer, i2.s_2.p((state0 or 1)))
                Unit
            }
            else -> {
                // Reached by any screenId not matched above, including negative values and
                // anything above 15.
                DefaultSection(composer, i2.s_2.p((state0 or 1)))
                Unit
            }
        }
    }
}
