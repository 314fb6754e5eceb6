package com.mivetia.bratania.core.util;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.weibo.Location;

import java.util.List;
import java.util.Locale;

/**
 * The device's position and the address found for it. The last address, country code and city
 * found are kept for the request envelope (extend.loginaddress / country).
 */
public class LocationUtil {

	public interface LocationFinishListener {
		/** location is null when the device has no position. */
		void success(Location location);

		void fault(Exception e);
	}

	/** Address line of the last geocoded position; "" until one is found. */
	public static String currentAddress = "";

	private static String countryCache;

	private static String cityCache;

	private static Context appContext;

	public static String getCountryCache() {
		return countryCache;
	}

	public static String getCityCache() {
		return cityCache;
	}

	/**
	 * Looks up the last known position and its address on a background thread; the listener is
	 * called on the activity's UI thread.
	 */
	public static void getLocationInfo(final Activity activity, final LocationFinishListener listener) {
		// Kept for getAdressByGeocoder, which takes no context; the application context does not
		// hold the activity.
		appContext = activity.getApplicationContext();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					double[] coords = NMApplicationContext.getCurrLocation(appContext);
					Location found = null;
					// (0, 0) means no position here, so success gets null; the exact point 0°, 0°
					// is treated the same.
					if (coords[0] != 0 || coords[1] != 0) {
						found = new Location();
						found.setLatitude(coords[0]);
						found.setLongitude(coords[1]);
						// Geocoding can do network work, which is why the whole lookup runs off
						// the UI thread.
						found.setAddress(getAdressByGeocoder(coords[0], coords[1]));
					}
					final Location location = found;
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listener.success(location);
						}
					});
				} catch (final Exception e) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listener.fault(e);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * The address line of the position, "" when none is found (or no position was ever asked
	 * for, so there is no context for the geocoder). A found address updates the caches.
	 */
	public static String getAdressByGeocoder(double latitude, double longitude) {
		// isPresent is false when the device has no geocoding service.
		if (appContext == null || !Geocoder.isPresent()) {
			return "";
		}
		try {
			List<Address> addresses = new Geocoder(appContext, Locale.getDefault())
					.getFromLocation(latitude, longitude, 1);
			if (addresses == null || addresses.isEmpty()) {
				return "";
			}
			Address address = addresses.get(0);
			// getMaxAddressLineIndex is -1 when the address has no lines.
			String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "";
			// The caches change only when an address is found; country and city may be null.
			currentAddress = line == null ? "" : line;
			countryCache = address.getCountryCode();
			cityCache = address.getLocality();
			return currentAddress;
		} catch (Exception e) {
			return "";
		}
	}
}
