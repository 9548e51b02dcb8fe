/*
 * One-argument callback that casts its argument to PageEntry and passes it to the home activity's
 * handleEntry(). The argument must be a PageEntry or null, or the cast throws.
 */
package app.settings;

import app.sylerix.data.PageEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Hands a chosen page entry to the activity; every variant does the same. */
public final class SelectionCallback implements Function1 {

    public final int which;
    /**
     * home.activity is read on each call rather than captured at construction.
     */
    public final YogurtHome home;

    public SelectionCallback(final YogurtHome home, final int which) {
        this.which = which;
        this.home = home;
    }

    @Override
    public final Object invoke(final Object o) {
        final int which = this.which;
        final YogurtHome home = this.home;
        // Codes 0 to 5 and the default branch run identical code.
        switch (which) {
            default: {
                final PageEntry pageEntry = (PageEntry)o;
                // A null argument passes the cast and reaches handleEntry as null.
                home.activity.handleEntry(pageEntry);
                return Unit.INSTANCE;
            }
            case 5: {
                final PageEntry pageEntry2 = (PageEntry)o;
                home.activity.handleEntry(pageEntry2);
                return Unit.INSTANCE;
            }
            case 4: {
                final PageEntry pageEntry3 = (PageEntry)o;
                home.activity.handleEntry(pageEntry3);
                return Unit.INSTANCE;
            }
            case 3: {
                final PageEntry pageEntry4 = (PageEntry)o;
                home.activity.handleEntry(pageEntry4);
                return Unit.INSTANCE;
            }
            case 2: {
                final PageEntry pageEntry5 = (PageEntry)o;
                home.activity.handleEntry(pageEntry5);
                return Unit.INSTANCE;
            }
            case 1: {
                final PageEntry pageEntry6 = (PageEntry)o;
                home.activity.handleEntry(pageEntry6);
                return Unit.INSTANCE;
            }
            case 0: {
                final PageEntry pageEntry7 = (PageEntry)o;
                home.activity.handleEntry(pageEntry7);
                return Unit.INSTANCE;
            }
        }
    }
}
