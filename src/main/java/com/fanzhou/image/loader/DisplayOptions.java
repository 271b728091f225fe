/*
 * Fluent builder for image display options: each setter returns the same builder for chaining, and
 * build() returns a new DisplayOptions.
 */
package com.fanzhou.image.loader;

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
