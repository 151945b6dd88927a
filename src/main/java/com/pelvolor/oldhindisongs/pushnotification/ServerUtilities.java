/*
 * Sends push registration and unregistration requests to the app server as form-encoded HTTP
 * POSTs. register retries up to MAX_ATTEMPTS times with a randomized, doubling sleep between tries
 * and reports each attempt through Utillities.displayMessage. unregister makes a single attempt
 * and discards any IOException. Both use post, which builds the body, sends it, reads the whole
 * response and rejects any status other than 200. Because these calls block on the network and on
 * sleep, they must run off the Android main thread.
 */
package com.pelvolor.oldhindisongs.pushnotification;

import android.content.Context;
import android.util.Log;

import com.pelvolor.oldhindisongs.Global;
import com.pelvolor.oldhindisongs.R;
import com.pelvolor.oldhindisongs.apputillities.Utillities;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public final class ServerUtilities {

	private static final int MAX_ATTEMPTS = 5;
	private static final int BACKOFF_MILLI_SECONDS = 2000;
	private static final Random random = new Random();

	/**
	 * Pairs are joined as key=value&key=value in the map's iteration order, with no URL encoding;
	 * for example, regId X and appId Y produce "regId=X&appId=Y" in either order.
	 */
	private static void post(String endpoint, Map<String, String> params)
			throws IOException {
		URL url;
		try {
			url = new URL(endpoint);
		} catch (MalformedURLException e) {
			// This exception is unchecked, so register's IOException handler does not catch it and
			// no retries happen for a bad URL.
			throw new IllegalArgumentException("invalid url: " + endpoint);
		}
		StringBuilder bodyBuilder = new StringBuilder();
		Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry<String, String> param = iterator.next();
			bodyBuilder.append(param.getKey()).append('=')
					.append(param.getValue());
			if (iterator.hasNext()) {
				bodyBuilder.append('&');
			}
		}
		String body = bodyBuilder.toString();
		Log.v("PushServer", "Posting '" + body + "' to " + url);
		// The byte count here must equal what is written below, because fixed-length streaming
		// mode rejects a body of any other size.
		byte[] bytes = body.getBytes();
		HttpURLConnection conn = null;
		try {
			Log.e("URL", "> " + url);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setFixedLengthStreamingMode(bytes.length);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;charset=UTF-8");
			// post the request
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			// handle the response
			InputStream responseStream = conn.getInputStream();
            StringBuffer response = new StringBuffer();
            try {
                int c;
                while ((c = responseStream.read()) != -1) {
                	response.append((char) c);
                }
            } finally {
            	responseStream.close();
            }
			int status = conn.getResponseCode();
			if (status != 200) {
				throw new IOException("Post failed with error code " + status);
			}
		} finally {
			// Runs on success and on every failure path, so the connection is always released.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public static void register(final Context context, final String regId) {
		Log.i("PushServer", "registering device (regId = " + regId + ")");

		String serverUrl = Global.SERVER_URL;
		Map<String, String> params = new HashMap<String, String>();
		params.put("regId", regId);
		params.put("appId", Global.appId);
		// The first wait is 2000 to 2999 ms; starting at 2500, the sleeps would be 2500, 5000,
		// 10000 and 20000 ms, with none after the fifth attempt.
		long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);

		// Returns on the first successful post; after the last failure the loop ends with no
		// signal to the caller.
		for (int i = 1; i <= MAX_ATTEMPTS; i++) {
			Log.d("PushServer", "Attempt #" + i + " to register");
			try {
				Utillities.displayMessage(
						context,
						context.getString(R.string.server_registering, i,
								MAX_ATTEMPTS));
				post(serverUrl, params);
				return;
			} catch (IOException e) {
				Log.e("PushServer", "Failed to register on attempt " + i + ":"
						+ e);
				if (i == MAX_ATTEMPTS) {
					break;
				}
				try {
					Log.d("PushServer", "Sleeping for " + backoff
							+ " ms before retry");
					Thread.sleep(backoff);
				} catch (InterruptedException e1) {
					Log.d("PushServer",
							"Thread interrupted: abort remaining retries!");
					// Restores the interrupt flag so code higher up can still see the
					// interruption.
					Thread.currentThread().interrupt();
					return;
				}
				// increase backoff exponentially
				backoff *= 2;
			}
		}
	}

	public static void unregister(final Context context, final String regId) {
		Log.i("PushServer", "unregistering device (regId = " + regId + ")");

		// Posts the id under the key "registeration" to SERVER_URL plus "/unregister" exactly
		// once, and the caller cannot tell whether it succeeded.
		String serverUrl = Global.SERVER_URL + "/unregister";
		Map<String, String> params = new HashMap<String, String>();
		params.put("registeration", regId);

		try {
			post(serverUrl, params);

		} catch (IOException e) {

		}
	}

}
