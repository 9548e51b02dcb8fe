package app.livetv;

/**
 * Passes a fixed true (kind 0) or false (other kinds) value to a menu choice handler.
 */
public final class BooleanChoiceAction implements H2.a_2 {
    public final int kind;
    public final H2.l_2 closeAction;

    public BooleanChoiceAction(int kind, H2.l_2 closeAction) {

        this.kind = kind;
        this.closeAction = closeAction;
    }

    @Override
    public final Object g() {

        // In buildOnOffItems, kind 0 backs the "on" entry and kind 1 backs the "off" entry.
        switch (this.kind) {
            case 0:
                this.closeAction.b(Boolean.TRUE);
                return v2.l_2.a;
            default:
                this.closeAction.b(Boolean.FALSE);
                return v2.l_2.a;
        }
    }
}
