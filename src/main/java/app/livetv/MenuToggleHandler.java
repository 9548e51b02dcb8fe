/*
 * Receives the Boolean from an on/off chip's BooleanChoiceAction and stores it on PlayerMenuState.
 * Kind 0 stores it in dirty and then runs onPrimaryAction; other kinds store it in pendingRetry.
 */
package app.livetv;

/**
 * Stores a boolean menu choice on the menu state; kind 0 also runs the primary action.
 */
public final class MenuToggleHandler implements H2.l_2 {
    public final int kind;
    public final PlayerMenuState state;

    public MenuToggleHandler(PlayerMenuState playerMenuState, int kind) {

        this.kind = kind;
        this.state = playerMenuState;
    }

    @Override
    public final Object b(Object obj) {

        int i = this.kind;
        // The argument must be a Boolean: anything else fails the cast before any state changes.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        switch (i) {
            case 0:
                PlayerMenuState playerMenuState = this.state;
                playerMenuState.dirty = booleanValue;
                playerMenuState.onPrimaryAction.g();
                return v2.l_2.a;
            default:
                this.state.pendingRetry = booleanValue;
                return v2.l_2.a;
        }

    }
}
