/*
 * Toggles a child's height between a fixed collapsed size and WRAP_CONTENT. Once inflated, the
 * panel finds its handle and content by id and starts collapsed. Each tap on the handle flips the
 * state and then tells the optional listener.
 */
package com.belrelia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belrelia.android.R;

/**
 * A panel whose content (infoDescriptionText) shows a few lines until its handle (expandButton)
 * is tapped, and collapses again on the next tap.
 */
public class ExpandablePanel extends LinearLayout {

    /**
     * Told when the panel opens or closes.
     */
    public interface OnExpandListener {
        void onExpand(View handle, View content);

        void onCollapse(View handle, View content);
    }

    /**
     * Converted to pixels by screen density: at density 2.0 the collapsed content is 240 px tall.
     */
    private static final int COLLAPSED_HEIGHT_DP = 120;

    private View handle;
    private View content;
    private boolean expanded;
    private OnExpandListener listener;

    public ExpandablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both views must be among the inflated children; a missing id leaves a null that fails in
        // the next two calls.
        handle = findViewById(R.id.expandButton);
        content = findViewById(R.id.infoDescriptionText);
        setContentHeight((int) (COLLAPSED_HEIGHT_DP * getResources().getDisplayMetrics().density));
        handle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // expanded starts false, matching the collapsed height set above, so the first tap
                // expands.
                expanded = !expanded;
                if (expanded) {
                    setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (listener != null) listener.onExpand(handle, content);
                } else {
                    setContentHeight((int) (COLLAPSED_HEIGHT_DP * getResources().getDisplayMetrics().density));
                    if (listener != null) listener.onCollapse(handle, content);
                }
            }
        });
    }

    /**
     * Sets the content's existing layout params back on it so that the new height triggers a
     * relayout.
     */
    private void setContentHeight(int height) {
        ViewGroup.LayoutParams params = content.getLayoutParams();
        params.height = height;
        content.setLayoutParams(params);
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.listener = listener;
    }
}
