/*
 * Shows the about page: HTML about text with followable links, the app id from the stored user
 * identity, and the version name. Tapping the help, FAQ or legal entry opens a web or legal
 * fragment in the activity's content container, and tapping the version opens a dialog listing
 * open source licenses. onAttach injects the fields through the application, so datastore is set
 * before onViewCreated reads it. onCreateView inflates the layout and onViewCreated binds its
 * views through injectViews before wiring any listeners.
 */
package com.belrelia.android.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.belrelia.android.R;
import com.belrelia.android.activity.main.AXSMainActivity;
import com.belrelia.android.api.identity.models.UserIdentity;
import com.belrelia.android.app.AXSApp;
import com.belrelia.android.config.EnvironmentProvider;
import com.belrelia.android.persistence.prefs.Datastore;
import com.belrelia.android.util.FragmentUtils;

import javax.inject.Inject;

/**
 * Fragment that displays the about text, the app id, the version and a couple of buttons that
 * open the help, FAQ and legal pages.
 */
public class AboutFragment extends BaseAXSFragment implements View.OnClickListener {

    TextView helpText;
    TextView faqText;
    TextView legalText;
    TextView versionText;
    TextView aboutText;
    Spinner environmentChooser;
    Button gimbalDebugButton;
    TextView appIdText;

    /**
     * Set by injection in onAttach and read in onViewCreated to get the stored user identity.
     */
    @Inject
    Datastore datastore;
    
    @Inject
    EnvironmentProvider environmentProvider;

    /**
     * Must run after the layout is inflated, because each lookup searches the given view tree.
     */
    private void injectViews(View view) {
        helpText = (TextView) view.findViewById(R.id.about_Help);
        faqText = (TextView) view.findViewById(R.id.about_FAQ);
        legalText = (TextView) view.findViewById(R.id.about_Legal);
        versionText = (TextView) view.findViewById(R.id.versionText);
        aboutText = (TextView) view.findViewById(R.id.aboutText);
	    environmentChooser = (Spinner)view.findViewById(R.id.environment_chooser);
        gimbalDebugButton = (Button)view.findViewById(R.id.gimbal_debug);
        appIdText = (TextView)view.findViewById(R.id.appIdText);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_about, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This makes BaseAXSFragment.onCreateOptionsMenu run, which adds the search menu item to
        // this page.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
	    super.onResume();
        // Runs on every resume, so coming back to this page from the back stack logs another page
        // view.
        AXSMainActivity.getGlobalAnalyticsProvier().logPageView("about page");
        // The title is set on each resume, so it comes back when a fragment opened over this one
        // is popped.
        getAXSActivity().setActionBarTitleAndIcon(getString(R.string.about_axs), -1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injectViews(view);
        // The Spanned from Html.fromHtml is set as is, so links and styling in the resource are
        // kept and links can be followed.
        aboutText.setText(Html.fromHtml(getResources().getString(R.string.about_AEG_html)));
        aboutText.setMovementMethod(LinkMovementMethod.getInstance());

        // With no stored identity the app id view keeps whatever text the layout gives it.
        final UserIdentity identity = datastore.getUserIdentity();
        if(identity != null)
            appIdText.setText(identity.getAxsAppId());

        // All three entries share this fragment as listener, and onClick tells them apart by view
        // id.
        helpText.setOnClickListener(this);
        faqText.setOnClickListener(this);
        legalText.setOnClickListener(this);

        // The version name comes from the activity's datastore rather than the injected one.
        versionText.setText(getAXSActivity().getDatastore().getVersionName());
        versionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOpenSourceDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each id maps to one target: help and FAQ open a web view fragment with a URL and title
        // from resources, and legal opens LegalFragment.
        Fragment fragment = null;
        if (view.getId() == R.id.about_Help) {
            fragment = MyWebViewFragment.newInstance(getString(R.string.help_url), getString(R.string.axs_help));
        } else if (view.getId() == R.id.about_FAQ) {
            fragment = MyWebViewFragment.newInstance(getString(R.string.faq_url), getString(R.string.faq));
        } else if (view.getId() == R.id.about_Legal) {
            fragment = LegalFragment.newInstance();
        }
        // The chosen fragment is placed in the activity's content container.
        FragmentUtils.openFragment(getAXSActivity(), R.id.content, fragment, true);
    }

    /**
     * Shows the dialog with the listing of open source licenses our app is under and the specific
     * text of the Apache 2.0 open source license for more information
     */
    private void showOpenSourceDialog() {
        final Dialog dialog = new Dialog(this.getActivity(), R.style.attributionDialog);
        // Android requires window features to be requested before setContentView, so this call has
        // to come first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.licenses_dialog);

        // The lookup runs on the dialog because its content view was set just above.
        TextView text = (TextView) dialog.findViewById(R.id.licenses_dialog_text);
        String[] apacheProjects = getResources().getStringArray(R.array.apache_licensed_projects);
        StringBuilder sb = new StringBuilder();
        sb.append(getResources().getString(R.string.licences_header));
        // Each project becomes its own bullet line, so an array of two names gives two lines, each
        // ending in a newline.
        for(String s : apacheProjects) {
            sb.append("\u2022 ").append(s).append("\n");
        }
        // The blank line separates the project list from the license subheader and text that
        // follow.
        sb.append("\n").append(getResources().getString(R.string.licenses_subheader));
        sb.append(getResources().getString(R.string.apache_2_0_license));
        text.setText(sb.toString());

        Button closeButton = (Button) dialog.findViewById(R.id.licenses_dialog_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button closes the dialog, and setCancelable(true) above also lets the back
                // key close it.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Injecting here fills datastore and environmentProvider before onCreate and onViewCreated
        // run.
        AXSApp.getApplication().inject(this);
    }
}
