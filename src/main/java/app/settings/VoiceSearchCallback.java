/*
 * One-argument callback that forwards a query string to YogurtHome.handleQuery together with the
 * submit flag fixed when the callback was made.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VoiceSearchCallback implements Function1
{

    public final YogurtHome home;
    public final boolean submit;

    public VoiceSearchCallback(final YogurtHome home, final boolean submit) {
        this.home = home;
        this.submit = submit;
    }

    @Override
    public final Object invoke(final Object o) {
        // The argument must be a String or null; anything else makes the cast throw.
        final String s = (String)o;
        this.home.handleQuery(s, this.submit);
        return Unit.INSTANCE;
    }
}
