/*
 * Runnable that triggers one FilterViewModel update chosen by kind. Kind 0 applies filters, 1
 * refreshes chips, and 2 reloads facets; any other kind reloads facets only while the model is not
 * paused.
 */
package app.settings;

public final class HomeRefreshTask implements Runnable {
    public final int kind;
    public final FilterViewModel owner;

    public HomeRefreshTask(int kind, FilterViewModel owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                owner.applyFilters();
                return;
            case 1:
                owner.refreshChips();
                return;
            case 2:
                owner.reloadFacets();
                return;
            default:
                if (!owner.paused) {
                    owner.reloadFacets();
                }
        }
    }
}
