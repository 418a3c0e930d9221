package com.solrevo.hunpopo.base;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens that host support fragments.
 */
public class BaseFragmentActivity extends FragmentActivity {
}
