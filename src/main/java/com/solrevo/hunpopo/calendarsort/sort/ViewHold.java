/*
 * Holds a gallery cell's icon and label views so recycled cells avoid findViewById.
 */
package com.solrevo.hunpopo.calendarsort.sort;

import android.widget.TextView;

import com.mbase.monch.view.MImageView;

class ViewHold {
    MImageView mImageView;
    TextView mTextView;
}
