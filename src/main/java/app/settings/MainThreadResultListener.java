/*
 * Speed-test callback that turns each progress sample and the final result into a UI action for a
 * SpeedTestTool. It posts each action to the page's root view, so the page is updated on the UI
 * thread and not on the thread that calls back.
 */
package app.settings;

public final class MainThreadResultListener implements app.sylerix.data.SpeedTestCallback {

    public final SpeedTestTool page;

    /**
     * Passed unchanged into each MultiTaskRunnable along with the action.
     */
    public final int index;

    public MainThreadResultListener(SpeedTestTool page, int index) {
        this.page = page;
        this.index = index;
    }

    @Override
    public final void onProgress(double mbps, double kib) {
        // Only mbps is carried into the action.
        app.channel.SpeedSettingAction action = new app.channel.SpeedSettingAction(page, mbps, 1);
        page.getClass();
        app.sylerix.MultiTaskRunnable runnable = new app.sylerix.MultiTaskRunnable(page, this.index, action, 8);
        page.rootView.post(runnable);
    }

    @Override
    public final void onResult(app.sylerix.data.SpeedTestResult speedStats) {
        I2.i_2.e("result", speedStats);
        app.sylerix.UiAction action = new app.sylerix.UiAction(page, 8, speedStats);
        page.getClass();
        app.sylerix.MultiTaskRunnable runnable = new app.sylerix.MultiTaskRunnable(page, index, action, 8);
        page.rootView.post(runnable);
    }
}
