package com.solrevo.hunpopo.base;

import android.app.Activity;

/**
 * Base of the app's plain screens. It requests no window feature and sets no content, so that
 * screens may still ask for a custom title after super.onCreate.
 */
public class BaseActivity extends Activity {
}
