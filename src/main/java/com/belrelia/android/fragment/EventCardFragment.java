/*
 * Shows one EventLite as an EventCardView. The event travels as Gson JSON in the fragment
 * arguments, is parsed back in onCreate and is handed to the view in onCreateView, so the fragment
 * has to be built with instantiateWithArgs.
 */
package com.belrelia.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrelia.android.R;
import com.belrelia.android.api.models.EventLite;
import com.belrelia.android.widget.EventCardView;
import com.google.gson.Gson;

public class EventCardFragment extends BaseAXSFragment {

    private static final String BUNDLE_KEY_EVENT = "bundle_key_event";
    private EventLite mEvent;

    public static EventCardFragment instantiateWithArgs(Context context, EventLite eventLite) {
        // Fragment.instantiate creates the object through its empty constructor.
        EventCardFragment fragment = (EventCardFragment) instantiate(context, EventCardFragment.class.getName());
        Bundle args = new Bundle();

        args.putString(BUNDLE_KEY_EVENT, new Gson().toJson(eventLite));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArguments();
    }

    private void initArguments() {

        Bundle args = getArguments();

        // Without arguments mEvent stays null, and the card view is given null.
        if (args != null) {
            mEvent = new Gson().fromJson(args.getString(BUNDLE_KEY_EVENT), EventLite.class);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        EventCardView view = (EventCardView) inflater.inflate(R.layout.event_card_layout, container, false);
        view.setViewData(mEvent);

        return view;

    }
}
