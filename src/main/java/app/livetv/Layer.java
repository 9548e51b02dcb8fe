package app.livetv;

import app.channel.PauseMode;

public abstract class Layer {
    // Lookup table for switches over PauseMode.
    public static final int[] $SwitchMap$app$livetv$PlayState;

    static {
        // There is one slot per PauseMode ordinal. The NoSuchFieldError catches let class loading
        // continue if a constant is absent at runtime.
        int[] table = new int[PauseMode.values().length];
        try {
            PauseMode state = PauseMode.PAUSED;
            table[state.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            PauseMode state = PauseMode.MUTED;
            table[state.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$livetv$PlayState = table;
    }
}
