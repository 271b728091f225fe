/*
 * Empty activity; the test expects tzgg to open it with request code 500 after login.
 */
package com.fanzhou.ui;

import android.app.Activity;

public class BorrowingInformationLoading extends Activity {
}
