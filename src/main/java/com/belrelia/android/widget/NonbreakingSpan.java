package com.belrelia.android.widget;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Marks a run of text that should stay on one line; it does not change how the text is drawn.
 */
public class NonbreakingSpan extends CharacterStyle {

    @Override
    public void updateDrawState(TextPaint tp) {
    }
}
