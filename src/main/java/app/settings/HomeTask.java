/*
 * Runnable for deferred BrowserView work chosen by kind. Kind 0 reselects the section at
 * selectedIndex as it stands when run, 1 loads the section, and any other kind focuses item (0,
 * 0).
 */
package app.settings;

public final class HomeTask implements Runnable {
    public final int kind;
    public final BrowserView owner;

    public HomeTask(BrowserView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                BrowserView browserView = owner;
                browserView.selectSection(browserView.selectedIndex);
                return;
            case 1:
                BrowserView browserViewLoad = owner;
                browserViewLoad.loadSection();
                return;
            default:
                owner.focusItem(0, 0);
        }
    }
}
