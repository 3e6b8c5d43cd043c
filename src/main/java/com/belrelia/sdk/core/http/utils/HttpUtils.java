/*
 * Resolves base URLs for the back-end services from the configured API environment and joins them
 * with relative paths. getHost picks an Android string resource first by environment (QA, STAGING
 * or PRODUCTION) and then by ApiType, and reads it through the context held by Settings. buildUrl
 * concatenates a host and a path. getHostForAxsCom is a separate lookup that returns fixed host
 * strings instead of resources. Settings must hold an environment, and for getHost also a context,
 * before any of these are called.
 */
package com.belrelia.sdk.core.http.utils;

import com.belrelia.sdk.core.R;
import com.belrelia.sdk.core.Settings;
import com.belrelia.sdk.core.api.ApiType;

public class HttpUtils {

    /**
     * Unlike getHost, an environment outside the named cases falls to the default label, which
     * shares the QA branch. Here QA is the fallback, not null.
     */
    public static String getHostForAxsCom() {
        switch (Settings.getInstance().getApiEnvironment()) {
            case PRODUCTION:
                return "https://m.belrelia.com/";
            case STAGING:
                return "https://m.axsstg.com/";
            default:
            case QA:
                return "https://m.axsqa.com/";
        }
    }

    /**
     * Resolves the host for the given ApiType through getHost and appends the path. This form adds
     * no separator and does no absolute-URL check.
     */
    public static String buildUrl(ApiType host, String relativeUrl) {
        return getHost(host) + relativeUrl;
    }

    public static String buildUrl(String host, String relativeUrl) {
        // Any relativeUrl whose text begins with http, including https ones, is returned as it is,
        // so absolute URLs skip the host.
        if (relativeUrl.startsWith("http"))
            return relativeUrl;

        // This is plain concatenation, so host must end with the slash the path lacks. For
        // example, a host ending in / plus Trades.svc/ joins cleanly, while a host without the
        // slash would run the two together.
        return host + relativeUrl;
    }

    /**
     * ApiType.Web has no case of its own in getHost, so it falls to each environment's default
     * branch and yields the unified base URL.
     */
    public static String getHost() {
        return getHost(ApiType.Web);
    }

    public static String getHost(ApiType host) {
        // The outer switch selects the environment and the inner one selects the service. Within
        // each environment, any ApiType not listed, such as Web, maps to that environment's
        // unified resource. User maps to the order-history resource.
        switch (Settings.getInstance().getApiEnvironment()) {
            case QA:
                switch (host) {
                    case Web2:
                        return getBaseURL(R.string.axs_api_qa_unified_v2);
                    case Web2_1:
                        return getBaseURL(R.string.axs_api_qa_unified_v2_1);
                    case Identity:
                        return getBaseURL(R.string.axs_api_qa_identity);
                    case OAuth:
                        return getBaseURL(R.string.axs_api_qa_oauth);
                    case Reporting:
                        return getBaseURL(R.string.axs_api_qa_reporting);
                    case Notification:
                        return getBaseURL(R.string.axs_api_qa_notification);
                    case User:
                        return getBaseURL(R.string.axs_api_qa_order_history);
                    case Veritix:
                        return getBaseURL(R.string.axs_api_qa_veritix);
                    case Region:
                        return getBaseURL(R.string.axs_api_qa_region);
                    case TeleSign:
                        return getBaseURL(R.string.axs_api_qa_telesign);
                    case Website:
                        return getBaseURL(R.string.axs_api_qa_web);
                    case Batch:
                        return getBaseURL(R.string.axs_api_qa_batch);
                    case Login:
                        return getBaseURL(R.string.axs_api_qa_login);
                    default:
                        return getBaseURL(R.string.axs_api_qa_unified);
                }
            case STAGING:
                switch (host) {
                    case Web2:
                        return getBaseURL(R.string.axs_api_staging_unified_v2);
                    case Web2_1:
                        return getBaseURL(R.string.axs_api_staging_unified_v2_1);
                    case Identity:
                        return getBaseURL(R.string.axs_api_staging_identity);
                    case OAuth:
                        return getBaseURL(R.string.axs_api_staging_oauth);
                    case Reporting:
                        return getBaseURL(R.string.axs_api_staging_reporting);
                    case Notification:
                        return getBaseURL(R.string.axs_api_staging_notification);
                    case User:
                        return getBaseURL(R.string.axs_api_staging_order_history);
                    case Veritix:
                        return getBaseURL(R.string.axs_api_staging_veritix);
                    case Region:
                        return getBaseURL(R.string.axs_api_staging_region);
                    case TeleSign:
                        return getBaseURL(R.string.axs_api_staging_telesign);
                    case Website:
                        return getBaseURL(R.string.axs_api_staging_web);
                    case Batch:
                        return getBaseURL(R.string.axs_api_staging_batch);
                    case Login:
                        return getBaseURL(R.string.axs_api_staging_login);
                    default:
                        return getBaseURL(R.string.axs_api_staging_unified);
                }
            case PRODUCTION:
                switch (host) {
                    case Web2:
                        return getBaseURL(R.string.axs_api_production_unified_v2);
                    case Web2_1:
                        return getBaseURL(R.string.axs_api_production_unified_v2_1);
                    case Identity:
                        return getBaseURL(R.string.axs_api_production_identity);
                    case OAuth:
                        return getBaseURL(R.string.axs_api_production_oauth);
                    case Reporting:
                        return getBaseURL(R.string.axs_api_production_reporting);
                    case Notification:
                        return getBaseURL(R.string.axs_api_production_notification);
                    case User:
                        return getBaseURL(R.string.axs_api_production_order_history);
                    case Veritix:
                        return getBaseURL(R.string.axs_api_production_veritix);
                    case Region:
                        return getBaseURL(R.string.axs_api_production_region);
                    case TeleSign:
                        return getBaseURL(R.string.axs_api_production_telesign);
                    case Website:
                        return getBaseURL(R.string.axs_api_production_web);
                    case Batch:
                        return getBaseURL(R.string.axs_api_production_batch);
                    case Login:
                        return getBaseURL(R.string.axs_api_production_login);
                    default:
                        return getBaseURL(R.string.axs_api_production_unified);
                }
        }

        // Reached only when the environment matches none of the three cases. No host is known
        // then, so null is returned.
        return null;
    }

    /**
     * Looks the id up in the resources of the context stored in Settings, so that context must be
     * set before any host lookup.
     */
    private static String getBaseURL(int resourceId) {
        return Settings.getInstance().getContext().getResources().getString(resourceId);
    }

}
