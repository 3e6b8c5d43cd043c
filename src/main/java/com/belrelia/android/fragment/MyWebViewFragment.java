/*
 * Shows a web page in a WebView. The URL, title, options-menu flag and optional request headers
 * arrive through the argument bundle built by the newInstance factories. onCreate reads the bundle
 * back and onCreateView binds the views. onActivityCreated then configures the WebView and loads
 * the URL, with headers when a map was stored. The progress bar is hidden when loading reaches 100
 * or an error is reported, and onResume restores the action bar title.
 */
package com.belrelia.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belrelia.android.R;

import java.util.HashMap;
import java.util.Map;

public class MyWebViewFragment extends BaseAXSFragment
{
    /**
     * Argument-bundle keys shared by the newInstance factories and onCreate.
     */
    private static final String URL = "url";
    private static final String TITLE = "title";
    private static final String HAS_OPTIONS_MENU = "has_options_menu";
    private static final String HEADER_PARAMS = "header_params";

    private WebView mWebView;
    private String mUrl;
    private String mTitle;
    private ProgressBar mProgress;
    private Map<String, String> headerParams;

    /**
     * Defaults to true. This value and headerParams are also stored in the arguments bundle, so a
     * fragment recreated by the system reads them back in onCreate.
     */
    private Boolean hasOptionsMenu = true;


    public MyWebViewFragment()
    {

    }


    /**
     * This variant stores no options-menu flag or headers, so onCreate keeps the field defaults:
     * menu on, no headers.
     */
    public static Fragment newInstance(String url, String title)
    {
        MyWebViewFragment fragment = new MyWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        bundle.putSerializable(TITLE, title);

        fragment.setArguments(bundle);
        return fragment;
    }

    public static Fragment newInstance(String url, String title, Boolean hasOptionsMenu)
    {
        MyWebViewFragment fragment = new MyWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        bundle.putSerializable(TITLE, title);

        bundle.putSerializable(HAS_OPTIONS_MENU, hasOptionsMenu);

        fragment.setArguments(bundle);
        // onCreate overwrites this field from the bundle, so the value that counts is the one
        // stored under HAS_OPTIONS_MENU.
        fragment.hasOptionsMenu = hasOptionsMenu;
        return fragment;
    }


    public static Fragment newInstance(String url, String title, Boolean hasOptionsMenu, Map<String, String> headerParams)
    {
        MyWebViewFragment fragment = new MyWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        bundle.putSerializable(TITLE, title);

        // The bundle is filled after setArguments, which works because the fragment keeps a
        // reference to this same Bundle object.
        fragment.setArguments(bundle);
        fragment.hasOptionsMenu = hasOptionsMenu;
        fragment.headerParams = headerParams;
        bundle.putSerializable(HAS_OPTIONS_MENU, hasOptionsMenu);
        // The map is copied into a HashMap so the bundle holds a Serializable map whatever Map
        // type the caller passed. A null map is stored as null under the key, so onCreate reads
        // null and the page loads without headers.
        bundle.putSerializable(HEADER_PARAMS, headerParams == null ? null : new HashMap<String, String>(headerParams));
        return fragment;
    }


    @Override
    public void onResume()
    {
        // When navigating back to this fragment, restore the action bar title and icon.

        super.onResume();

        // mTitle is null when no title was given, and the current action bar title is then left as
        // it is.
        if(mTitle != null)
        {
            getAXSActivity().setActionBarTitleAndIcon(mTitle, -1);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Reads the values stored in the arguments by newInstance, falling back to the field defaults.
        if(getArguments().containsKey(HAS_OPTIONS_MENU))
        {
            hasOptionsMenu = (Boolean) getArguments().getSerializable(HAS_OPTIONS_MENU);
        }
        if(getArguments().containsKey(HEADER_PARAMS))
        {
            headerParams = (Map<String, String>) getArguments().getSerializable(HEADER_PARAMS);
        }
        setHasOptionsMenu(hasOptionsMenu);
        // TITLE was stored with putSerializable, but a String value reads back through getString.
        mUrl = getArguments().getString(URL);
        mTitle = getArguments().getString(TITLE);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Settings and clients are applied before loading so the first page already has JavaScript
        // and progress reporting. onCreateView has bound mWebView by this point.
        initWebViewSettings();

        if(headerParams != null)
        {
            loadUrl(mUrl, headerParams);
        }
        else
        {
            loadUrl(mUrl);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view =  inflater.inflate(R.layout.fragment_my_web_view, container, false);
        mWebView = (WebView)view.findViewById(R.id.my_webview);
        mProgress = (ProgressBar)view.findViewById(R.id.my_webview_progress);
        return view;

    }


    private void initWebViewSettings()
    {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setSupportZoom(true);

        mWebView.setWebViewClient(new WebViewClient()
        {


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Hides the spinner on error as well, so a failed load does not leave it showing.
                mProgress.setVisibility(View.GONE);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                super.onProgressChanged(view, newProgress);
                // The bar is only ever hidden here and never shown again, so later page loads in
                // the same view show no progress.
                if(newProgress == 100)
                {
                    mProgress.setVisibility(View.GONE);
                }
            }

        });


    }


    /**
     * This only changes the stored URL. The page is loaded once, in onActivityCreated, so calling
     * this afterwards does not reload it.
     */
    public void setUrl(String url)
    {
        mUrl = url;
    }


    private void loadUrl(String url)
    {
         // Fails with a message if called before onCreateView has bound the view.
         if(mWebView == null)
         {
             throw new NullPointerException("MyWebViewFragment: The webview cannot be null");
         }

         mWebView.loadUrl(url);
    }


    private void loadUrl(String url, Map<String, String> headerParams)
    {
        if(mWebView == null)
        {
            throw new NullPointerException("MyWebViewFragment: The webview cannot be null");
        }

        // The map entries are sent as extra HTTP request headers for this load only.
        mWebView.loadUrl(url, headerParams);
    }
}
