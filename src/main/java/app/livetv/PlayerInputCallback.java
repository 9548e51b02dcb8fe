/*
 * Serves a VoiceSearchView through one invoke method, with kind choosing the branch. Kind 0 shows
 * the given text on the owner. Any other kind builds a new VoiceOverlayView on the owner's
 * context, passing true; the Context argument is only null-checked.
 */
package app.livetv;

import android.content.Context;

import checks.NullChecks;

import functions.Factory;

import results.UnitValue;


/**
 * Callbacks for {@link VoiceSearchView}; {@code kind} selects which one runs.
 */
public final class PlayerInputCallback implements Factory {
    public final int kind;
    public final VoiceSearchView owner;

    public PlayerInputCallback(VoiceSearchView voiceSearchView, int kind) {
        this.kind = kind;
        this.owner = voiceSearchView;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                String str = (String) obj;
                NullChecks.checkNotNullParameter("text", str);
                // Non-null text is required; the unit value is returned once show finishes.
                owner.show(str);
                return UnitValue.INSTANCE;
            default:
                NullChecks.checkNotNullParameter("it", (Context) obj);
                // The owner's context is used rather than the argument.
                return new app.search.VoiceOverlayView(owner.getContext(), true);
        }
    }
}
