/*
 * Builds two int tables once, at class initialization, indexed by enum ordinal. They map each
 * SourceHint constant to a case number 1–4 and each RecoveryPhase constant to 1–2, so a switch can
 * dispatch on table[value.ordinal()].
 */
package app.livetv;

import uniffi.sylerix_player.RecoveryPhase;
import uniffi.sylerix_player.SourceHint;

// Ordinal lookup tables for switches over the player enums.
public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$uniffi$sylerix_player$SourceHint;
    public static final int[] $SwitchMap$uniffi$sylerix_player$RecoveryPhase;

    static {
        int[] sourceHints = new int[SourceHint.values().length];
        // Each slot is filled under its own guard. If a constant is absent from the enum at
        // runtime, NoSuchFieldError is swallowed and that slot stays 0, which matches no case
        // label.
        try {
            sourceHints[SourceHint.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sourceHints[SourceHint.SLATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            sourceHints[SourceHint.UNHEALTHY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            sourceHints[SourceHint.RESTARTED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$uniffi$sylerix_player$SourceHint = sourceHints;
        int[] recoveryPhases = new int[RecoveryPhase.values().length];
        try {
            recoveryPhases[RecoveryPhase.WAITING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            recoveryPhases[RecoveryPhase.TRYING_ALTERNATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$uniffi$sylerix_player$RecoveryPhase = recoveryPhases;
    }
}
