/*
 * Sends each user's reaction changes to the server, one coroutine per message, and reconciles them
 * with later server updates for that message. react records the user's wish in choices and either
 * redirects an in-flight Work or starts a new one. That Work's loop calls send until the confirmed
 * message shows the wished emoji. onMessageUpdate feeds server updates into the same Work, which
 * is removed on a matching echo, on deletion, on failure or after the fallback delay. events
 * carries each resulting message and any failure.
 */
package com.dallevio.mellatix.data

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ReactionOutbox(
    private val send: suspend (String, String, String?) -> Message,
    private val keep: suspend (Message) -> Unit = {},
) {
    /**
     * @property job 서버에 보내는 코루틴
     * @property sending 아직 서버에 보내는 작업이 진행 중이면 true
     * @property desired 사용자가 최종으로 원하는 emoji, 좋아요 취소한 경우 null
     * @property confirmed 서버에서 확인된 최신 메시지
     * @property echo 서버가 echo한 메시지의 emoji
     * @property sawEcho 서버로부터 한번이라도 echo를 받았는지 여부
     */
    class Work(
        var confirmed: Message,
        val userId: String,
        var desired: String?,
    ) {
        var job: Job? = null
        var sending: Boolean = true
        var echo: String? = null
        var sawEcho: Boolean = false
        fun markEchoed() { sawEcho = true }
        fun markNotSending() { sending = false }
    }

    private val scope = MainScope()

    private val work: MutableMap<String, Work> = mutableMapOf()

    private val _choices = MutableStateFlow<Map<String, ReactionChoice>>(emptyMap())
    val choices: StateFlow<Map<String, ReactionChoice>> = _choices.asStateFlow()
    private val _events = MutableSharedFlow<ReactionResult>(extraBufferCapacity = 64)
    val events: SharedFlow<ReactionResult> = _events.asSharedFlow()

    fun react(message: Message, userId: String, desired: String?) {
        if (message.isDeleted) return

        val work = work[message.id]
        val choice = _choices.value[message.id]
        val currentChoice = if (choice != null) choice.emoji else findChoice(message, userId)
        // Choosing the emoji the user already has turns into null, so a repeat tap removes the
        // reaction instead of resending it.
        val desired = desired.takeIf { it != currentChoice }

        // While a send is in flight, only desired changes, because the loop re-reads it after each
        // send and keeps going until the server result matches.
        if (work != null && work.sending) {
            work.desired = desired
            _choices.value += (message.id to ReactionChoice(userId, desired))
            return
        } else {
            work?.job?.cancel()
        }

        // Starts from the previous Work's confirmed message, if any, so server state it already
        // learned is not replaced by the possibly older message passed in.
        val newWork = Work(
            confirmed = work?.confirmed ?: message,
            userId = userId,
            desired = desired
        )

        this.work[message.id] = newWork
        _choices.value += (message.id to ReactionChoice(userId, desired))

        newWork.job = scope.launch {
            try {
                // The condition is re-checked after every send, so a wish changed mid-flight
                // triggers one more send, and a deleted message stops the loop.
                while (!newWork.confirmed.isDeleted && findChoice(newWork.confirmed, userId) != newWork.desired) {
                    newWork.confirmed =
                        send(message.conversationId, message.id, newWork.desired)
                    _events.emit(ReactionResult.Changed(newWork.confirmed))

                    keep(newWork.confirmed)
                }
                newWork.markNotSending()
                // If an echo already agreed with the wish, no fallback wait is needed.
                if (newWork.confirmed.isDeleted || newWork.sawEcho && newWork.echo == newWork.desired) {
                    removeWork(message.id, newWork)
                    return@launch
                }
                // echo가 오지 않으면 잠시 기다린 뒤 원하는 상태를 직접 반영
                delay(10_000)
                // Without a matching echo in time, the expected state is built locally from
                // confirmed and published.
                val echoed = ReactionChoice(userId, newWork.desired).toggleReaction(newWork.confirmed)
                _events.emit(ReactionResult.Changed(echoed))
                removeWork(message.id, newWork)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that cancel from react, onMessageUpdate or cancelAll
                // ends the job instead of being reported as a failure.
                throw e
            } catch (e: Exception) {
                // On a send error the last confirmed message is republished so observers drop the
                // optimistic choice, then the failure is reported.
                newWork.markNotSending()
                _events.emit(ReactionResult.Changed(newWork.confirmed))
                removeWork(message.id, newWork)
                _events.emit(
                    ReactionResult.Failed(message.conversationId, e)
                )
            }
        }
    }

    fun onMessageUpdate(message: Message) {
        val w = work[message.id] ?: return
        if (message.isDeleted) {
            w.job?.cancel()
            removeWork(message.id, w)
            return
        }
        w.markEchoed()
        w.echo = findChoice(message, w.userId)

        // During a send the update is taken as is; afterwards the user's confirmed choice is
        // reapplied on top of it so other users' changes are kept.
        w.confirmed = if (w.sending) message
        else ReactionChoice(w.userId, findChoice(w.confirmed, w.userId))
            .toggleReaction(message)

        if (!w.sending && w.echo == w.desired) {
            w.job?.cancel()
            removeWork(message.id, w)
        }
    }

    fun cancelAll() {
        work.values.forEach { it.job?.cancel() }
        work.clear()
        _choices.value = emptyMap()
    }

    private fun removeWork(messageId: String, newWork: Work) {
        // The identity check keeps a finishing older job from removing a newer Work for the same
        // message.
        if (work[messageId] !== newWork) return
        work.remove(messageId)
        _choices.value = _choices.value - messageId
    }

    private fun findChoice(message: Message, userId: String): String? {
        // Returns the emoji of the first reaction listing the user, or null when none does.
        return message.reactions.orEmpty().find { it.users.contains(userId) }?.emoji
    }
}
