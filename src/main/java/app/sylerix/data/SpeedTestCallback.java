/*
 * Receives speed-test updates: onProgress with two doubles, and onResult with a SpeedTestResult.
 */
package app.sylerix.data;

public interface SpeedTestCallback {
    void onProgress(double progress, double speed);

    void onResult(SpeedTestResult speedTestResult);
}
