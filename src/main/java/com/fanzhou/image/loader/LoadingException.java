/*
 * Checked exception that wraps the cause of a failed image load and is passed to a listener's
 * onFailed.
 */
package com.fanzhou.image.loader;

public class LoadingException extends Exception {

	public LoadingException(Throwable cause) {
		super(cause);
	}

}
