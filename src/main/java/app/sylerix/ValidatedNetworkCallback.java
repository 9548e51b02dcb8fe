/*
 * Connectivity callback that passes on only networks Android has validated as having working
 * internet. onAvailable must fetch the capabilities itself through ConnectivityManager, while
 * onCapabilitiesChanged receives them as an argument. Depending on kind, both then either post a
 * NetworkEventRunnable to MainActivity's main handler or call PlaybackService directly. The
 * context must be the class that matches the kind, since it is cast on each event.
 */
package app.sylerix;

import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import dev.melsavia.tv.MainActivity;
import dev.melsavia.tv.PlaybackService;

/**
 * NetworkCallback that reacts when a network has validated internet, either on onAvailable or
 * when its capabilities change. Kind 0 notifies MainActivity, any other kind PlaybackService.
 */
public final class ValidatedNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public final ContextWrapper context;
    public final ConnectivityManager connectivity;

    public ValidatedNetworkCallback(ContextWrapper context, ConnectivityManager connectivity, int kind) {
        super();
        this.kind = kind;
        this.context = context;
        this.connectivity = connectivity;
    }

    @Override
    public final void onAvailable(Network network) {
        switch (kind) {
            case 0:
                {
                    boolean validated;
                    // The capabilities lookup can return null or throw for a network that is
                    // already gone. Either case counts as not validated, and nothing is sent.
                    try {
                        NetworkCapabilities networkCapabilities = connectivity.getNetworkCapabilities(network);
                        validated = networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                    } catch (Throwable e) {
                        validated = false;
                    }
                    if (validated) {
                        MainActivity activity = (MainActivity) context;
                        // Posting to the main handler runs the activity work on that handler's
                        // thread rather than the callback's. onAvailable passes 1 to the runnable
                        // and onCapabilitiesChanged passes 2.
                        activity.mainHandler.post(new NetworkEventRunnable(activity, 1));
                    }
                    return;
                }
            default:
                {
                    boolean validated;
                    try {
                        NetworkCapabilities networkCapabilities = connectivity.getNetworkCapabilities(network);
                        validated = networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                    } catch (Throwable e) {
                        validated = false;
                    }
                    // The service is called on the callback's own thread, with a reason string
                    // naming the event that saw validation.
                    if (validated) {
                        ((PlaybackService) context).notifyNetworkDoorbell("available-validated");
                    }
                    return;
                }
        }
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        switch (kind) {
            case 0:
                // Every capability change that still shows validation sends another notification;
                // nothing here filters repeats.
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    MainActivity activity = (MainActivity) context;
                    activity.mainHandler.post(new NetworkEventRunnable(activity, 2));
                }
                return;
            default:
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    ((PlaybackService) context).notifyNetworkDoorbell("caps-validated");
                }
                return;
        }
    }
}
