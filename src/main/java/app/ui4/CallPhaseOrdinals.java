package app.ui4;

import com.dallevio.mellatix.data.CallPhase;

public abstract class CallPhaseOrdinals {
    /**
     * Only Starting and Incoming receive labels 1 and 2. Every other phase stays 0 and matches no
     * case.
     */
    public static final int[] $SwitchMap$com$msd96$mellatix$data$CallPhase;

    // Maps CallPhase ordinals to switch case labels; constants missing at runtime are skipped.
    static {
        int[] ordinals = new int[CallPhase.values().length];
        try {
            ordinals[CallPhase.Starting.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[CallPhase.Incoming.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$msd96$mellatix$data$CallPhase = ordinals;
    }
}
