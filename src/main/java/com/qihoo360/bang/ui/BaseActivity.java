/*
 * Empty Activity subclass that the shop screen extends.
 */
package com.qihoo360.bang.ui;

import android.app.Activity;

public class BaseActivity extends Activity {
}
