package functions;

/**
 * Describes one entry for a joined log line (HeroExoTracker.describeLive, kind 5: a tracked hero
 * player's allocation tag).
 */
public final class EntryDescriber implements kotlin.jvm.functions.Function1<Object, CharSequence> {
    public final int kind;

    public EntryDescriber(int kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence invoke(Object entry) {
        return String.valueOf(entry);
    }
}
