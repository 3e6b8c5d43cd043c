/*
 * Shows an error alert in an activity, given a string resource or text.
 */
package com.belrelia.android.core.errors;

import android.app.Activity;

public interface ErrorHandler {
    void showAlert(Activity activity, int resource);
    void showAlert(Activity activity, String error);
}
