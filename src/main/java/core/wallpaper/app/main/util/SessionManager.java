package core.wallpaper.app.main.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

/**
 * Keeps track of whether the device has a usable network. connected starts from the active
 * network's state and then follows the callbacks of networks that offer internet.
 */
public class SessionManager {

    public volatile boolean connected;

    public SessionManager(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            connected = activeNetwork != null && activeNetwork.isConnected();
            NetworkRequest request = new NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build();
            manager.registerNetworkCallback(request, new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    connected = true;
                }

                @Override
                public void onLost(Network network) {
                    // Another network may still be up; a false only makes callers ask
                    // ConnectivityManager themselves.
                    connected = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
