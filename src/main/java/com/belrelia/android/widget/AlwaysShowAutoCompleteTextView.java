/*
 * AutoCompleteTextView that, unless defaultBehavior is set, treats any input, even empty text, as
 * enough to filter, so suggestions can appear regardless of typed length.
 */
package com.belrelia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class AlwaysShowAutoCompleteTextView extends AutoCompleteTextView {
    /**
     * False by default, which turns on the always-filter mode; true restores the normal threshold
     * check.
     */
    boolean defaultBehavior;

    public void setDefaultBehavior(boolean defaultBehavior) {
        this.defaultBehavior = defaultBehavior;
    }

    public AlwaysShowAutoCompleteTextView(Context context) {
        super(context);
    }

    public AlwaysShowAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysShowAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean enoughToFilter() {
        return defaultBehavior ? super.enoughToFilter() : true;
    }

    @Override
    public void showDropDown() {
        super.showDropDown();
    }
}
