/*
 * Empty activity; the test expects the gkjs module to open it once someone is signed in.
 */
package com.fanzhou.scholarship.ui;

import android.app.Activity;

public class ResourceChannelActivity extends Activity {
}
