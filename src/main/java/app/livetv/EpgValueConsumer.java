/*
 * Single-argument callback on a PlayerOverlay chosen by kind. Kind 0 passes a Boolean to hideMenu,
 * 1 hides the info banner only when given true, and any other kind passes an Integer step to
 * zapStep; each returns v2.l_2.a.
 */
package app.livetv;

public final class EpgValueConsumer implements H2.l_2 {
    public final int kind;
    public final PlayerOverlay owner;

    public EpgValueConsumer(PlayerOverlay playerOverlay, int i) {
        this.kind = i;
        this.owner = playerOverlay;
    }

    @Override // H2.l_2
    public final Object b(Object obj) {
        int i = this.kind;
        PlayerOverlay playerOverlay = this.owner;
        switch (i) {
            case 0:
                playerOverlay.hideMenu(((Boolean) obj).booleanValue());
                return v2.l_2.a;
            case 1:
                if (((Boolean) obj).booleanValue()) {
                    playerOverlay.liveInfo.hide();
                }
                return v2.l_2.a;
            default:
                // An argument of the wrong boxed type for the kind throws ClassCastException.
                int intValue = ((Integer) obj).intValue();
                playerOverlay.zapOverlay.zapStep(intValue);
                return v2.l_2.a;
        }
    }
}
