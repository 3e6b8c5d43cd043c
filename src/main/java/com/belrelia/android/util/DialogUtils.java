/*
 * Wraps Android's Toast so callers can show a short message with one static call.
 */
package com.belrelia.android.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Small helpers for user-facing messages.
 */
public class DialogUtils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
