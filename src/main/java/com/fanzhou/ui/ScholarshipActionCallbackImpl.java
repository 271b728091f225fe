/*
 * Holds the Context it was built with in a final field.
 */
package com.fanzhou.ui;

import android.content.Context;

public class ScholarshipActionCallbackImpl {

	private final Context context;

	public ScholarshipActionCallbackImpl(Context context) {
		this.context = context;
	}

}
