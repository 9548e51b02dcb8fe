/*
 * Supplies values to a VoiceSearchView through one invoke method, with kind choosing the branch.
 * Kind 0 runs the owner's optional fallback handler. Kind 1 returns the owner's scope. Any other
 * kind builds a label string that includes the scope.
 */
package app.livetv;

import app.sylerix.UiSupplier;

import functions.Callback2;

import results.UnitValue;

/**
 * Suppliers bound to a {@link VoiceSearchView}; {@code kind} selects which one runs.
 */
public final class PlayerStateProvider implements Callback2 {
    public final int kind;
    public final VoiceSearchView owner;

    public PlayerStateProvider(VoiceSearchView voiceSearchView, int kind) {
        this.kind = kind;
        this.owner = voiceSearchView;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                UiSupplier uiSupplier = owner.fallbackHandler;
                // The handler is optional; the unit value is returned whether or not it ran.
                if (uiSupplier == null) {
                    return UnitValue.INSTANCE;
                }
                uiSupplier.invoke();
                return UnitValue.INSTANCE;
            case 1:
                return owner.scope;
            default:
                // The scope is joined through string concatenation, so a null scope prints as
                // "null".
                return "yogurt 播放页 scope=" + owner.scope;
        }
    }
}
