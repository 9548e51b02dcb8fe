package runnables;

import app.search.PhoneInputController;

/**
 * Posts a state change to the main thread. Kind 1: the phone-input server started or stopped;
 * the controller's state callback gets the new state.
 */
public final class StateRunnable implements Runnable {
    public final Object target;
    public final boolean state;
    public final int kind;

    public StateRunnable(Object target, boolean state, int kind) {
        this.target = target;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((PhoneInputController) target).onSubmit.invoke(state);
    }
}
