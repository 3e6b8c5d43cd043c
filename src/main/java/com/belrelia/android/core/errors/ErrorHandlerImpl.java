/*
 * Shows errors to the user as Crouton alerts and reports each one, wrapped in an AXSException,
 * through ErrorReporter.
 */
package com.belrelia.android.core.errors;

import android.app.Activity;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import javax.inject.Inject;

final class ErrorHandlerImpl implements ErrorHandler {

    private final ErrorReporter reporter;

    @Inject
    public ErrorHandlerImpl(ErrorReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void showAlert(Activity activity, int res) {
        // Resolves the resource to text and takes the string path, so both overloads alert and
        // report the same way.
        showAlert(activity, activity.getResources().getString(res));
    }

    @Override
    public void showAlert(Activity activity, String error) {
        Crouton.showText(activity, error, Style.ALERT);
        reporter.report(new AXSException(error));
    }
}
