/*
 * Opens a chat screen once, when run. If pendingChatId holds an id, it clears app.activeChat and
 * navigates to chat/ plus that id, using the options from
 * NavGraphRoutesKt.getNavigateChatsRetry(). invoke builds a fresh copy through create and runs its
 * body straight away. The body never suspends, so the whole step finishes inside that one call.
 */
package app.ui4;

import androidx.compose.runtime.State;
import com.dallevio.mellatix.MellatixApp;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

import java.util.List;

public final class ChatOpener2 extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final State pendingChatId;
    public final MellatixApp app;
    public final androidx.navigation.NavHostController navController;

    public ChatOpener2(State state, MellatixApp mellatixApp, androidx.navigation.NavHostController navController, Continuation continuation) {
        super(2, continuation);
        this.pendingChatId = state;
        this.app = mellatixApp;
        this.navController = navController;
    }

    @Override
    public final java.lang.Object invoke(Object obj, Object obj2) {
        Continuation completion = (Continuation) obj2;
        ChatOpener2 chatOpener2 = (ChatOpener2) create((kotlinx.coroutines.CoroutineScope) obj, completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        chatOpener2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ChatOpener2(this.pendingChatId, this.app, this.navController, completion);
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when resumed with a failure, so nothing navigates after an error.
        ResultKt.throwOnFailure(obj);
        String str = (String) this.pendingChatId.getValue();
        // A null id does nothing; an id of abc yields the route chat/abc, and activeChat is
        // cleared before navigating.
        if (str != null) {
            this.app.activeChat.setValue(null);
            this.navController.navigate("chat/" + str, NavGraphRoutesKt.getNavigateChatsRetry());
        }
        return kotlin.Unit.INSTANCE;
    }
}
