package com.fanzhou.image.loader;

// Not written: loading over HTTP, since the avatar's issue is still open. No listener is called.
public class SSImageLoader {

	private static final SSImageLoader instance = new SSImageLoader();

	public static SSImageLoader getInstance() {
		return instance;
	}

	public void loadImage(String url, DisplayOptions options, SimpleOnLoadingListener listener) {
	}

}
