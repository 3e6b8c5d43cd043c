/*
 * Adds campaign tracking data to outgoing link URIs and URL strings.
 */
package com.belrelia.android.analytics;

import android.net.Uri;

public interface ExternalAnalyticsHelper
{
	Uri appendAnalyticsData(Uri targetUri);
	String appendAnalyticsData(String targetUrl);
}
