/*
 * Packs many small no-argument functions into one class chosen by an integer id. invoke either
 * returns a fresh value, such as a Compose state, a list state, a Dp, a preferences object, a
 * count or a constant, or it runs a side effect and returns Unit. createInitialState builds the
 * state values, and runAction maps the effect ids to ending a call or to the Actions entry points.
 * The companion object holds one shared instance for each id from 0 to 20.
 */
package app.ui4

import actions.Actions
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.dallevio.mellatix.MellatixApp

class DefaultActions(private val id: Int) : () -> Any? {

    /**
     * Each call makes a new state object. Ids 2, 4, 5, 6, 8 and 9 pick their own start value, and
     * any other id, 11 included, starts with an empty string.
     */
    fun createInitialState(): MutableState<*> = when (id) {
        2 -> mutableStateOf<Any?>(null)
        4 -> mutableStateOf(false)
        5 -> mutableStateOf("")
        6 -> mutableStateOf("")
        8 -> mutableStateOf(SearchFilter.All)
        9 -> mutableStateOf(false)
        else -> mutableStateOf("")
    }

    /**
     * Ids 1 and 10 end the current call with different reason strings, and 13 and 16 do nothing.
     * Ids 18 and 19 run performSecondary, and every other id runs performDefault.
     */
    fun runAction() {
        when (id) {
            1 -> MellatixApp.instance.calls.hangUp("the person hung up")
            10 -> MellatixApp.instance.calls.hangUp("declined")
            13, 16 -> {}
            18 -> Actions.performSecondary()
            19 -> Actions.performSecondary()
            else -> Actions.performDefault()
        }
    }

    /**
     * Ids 1, 10, 13, 16, 18, 19 and any id not listed run runAction and return Unit. The other ids
     * return a value.
     */
    override fun invoke(): Any? {
        val done = Unit
        return when (id) {
            0 -> false
            1 -> {
                runAction()
                done
            }
            2 -> createInitialState()
            3 -> mutableIntStateOf(0)
            4 -> createInitialState()
            5 -> createInitialState()
            6 -> createInitialState()
            7 -> LazyListState(0, 0)
            8 -> createInitialState()
            9 -> createInitialState()
            10 -> {
                runAction()
                done
            }
            11 -> createInitialState()
            12 -> Dp(0f)
            13 -> {
                runAction()
                done
            }
            // Mode 0 is Context.MODE_PRIVATE.
            14 -> MellatixApp.instance.getSharedPreferences("keyboard", 0)
            // The size is read at each call rather than stored, so it follows the list at that
            // moment.
            15 -> tabs.size
            16 -> {
                runAction()
                done
            }
            17 -> null
            18 -> {
                runAction()
                done
            }
            19 -> {
                runAction()
                done
            }
            else -> {
                runAction()
                done
            }
        }
    }

    /**
     * Shared instances for callers that need a () -> Any?. Calling one of the state ids still
     * makes a new state object each time.
     */
    companion object {
        @JvmField val alwaysFalse = DefaultActions(0)
        @JvmField val hangUp = DefaultActions(1)
        @JvmField val nullState = DefaultActions(2)
        @JvmField val zeroValue = DefaultActions(3)
        @JvmField val falseState = DefaultActions(4)
        @JvmField val emptyTextState = DefaultActions(5)
        @JvmField val blankTextState = DefaultActions(6)
        @JvmField val initialPosition = DefaultActions(7)
        @JvmField val filterState = DefaultActions(8)
        @JvmField val offState = DefaultActions(9)
        @JvmField val declineCall = DefaultActions(10)
        @JvmField val emptyInputState = DefaultActions(11)
        @JvmField val initialHolder = DefaultActions(12)
        @JvmField val doNothing = DefaultActions(13)
        @JvmField val KEYBOARD_PREFS_PROVIDER = DefaultActions(14)
        @JvmField val entryCount = DefaultActions(15)
        @JvmField val ignore = DefaultActions(16)
        @JvmField val nullValue = DefaultActions(17)
        @JvmField val secondaryAction = DefaultActions(18)
        @JvmField val alternateAction = DefaultActions(19)
        @JvmField val defaultAction = DefaultActions(20)
    }
}
