/*
 * Singleton created when the class loads; it holds the last callback set, and each call replaces
 * the previous one, null included.
 */
package com.fanzhou.scholarship;

import com.fanzhou.ui.ScholarshipActionCallbackImpl;

public class ScholarshipManager {

	private static final ScholarshipManager instance = new ScholarshipManager();
	private ScholarshipActionCallbackImpl scholarshipActionCallback;

	public static ScholarshipManager getInstance() {
		return instance;
	}

	public void setScholarshipActionCallback(ScholarshipActionCallbackImpl callback) {
		scholarshipActionCallback = callback;
	}

}
