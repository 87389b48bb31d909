/*
 * Stand-in for Android Bootstrap's BootstrapButton, which no package registry serves: a plain
 * platform Button, inflated from the layouts.
 */
package com.beardedhen.androidbootstrap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class BootstrapButton extends Button {

    public BootstrapButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
