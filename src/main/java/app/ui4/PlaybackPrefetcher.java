/*
 * Collects Triples of three integers and, when paging is allowed, starts one of two ChatOps loads
 * for chatId. It does nothing until loaded is true, while loading is true, or when the second
 * value is 0. Near the end of the list it calls syncMedia; otherwise it may call syncChats when
 * ChatOps.isMoreAvailable(newer) holds. Both loads share repository, app, chatId and loadingState.
 * A suspended load returns COROUTINE_SUSPENDED, so the collector resumes later.
 */
package app.ui4;

import com.dallevio.mellatix.MellatixApp;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

public final class PlaybackPrefetcher implements kotlinx.coroutines.flow.FlowCollector {
    public final MutableState loaded;
    public final MutableState loading;
    public final MutableState reachedEnd;
    public final MutableState newerState;
    public final MutableIntState counterState;
    public final SnapshotStateList repository;
    public final MellatixApp app;
    public final String chatId;

    public PlaybackPrefetcher(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, SnapshotStateList gifRepository, MellatixApp mellatixApp, String str, MutableState mutableState4, MutableIntState counterState) {
        this.loaded = mutableState;
        this.loading = mutableState2;
        this.reachedEnd = mutableState3;
        this.repository = gifRepository;
        this.app = mellatixApp;
        this.chatId = str;
        this.newerState = mutableState4;
        this.counterState = counterState;
    }

    @Override
    public final java.lang.Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        kotlin.Triple triple = (kotlin.Triple) obj;
        int intValue = ((Number) triple.getFirst()).intValue();
        int intValue2 = ((Number) triple.getSecond()).intValue();
        int intValue3 = ((Number) triple.getThird()).intValue();
        MutableIntState counter = this.counterState;
        MutableState newer = this.newerState;
        MutableState loadedState = this.loaded;
        MutableState loadingState = this.loading;
        MutableState reachedEndState = this.reachedEnd;
        MellatixApp mellatixApp = this.app;
        String str = this.chatId;
        SnapshotStateList gifRepository = this.repository;
        float baseSpacing = ChatOps.baseSpacing;
        Object obj2 = kotlin.Unit.INSTANCE;
        if (!((Boolean) loadedState.getValue()).booleanValue() || ((Boolean) loadingState.getValue()).booleanValue() || intValue2 == 0) {
            return obj2;
        }
        // within six items of the end: load the next part, otherwise check for newer items
        if (((Boolean) reachedEndState.getValue()).booleanValue() || intValue < intValue2 - 6) {
            // The third value must be 4 or less for syncChats to run.
            if (!ChatOps.isMoreAvailable(newer) || intValue3 > 4) {
                return obj2;
            }
            Object syncChats = ChatOps.syncChats(gifRepository, mellatixApp, str, loadingState, newer, counter, continuation);
            if (syncChats == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                return syncChats;
            }
        } else {
            // Only syncMedia receives reachedEndState, alongside loading and newer.
            Object syncMedia = ChatOps.syncMedia(gifRepository, mellatixApp, str, loadingState, reachedEndState, newer, continuation);
            if (syncMedia == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                return syncMedia;
            }
        }
        // Returns Unit when no load ran or when the load finished without suspending.
        return obj2;
    }
}
