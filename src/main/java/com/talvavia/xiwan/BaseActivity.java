/*
 * Empty Activity subclass that adds no behaviour.
 */
package com.talvavia.xiwan;

import android.app.Activity;

public class BaseActivity extends Activity {
}
