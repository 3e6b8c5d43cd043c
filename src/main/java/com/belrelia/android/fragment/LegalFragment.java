/*
 * Shows links to the terms and conditions and to the privacy policy. Tapping one builds a
 * MyWebViewFragment from the matching URL and title string resources and opens it in R.id.content
 * through FragmentUtils, with the flag set to true.
 */
package com.belrelia.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrelia.android.R;
import com.belrelia.android.util.FragmentUtils;

public class LegalFragment extends BaseAXSFragment implements View.OnClickListener {

    private TextView txtTermsAndConditions;
    private TextView txtPrivacyPolicy;

    /**
     * No arguments are needed, since all content comes from the layout and string resources.
     */
    public static LegalFragment newInstance() {
        LegalFragment fragment = new LegalFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_legal, container, false);
        txtTermsAndConditions = (TextView) view.findViewById(R.id.legal_terms_and_conditions);
        // The null checks let a layout leave out either link.
        if (txtTermsAndConditions != null) {
            txtTermsAndConditions.setOnClickListener(this);
        }

        txtPrivacyPolicy = (TextView) view.findViewById(R.id.legal_privacy_policy);
        if (txtPrivacyPolicy != null) {
            txtPrivacyPolicy.setOnClickListener(this);
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        Fragment webFragment = null;
        // Taps are told apart by view id; these two views are the only ones given this listener.
        switch (v.getId()) {
            case R.id.legal_terms_and_conditions:
                webFragment = MyWebViewFragment.newInstance(getString(R.string.legal_terms_and_conditions_url), getString(R.string.legal_terms_and_conditions));
                break;

            case R.id.legal_privacy_policy:
                webFragment = MyWebViewFragment.newInstance(getString(R.string.legal_privacy_policy_url), getString(R.string.legal_privacy_policy));
                break;
        }

        // Open the webfragment
        FragmentUtils.openFragment(getAXSActivity(), R.id.content, webFragment, true);
    }
}
