/*
 * Keeps one process-wide NetworkStateCallback registered for internet-capable Wi-Fi or cellular
 * networks and exposes availability as LiveData. The listening flag stops a second registration
 * and makes unregistering do nothing until a start has run.
 */
package network

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import androidx.lifecycle.MutableLiveData

import ad.splash.ActivityHolder

import app.prefs.Logger

import security.StringDecryptor

object NetworkMonitor {
    var connectivityManager: ConnectivityManager? = null
    var networkCallback: NetworkStateCallback? = null
    var listening = false
    /**
     * Starts as true, so observers see the network as available until something posts false.
     */
    var isNetAvailable: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = true }

    fun startListeningNetwork() {
        if (listening) return
        connectivityManager = ActivityHolder.mApplication
            .getSystemService(StringDecryptor.decrypt("", "")) as ConnectivityManager
        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
        // If there is no active network, or it is not connected or not available, false is posted
        // at once rather than waiting for a callback.
        if (activeNetworkInfo == null || (!activeNetworkInfo.isConnected || !activeNetworkInfo.isAvailable)) {
            isNetAvailable.postValue(false)
        }
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
        networkCallback = NetworkStateCallback()
        connectivityManager?.registerNetworkCallback(request, networkCallback!!)
        listening = true
    }


    fun unregisterNetworkCallBack() {
        networkCallback?.let {
            if (listening) {
                try {
                    // Cleared before unregistering, so even if the call throws, the monitor counts
                    // as stopped and a later start registers a new callback.
                    listening = false
                    connectivityManager?.unregisterNetworkCallback(it)
                } catch (e: Exception) {
                    Logger.log(StringDecryptor.decrypt("", "") + e.message)
                }
            }
        }
    }

}
