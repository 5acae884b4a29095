/*
 * Opens a contact details screen once, when run. If pendingDetailsId holds an id, it clears
 * app.selectedContact and navigates to details/ plus that id, using the options from
 * NavGraphRoutesKt.getNavigateChats(). invoke makes a fresh copy through create and runs its body
 * at once. The body never suspends, so the step completes within that call.
 */
package app.ui4;

import com.dallevio.mellatix.MellatixApp;
import kotlin.coroutines.Continuation;
import androidx.compose.runtime.State;

import java.util.List;

public final class DetailsNavigator extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final State pendingDetailsId;
    public final MellatixApp app;
    public final androidx.navigation.NavHostController navController;

    public DetailsNavigator(State state, MellatixApp mellatixApp, androidx.navigation.NavHostController navController, Continuation continuation) {
        super(2, continuation);
        this.pendingDetailsId = state;
        this.app = mellatixApp;
        this.navController = navController;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2) {
        Continuation continuation = (Continuation) obj2;
        DetailsNavigator detailsNavigator = (DetailsNavigator) create((kotlinx.coroutines.CoroutineScope) obj, continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        detailsNavigator.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DetailsNavigator(this.pendingDetailsId, this.app, this.navController, continuation);
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume value before any state is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        String str = (String) this.pendingDetailsId.getValue();
        // A null id does nothing; an id of 42 navigates to details/42 after selectedContact is set
        // to null.
        if (str != null) {
            this.app.selectedContact.setValue(null);
            this.navController.navigate("details/" + str, NavGraphRoutesKt.getNavigateChats());
        }
        return kotlin.Unit.INSTANCE;
    }
}
