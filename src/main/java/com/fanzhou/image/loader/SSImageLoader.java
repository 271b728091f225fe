/*
 * One shared loader that fetches an image from a URL and decodes it to a Bitmap on a background
 * thread. It reports the result through SimpleOnLoadingListener.
 */
package com.fanzhou.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

public class SSImageLoader {

	/**
	 * Created when the class loads, so getInstance needs no locking.
	 */
	private static final SSImageLoader instance = new SSImageLoader();

	public static SSImageLoader getInstance() {
		return instance;
	}

	// Downloads and decodes off the main thread; the listener is called on the main thread.
	public void loadImage(final String url, DisplayOptions options, final SimpleOnLoadingListener listener) {
		new AsyncTask<Void, Void, Object>() {
			@Override
			protected Object doInBackground(Void... params) {
				// try-with-resources closes the stream on success and on failure alike; any
				// exception, including a malformed address, is returned as a value rather than
				// thrown across threads.
				try (InputStream in = new URL(url).openStream()) {
					// decodeStream gives null for data it cannot decode, and that null then
					// reaches onComplete as the bitmap.
					return BitmapFactory.decodeStream(in);
				} catch (Exception e) {
					// The task's result type is Object, so one value can carry either a Bitmap or
					// the failure.
					return new LoadingException(e);
				}
			}

			@Override
			protected void onPostExecute(Object result) {
				// This loader always passes null as the view argument.
				if (result instanceof LoadingException) {
					listener.onFailed(url, null, (LoadingException) result);
				} else {
					listener.onComplete(url, null, (Bitmap) result);
				}
			}
		}.execute();
	}

}
