package app.ui4;

import com.dallevio.mellatix.MellatixApp;
import ag.Continuation;
import app.ui.attach.State;

import java.util.List;

/**
 * One-shot effect that opens "details/<id>" when pendingDetailsId holds an id. A null id does
 * nothing.
 */
public final class DetailsNavigator extends cg.SuspendLambda implements ig.Function2 {
    public final State pendingDetailsId;
    public final MellatixApp app;
    public final a8.c0_2 navController;

    public DetailsNavigator(State state, MellatixApp mellatixApp, a8.c0_2 navController, Continuation continuation) {
        super(2, continuation);
        this.pendingDetailsId = state;
        this.app = mellatixApp;
        this.navController = navController;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2) {
        Continuation continuation = (Continuation) obj2;
        DetailsNavigator detailsNavigator = (DetailsNavigator) create((sg.CoroutineScope) obj, continuation);
        wf.Unit unit = wf.Unit.INSTANCE;
        // invokeSuspend never suspends, so invoke runs it on a fresh copy and returns Unit
        // directly.
        detailsNavigator.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DetailsNavigator(this.pendingDetailsId, this.app, this.navController, continuation);
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        bg.CoroutineSingletons coroutineSingletons = bg.CoroutineSingletons.COROUTINE_SUSPENDED;
        fa.ResultKt.throwOnFailure(obj);
        List screens = NavScreens.all;
        String str = (String) this.pendingDetailsId.getValue();
        if (str != null) {
            // selectedContact is cleared before the navigation is issued.
            this.app.selectedContact.setValue(null);
            this.navController.navigate("details/" + str, NavGraphRoutes.navigateChats);
        }
        return wf.Unit.INSTANCE;
    }
}
