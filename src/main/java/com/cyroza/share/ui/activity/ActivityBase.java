/*
 * Empty Activity subclass that adds no behavior to Activity.
 */
package com.cyroza.share.ui.activity;

import android.app.Activity;

public class ActivityBase extends Activity {

}
