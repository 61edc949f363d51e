/*
 * Reports whether the device has an active network that is also connected.
 */
package com.lorlarex.livebox;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionHelper {

	/**
	 * True when the device has a network that is connected.
	 */
	public static boolean CheckConnectivity(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, which counts as not connected instead of throwing.
		return info != null && info.isConnected();
	}

}
