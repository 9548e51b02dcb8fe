package app.livetv;

public abstract class Layer {
    // Lookup table for switches over PlayState.
    public static final int[] $SwitchMap$app$livetv$PlayState;

    static {
        // There is one slot per PlayState ordinal. The NoSuchFieldError catches let class loading
        // continue if a constant is absent at runtime.
        int[] table = new int[PlayState.values().length];
        try {
            PlayState state = PlayState.PAUSED;
            table[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            PlayState state = PlayState.PAUSED;
            table[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$livetv$PlayState = table;
    }
}
