/*
 * Logs connectivity changes and posts each one to NetworkMonitor.isNetAvailable: true when a
 * network becomes available, false when one is lost.
 */
package network

import android.net.ConnectivityManager
import android.net.Network
import app.prefs.Logger

// Network callback of NetworkMonitor: keeps isNetAvailable up to date
class NetworkStateCallback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        Logger.log("network available")
        NetworkMonitor.isNetAvailable.postValue(true)
    }

    override fun onLost(network: Network) {
        Logger.log("network lost")
        NetworkMonitor.isNetAvailable.postValue(false)
    }
}
