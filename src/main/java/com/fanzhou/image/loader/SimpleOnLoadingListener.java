/*
 * Callbacks for one image load; SSImageLoader calls exactly one of the two, on the main thread.
 */
package com.fanzhou.image.loader;

import android.graphics.Bitmap;
import android.view.View;

public abstract class SimpleOnLoadingListener {

	public abstract void onComplete(String url, View view, Bitmap bitmap);

	public abstract void onFailed(String url, View view, LoadingException failReason);

}
