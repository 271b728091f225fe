package com.fanzhou.scholarship;

import com.fanzhou.ui.ScholarshipActionCallbackImpl;

public class ScholarshipManager {

	private static ScholarshipManager instance;
	private ScholarshipActionCallbackImpl scholarshipActionCallback;

	public static synchronized ScholarshipManager getInstance() {
		if (instance == null) {
			instance = new ScholarshipManager();
		}
		return instance;
	}

	public void setScholarshipActionCallback(ScholarshipActionCallbackImpl callback) {
		scholarshipActionCallback = callback;
	}

}
