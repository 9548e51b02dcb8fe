package O2;

import android.content.Context;
import android.content.Intent;

import dev.melsavia.tv.LoginActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The project's one-argument lambdas, selected by kind: 1 formats a byte as two hex digits (the
 * passcode hashes), 2 is the session-expired handler (Core.sessionExpiredHandler: the core has
 * ended the session, so the login screen replaces the whole task).
 */
public final class o_2 implements Function1<Object, Object> {
    public final int kind;

    public o_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 1:
                return String.format("%02x", (Byte) arg);
            case 2: {
                Context context = (Context) arg;
                // NEW_TASK | CLEAR_TASK: the activities of the ended session are dropped.
                Intent intent = new Intent(context, LoginActivity.class).addFlags(268468224);
                context.startActivity(intent);
                return Unit.INSTANCE;
            }
            case 6:
                // VoiceOverlay's overlay view, classic shell.
                return new app.search.VoiceOverlayView((Context) arg, false);
            case 7:
                // VoiceOverlay's overlay view, yogurt shell.
                return new app.search.VoiceOverlayView((Context) arg, true);
            case 10:
                // PhoneInputController's server-state callback where the page reads the state itself.
                return Unit.INSTANCE;
            default:
                throw new IllegalArgumentException("o_2 kind " + this.kind);
        }
    }
}
