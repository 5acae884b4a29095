package app.ui4;

import app.ui.chat2.ChatUi;
import com.dallevio.mellatix.MellatixApp;

/**
 * Runs ChatUi.loadMoreGifs each time a boolean is emitted. The emitted value is ignored apart from
 * its type.
 */
public final class SendDraftCollector implements vg.f_2 {
    public final i2.f1_2 $text;
    public final sg.a0_2 $scope;
    public final i2.f1_2 $canSend;
    public final i2.f1_2 $toScrollTo;
    public final MellatixApp $app;
    public final s2.v_2 $messages;
    public final i2.f1_2 $error;

    public SendDraftCollector(i2.f1_2 mutableState, sg.a0_2 coroutineScope, i2.f1_2 mutableState2, i2.f1_2 mutableState3, MellatixApp mellatixApp, s2.v_2 messages, i2.f1_2 mutableState4) {
        this.$text = mutableState;
        this.$scope = coroutineScope;
        this.$canSend = mutableState2;
        this.$toScrollTo = mutableState3;
        this.$app = mellatixApp;
        this.$messages = messages;
        this.$error = mutableState4;
    }

    @Override
    public final Object a(Object value, ag.e_2 continuation) {
        ((Boolean) value).booleanValue();
        s2.v_2 messages = this.$messages;
        MellatixApp mellatixApp = this.$app;
        i2.f1_2 mutableState = this.$canSend;
        i2.f1_2 mutableState2 = this.$error;
        // The text is read when each value is emitted, not captured at construction.
        String str = (String) this.$text.getValue();
        ChatUi.loadMoreGifs(mutableState, this.$toScrollTo, mutableState2, messages, mellatixApp, str, this.$scope);
        return wf.z_2.a;
    }
}
