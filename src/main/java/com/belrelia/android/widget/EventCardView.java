/*
 * Shows one EventLite as a card and turns its taps into actions: follow or unfollow through a
 * started AXSApiService, add to calendar, share, open EventDetailActivity, and slide a details
 * panel open or shut. onFinishInflate must run first, because it finds the child views, attaches
 * the listeners and injects the bus. setViewData then binds the event the click handlers use. A
 * follow tap while signed out opens sign-in and leaves a pending flag, which
 * onWindowVisibilityChanged uses to retry the follow once the window is visible again. Panel
 * animations post Boolean.TRUE or Boolean.FALSE on the Otto bus.
 */
package com.belrelia.android.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.CalendarContract;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrelia.android.R;
import com.belrelia.android.activity.AXSBaseActivity;
import com.belrelia.android.activity.EventDetailActivity;
import com.belrelia.android.activity.SignInActivity;
import com.belrelia.android.activity.main.AXSMainActivity;
import com.belrelia.android.api.AXSApiService;
import com.belrelia.android.api.models.EventLite;
import com.belrelia.android.app.AXSApp;
import com.belrelia.android.util.AXSUtils;
import com.belrelia.android.util.DateUtils;
import com.belrelia.android.util.UIUtils;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.HashMap;

import javax.inject.Inject;

public class EventCardView extends RelativeLayout {

    /**
     * Hosting activity, cast from the view's context in onFinishInflate. It supplies online state,
     * the datastore and activity launches.
     */
    private AXSBaseActivity activity;

    private ImageView eventImage;
    private Button eventInfoButton;
    private RelativeLayout detailsContainer;
    private TextView titleText;
    private TextView date;
    private TextView supportingActs;
    private TextView venueName;
    /**
     * Event last bound by setViewData. Follow changes are written back to it so a later rebind
     * shows the new state.
     */
    private EventLite mEvent;
    private ImageButton followButton;
    private ImageButton calendarButton;
    private ImageButton shareTicketButton;
    /**
     * Request code passed when the sign-in activity is launched from a follow tap.
     */
    public static final int SIGN_IN_REQUEST = 43872;
    private Context mContext;
    /**
     * True only between a signed-out follow tap and the next time the window becomes visible.
     * onWindowVisibilityChanged clears it whatever the outcome.
     */
    private Boolean isFollowinginProgress = false;
    private String mSelectedDate;
    /**
     * Filled by AXSApp injection at the end of onFinishInflate; both panel animations post on it.
     */
    @Inject
    Bus eventBus;
    /**
     * Local follow state, seeded from the event in setViewData and flipped on each signed-in
     * follow tap.
     */
    boolean mIsFollowing = false;

    /**
     * Every constructor only records the context; child lookups, listeners and injection wait for
     * onFinishInflate.
     */
    public EventCardView(Context context) {
        super(context);
        mContext = context;
    }

    public EventCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public EventCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * Children are looked up before setViewEvents because the listeners are attached to them.
     * Injection then sets eventBus before any panel tap can post on it.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Throws ClassCastException if the card is inflated in a context that is not an
        // AXSBaseActivity.
        activity = (AXSBaseActivity) getContext();

        titleText = (TextView) findViewById(R.id.title);
        supportingActs = (TextView) findViewById(R.id.supporting_acts);
        venueName = (TextView) findViewById(R.id.venue_name);
        date = (TextView) findViewById(R.id.date);
        eventImage = (ImageView) findViewById(R.id.list_image);
        detailsContainer = (RelativeLayout) findViewById(R.id.details_container);
        followButton = (ImageButton) findViewById(R.id.follow_button);
        calendarButton = (ImageButton) findViewById(R.id.calendar_button);
        shareTicketButton = (ImageButton) findViewById(R.id.share_ticket_button);
        eventInfoButton = (Button) findViewById(R.id.event_info_button);
        setViewEvents(this);
        AXSApp.getApplication().inject(this);
    }

    /**
     * Can be called again on a recycled card, so each text, the date, the follow icon and the
     * image are overwritten every time.
     */
    public void setViewData(EventLite event) {
        mEvent = event;
        mIsFollowing = mEvent.isFollowed;
        UIUtils.setTextOrHide(titleText, event.eventTitle);
        UIUtils.setTextOrHide(supportingActs, event.supportingAct);
        UIUtils.setTextOrHide(venueName, event.venueName);
        // A TBD date shows the tbd string instead of a formatted date.
        if (DateUtils.isTBD(mContext, event.eventDateTime)) {
            UIUtils.setTextOrHide(date, mContext.getString(R.string.tbd));
        } else {
            CharSequence dateStr = DateUtils.formatDateWithHtmlLineBreaks(mContext, event.getEventDateTime());
            // hasAdditionalDates is a Boolean that may be null. Only an explicit true prefixes the
            // date, giving "STARTING" on one line and the formatted date below it.
            if (event.hasAdditionalDates != null && event.hasAdditionalDates) {
                dateStr = "STARTING\n" + dateStr;
            }
            UIUtils.setTextOrHide(date, dateStr);
        }

        // The icon is set for both states, so a recycled card does not keep the previous one.
        if(event.isFollowed)
            followButton.setBackgroundResource(R.drawable.following_icon);
        else
            followButton.setBackgroundResource(R.drawable.unfollowing_icon);


        if (eventImage != null) {
            // An empty URL skips the network load and shows the small placeholder directly.
            if (!event.imageUrl.isEmpty()) {

                Picasso.get().load(event.imageUrl).placeholder(R.drawable.img_placeholder_small).error(R.drawable.axs_default).into(eventImage);

            } else {
                eventImage.setImageResource(R.drawable.img_placeholder_small);
            }
        }
    }

    /**
     * Offline, nothing happens. Signed out, sign-in is launched for a result and the follow is
     * marked pending instead of toggled. Signed in, the request for the current state is sent, the
     * icon is swapped, and the new state is copied to the event.
     */
    private void followSelected() {
        if (activity.isOnline()) {
            if (activity.getDatastore().getUserInfo() == null) {
                activity.startActivityForResult(new Intent(activity, SignInActivity.class).putExtra("isEvent", true), SIGN_IN_REQUEST);
                isFollowinginProgress = true;
            } else {
                if (mIsFollowing) {
                    unfollowEvent();
                    followButton.setBackgroundResource(R.drawable.unfollowing_icon);
                } else {
                    followEvent();
                    followButton.setBackgroundResource(R.drawable.following_icon);
                }

                // Flips the state only after the request for the old state has been sent. For
                // example, false sends a follow and then becomes true.
                mIsFollowing = mIsFollowing ? false : true;
                mEvent.isFollowed = mIsFollowing;
            }
        }
    }

    private void followEvent() {
        Crouton.showText(activity, activity.getString(R.string.event_followed), Style.CONFIRM);
        // Both helpers send the same service intent and differ only in the api_type value, 23 here
        // and 24 for unfollow.
        startFollowService(23);
    }

    private void unfollowEvent() {
        Crouton.showText(activity, activity.getString(R.string.event_unfollowed), Style.ALERT);
        startFollowService(24);
    }

    /**
     * Starts AXSApiService with the type and the bound event's id as extras; the card does not
     * wait for any result.
     */
    private void startFollowService(int followOrUnFollow) {
        Intent addEvent = new Intent(activity, AXSApiService.class);
        addEvent.putExtra("api_type", followOrUnFollow);
        addEvent.putExtra("event_id", mEvent.eventId);
        activity.startService(addEvent);
    }


    /**
     * Attaches every click handler. It relies on the child views having already been found in
     * onFinishInflate.
     */
    private void setViewEvents(View v) {
        followButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is logged with a null source before the follow logic runs.
                AXSMainActivity.getGlobalAnalyticsProvier().logAction("event_favorite_tapped", new HashMap<String, Object>() {{
                    put("source", null);
                }});
                followSelected();

            }
        });
        calendarButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AXSMainActivity.getGlobalAnalyticsProvier().logAction("event_add_to_calendar_tapped", new HashMap<String, Object>() {{
                    put("source", null);
                }});
                addToCalendar(mEvent.eventDateTimeISO);
            }
        });

        shareTicketButton.setOnClickListener(new ShareClickListener());
        // One listener class serves both the info button and the image; only the button instance
        // logs the get-ticket action.
        eventInfoButton.setOnClickListener(new EventClickListener(true));
        eventImage.setOnClickListener(new EventClickListener(false));

        // The details container may be missing from the layout, so the panel toggle is attached
        // only when it exists.
        if (detailsContainer != null) {
            detailsContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Open state lives in a view tag set by the animation end listeners. A missing
                    // tag counts as closed, so the first tap expands.
                    Boolean isContainerOpen = (Boolean) v.getTag(R.id.event_card_container_status);
                    if (isContainerOpen != null) {
                        if ((Boolean) isContainerOpen) {
                            contractDetailsContiner(v, 200);
                        } else {
                            expandDetailsContainer(v, 200);
                        }
                    } else {
                        expandDetailsContainer(v, 200);
                    }

                }
            });
        }
    }


    /**
     * Slides the panel up by its own height while crossfading its background and text colors. The
     * open tag is set only when the animation ends, so a tap during the animation still sees the
     * old state.
     */
    private void expandDetailsContainer(final View v, long duration) {

        AnimatorSet expandSet = new AnimatorSet();
        // Height is read when the animation is built. For a 120-pixel panel, translationY runs
        // from 0 to -120.
        expandSet.playTogether(
                ObjectAnimator.ofFloat(detailsContainer, "translationY", 0, -detailsContainer.getHeight()),
                ObjectAnimator.ofObject(detailsContainer, "backgroundColor", new ArgbEvaluator(),
                        Integer.valueOf(Color.parseColor("#f3f3f3")), Integer.valueOf(Color.parseColor("#59000000"))),
                ObjectAnimator.ofObject((View) detailsContainer.findViewById(R.id.title), "textColor", new ArgbEvaluator(),
                        Integer.valueOf(Color.BLACK), Integer.valueOf(Color.WHITE)),
                ObjectAnimator.ofObject((View) detailsContainer.findViewById(R.id.supporting_acts), "textColor", new ArgbEvaluator(),
                        Integer.valueOf(Color.BLACK), Integer.valueOf(Color.WHITE)),
                ObjectAnimator.ofObject((View) detailsContainer.findViewById(R.id.venue_name), "textColor", new ArgbEvaluator(),
                        Integer.valueOf(Color.BLACK), Integer.valueOf(Color.WHITE))
        );
        expandSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.setTag(R.id.event_card_container_status, true);
                super.onAnimationEnd(animation);
            }
        });
        expandSet.setDuration(duration);
        // The bus is told before the animation starts, not when it ends.
        eventBus.post(Boolean.TRUE);
        expandSet.start();
    }

    /**
     * Runs the expand animation in reverse and posts Boolean.FALSE, marking the panel closed when
     * it ends.
     */
    private void contractDetailsContiner(final View v, long duration) {

        AnimatorSet contractSet = new AnimatorSet();
        contractSet.playTogether(
                ObjectAnimator.ofFloat(detailsContainer, "translationY", -detailsContainer.getHeight(), 0),
                ObjectAnimator.ofObject(detailsContainer, "backgroundColor", new ArgbEvaluator(),
                        Integer.valueOf(Color.parseColor("#59000000")), Integer.valueOf(Color.parseColor("#f3f3f3"))),
                ObjectAnimator.ofObject((View) detailsContainer.findViewById(R.id.title), "textColor", new ArgbEvaluator(),
                        Integer.valueOf(Color.WHITE), Integer.valueOf(Color.BLACK)),
                ObjectAnimator.ofObject((View) detailsContainer.findViewById(R.id.supporting_acts), "textColor", new ArgbEvaluator(),
                        Integer.valueOf(Color.WHITE), Integer.valueOf(Color.BLACK)),
                ObjectAnimator.ofObject((View) detailsContainer.findViewById(R.id.venue_name), "textColor", new ArgbEvaluator(),
                        Integer.valueOf(Color.WHITE), Integer.valueOf(Color.BLACK))
        );

        contractSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.setTag(R.id.event_card_container_status, false);
                super.onAnimationEnd(animation);
            }
        });

        contractSet.setDuration(duration);
        eventBus.post(Boolean.FALSE);
        contractSet.start();
    }

    /**
     * Zero duration makes the panel snap shut at once. It still posts FALSE and runs even when the
     * panel was already closed.
     */
    public void hideDetailsContainer() {
        contractDetailsContiner(detailsContainer, 0);
    }

    /**
     * Opens EventDetailActivity for the bound event. The flag only decides whether the get-ticket
     * tap is logged.
     */
    private class EventClickListener implements OnClickListener {

        Boolean isGetTicketsTapped;

        public EventClickListener(Boolean isGetTicketsTapped) {
            this.isGetTicketsTapped = isGetTicketsTapped;
        }

        @Override
        public void onClick(View view) {
            if (isGetTicketsTapped)
                AXSMainActivity.getGlobalAnalyticsProvier().logAction("event_get_ticket_tapped", new HashMap<String, Object>() {{
                    put("source", null);
                }});
            Intent toDetails = new Intent(mContext, EventDetailActivity.class);
            toDetails.putExtra("myEvents", false);
            toDetails.putExtra("event_id", mEvent.eventId);
            // The event id is sent under both event_id and query.
            toDetails.putExtra("query", mEvent.eventId);
            mContext.startActivity(toDetails);
        }
    }

    /**
     * Builds a plain-text send intent with title and subject strings, adds the event URL as text
     * when present, and shows a chooser titled with the event name.
     */
    private class ShareClickListener implements OnClickListener {
        @Override
        public void onClick(View arg0) {
            AXSMainActivity.getGlobalAnalyticsProvier().logAction("event_share_tapped", new HashMap<String, Object>() {
                {
                    put("source", null);
                }
            });
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TITLE, mContext.getString(R.string.share_intent_title));
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.share_intent_subject));
        if (mEvent.eventUrl != null ){
            // Concatenating with an empty string makes the extra a String whatever type eventUrl
            // has.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, mEvent.eventUrl + "");
        }
        activity.startActivity(Intent.createChooser(sharingIntent, mEvent.eventTitle));
    }
   }

    /**
     * Opens the calendar insert screen prefilled with title, venue and a one-hour slot from the
     * parsed ISO start time.
     */
    private void addToCalendar(String dateTime) {
        long beginTime = AXSUtils.getTimeMillisIso(dateTime);
        // One hour is 3,600,000 ms. A start of 1,000,000 gives an end of 4,600,000.
        long endTime = beginTime + 60 * 60 * 1000;
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
                .putExtra(CalendarContract.Events.TITLE, mEvent.eventTitle)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, mEvent.venueName);
        activity.startActivity(intent);
    }

    /**
     * The window becomes visible again after returning from sign-in. If the user now has user info
     * and a follow is pending, it is retried; either way the flag is cleared so it fires at most
     * once.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        switch (visibility) {
            case View.VISIBLE:
                if (activity.getDatastore().getUserInfo() != null && isFollowinginProgress) {
                    followSelected();
                    isFollowinginProgress = false;
                } else {
                    if (isFollowinginProgress) {
                        isFollowinginProgress = false;
                    }
                }
                break;
            // Hidden states change nothing; a pending follow waits for the next visible state.
            case View.GONE:
            case View.INVISIBLE:
                break;
        }
    }
}
