/*
 * Static helpers shared by the screens: one date format for status stamps, a check for an active
 * connected network, and a one-button dialog saying there is none.
 */
package com.norbetra.lustatus.util;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norbetra.lustatus.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The fixed pattern and UK locale make a stamp parse back the same way on any device, while a
 * stamp in any other form fails to parse.
 */
public class Util {

	/** Stamps a stored status when it is fetched, and parses that stamp back for display. */
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"dd/MM/yyyy HH:mm:ss", Locale.UK);

	public static boolean isOnline(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network, getActiveNetworkInfo gives null, which counts as offline. The
		// tests make the app offline by setting exactly that.
		return info != null && info.isConnected();
	}

	public static void showNoConnectionDialog(Context context) {
		new AlertDialog.Builder(context).setMessage(R.string.no_connection)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
