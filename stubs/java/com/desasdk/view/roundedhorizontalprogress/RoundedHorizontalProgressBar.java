/*
 * Stand-in for the com.desasdk library's RoundedHorizontalProgressBar: a horizontal progress bar
 * view for layouts.
 */
package com.desasdk.view.roundedhorizontalprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class RoundedHorizontalProgressBar extends ProgressBar {
    public RoundedHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
