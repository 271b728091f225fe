/*
 * Empty activity with no code of its own; the test expects the home screen's more button to open
 * it.
 */
package com.belvoro.beichen;

import android.app.Activity;

public class XJFanZhouMainActivity extends Activity {
}
