/*
 * Builds a ListStateReader over listState and passes it a LoadConversationSink to the b call on
 * the value that i0.i_2.h0 returns. The sink holds the loading, error, refreshing, messages,
 * atBottom and pageCount states, plus the app and the conversation id.
 */
package app.ui4

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Message

suspend fun LoadConversationJob(
    listState: r1.i0_2,
    loading: i2.f1_2<Boolean>,
    error: i2.f1_2<String?>,
    refreshing: i2.f1_2<Boolean>,
    messages: s2.v_2<Message>,
    app: MellatixApp,
    conversationId: String,
    atBottom: i2.f1_2<Boolean>,
    pageCount: i2.d1_2
) {
    i0.i_2.h0(ListStateReader(listState, 0)).b(
        LoadConversationSink(loading, error, refreshing, messages, app, conversationId, atBottom, pageCount)
    )
}
