/*
 * Reports whether the device has a connected Wi-Fi or mobile network, using static checks that
 * each query ConnectivityManager afresh.
 */
package ixlezo.com.renata.renata.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

	/**
	 * True when either transport reports connected; Wi-Fi is checked first and short-circuits, and
	 * other transports such as Ethernet are not counted.
	 */
	public static boolean networkStatus(Context m) {
		if (isWifiAvailable(m) || isMobileNetworkAvailable(m)) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isMobileNetworkAvailable(Context m) {
		ConnectivityManager cm = (ConnectivityManager) m
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// devices without a mobile radio report no network info for this type
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return info != null && info.isConnected();
	}

	public static boolean isWifiAvailable(Context m) {
		ConnectivityManager cm = (ConnectivityManager) m
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null here means the device lists no Wi-Fi network, which counts as not connected.
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}
}
