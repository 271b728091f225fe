package com.fanzhou.image.loader;

// SSImageLoader keeps no cache, so no option changes a load.
public class DisplayOptions {

	public static class Builder {

		public Builder cacheInMemory(boolean cacheInMemory) {
			return this;
		}

		public Builder cacheOnDisk(boolean cacheOnDisk) {
			return this;
		}

		public DisplayOptions build() {
			return new DisplayOptions();
		}

	}

}
