/*
 * Runnable that reloads one part of a DetailPresenter: kind 0 calls loadMeta, and any other kind
 * calls loadTiles.
 */
package app.settings;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final DetailPresenter owner;

    public DeferredTask(DetailPresenter receiver, int caseVal) {
        this.kind = caseVal;
        this.owner = receiver;
    }

    @Override
    public final void run() {
        int caseVal = this.kind;
        DetailPresenter outer = this.owner;

        switch (caseVal) {
            case 0 -> outer.loadMeta();
            default -> {
                outer.loadTiles();
            }
        }
    }
}
