/*
 * List item view for a video, used with either the normal or the live video layout.
 * onFinishInflate injects the IntentLauncher and looks up the child views; views found in only one
 * layout stay null. showVideo then binds a Video: thumbnail, title, description, then either the
 * live state (countdown, calendar button, ad banner) or date, duration and header. For upcoming
 * live videos loadAd fetches a banner with this view as the Picasso Target, and onBitmapLoaded
 * sizes and shows it.
 */
package com.belrelia.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.text.Html;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrelia.android.R;
import com.belrelia.android.api.models.MediaInfo;
import com.belrelia.android.api.models.Video;
import com.belrelia.android.app.AXSApp;
import com.belrelia.android.core.IntentLauncher;
import com.belrelia.android.util.AXSUtils;
import com.belrelia.android.util.AdUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class VideoListItemView extends LinearLayout implements Target {

	/**
	 * Layout for ordinary videos; duration and header come from it and are null-checked before
	 * use.
	 */
	public static int VIDEO_LAYOUT = R.layout.layout_video_list_item;
	/**
	 * Layout for live videos; the isLive branch of showVideo uses its countdown, calendar button,
	 * live label and banner without null checks, so it needs this layout.
	 */
	public static int LIVE_VIDEO_LAYOUT = R.layout.layout_live_video_list_item;
	
	@Inject IntentLauncher launcher;
	
	private ImageView videoThumb;
	private TextView videoTitle;
	private TextView videoDescription;
	private TextView videoDate;
	private View header;
	private TextView duration;
	private View playButton;
	private ImageView teaserBanner;
	private Context context;
	
	private Button addToCalendar;
	private View liveLabel;
	private TextView liveVideoCountdownHours;
	private TextView liveVideoCountdownMinutes;
	private TextView liveVideoCountdownSeconds;
	private View liveVideoCountdown;
	
	/**
	 * Pads each countdown part to two digits, so 5 minutes shows as "05".
	 */
	private static final String COUNTDOWN_DIGIT_FORMAT = "%02d";

	public VideoListItemView(Context context) {
		super(context);
		this.context = context;
	}

	public VideoListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public VideoListItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Fills launcher; it must run before addToCalendar can be clicked.
		AXSApp.getApplication().inject(this);
		
		videoThumb = (ImageView) findViewById(R.id.video_thumbnail);
		videoTitle = (TextView) findViewById(R.id.video_title);
		videoDescription = (TextView) findViewById(R.id.video_description);
		videoDate = (TextView) findViewById(R.id.video_date);
		header = findViewById(R.id.header);
		duration = (TextView) findViewById(R.id.duration_text);
		teaserBanner = (ImageView) findViewById(R.id.teaser_banner);
		playButton = findViewById(R.id.play_button);
		liveVideoCountdown = findViewById(R.id.live_video_countdown);
		// The countdown only exists in the live layout, so its digit views are looked up only when
		// it is present.
		if (liveVideoCountdown != null) {
			liveVideoCountdownHours = (TextView) liveVideoCountdown.findViewById(R.id.live_video_countdown_hours);
			liveVideoCountdownSeconds = (TextView) liveVideoCountdown.findViewById(R.id.live_video_countdown_seconds);
			liveVideoCountdownMinutes = (TextView) liveVideoCountdown.findViewById(R.id.live_video_countdown_minutes);
		}
		addToCalendar = (Button) findViewById(R.id.add_to_calendar);
		liveLabel = findViewById(R.id.is_live_label);
	}

	public void showVideo(final Video video, boolean isLive) {		
		
		// An empty MediaInfo stays in place when the video has no media list, so the Picasso call
		// below always gets an object.
		MediaInfo mediaInfo = new MediaInfo();
		if (video.media != null && video.media.media != null
				&& !video.media.media.isEmpty()) {
			// Live videos ask for an exact image id, others go through getImageForId, each with
			// its own id.
			if (video.live) {
				mediaInfo = video.media.getExactImageForId(63);
			} else {
				mediaInfo = video.media.getImageForId(62);
			}
			
		}
		Picasso.get().load(mediaInfo.fileName).placeholder(R.drawable.img_placeholder_small)
				.into(videoThumb);

		videoTitle.setText(video.title);

		if (video.description != null) {
			videoDescription.setVisibility(VISIBLE);
			videoDescription.setText(Html.fromHtml(video.description));
			videoDescription.setMovementMethod(LinkMovementMethod.getInstance());
			videoDescription.setFocusable(false);
		} else {
			videoDescription.setVisibility(GONE);
		}
		
		if (isLive) {
			addToCalendar.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					addToCalendar(video);
				}
			});
			// Upcoming live video: shows the calendar button, countdown and banner and hides the
			// play button; otherwise the video is live now and the reverse is shown.
			if (video.isUpcoming()) {
				
				addToCalendar.setVisibility(VISIBLE);
				liveLabel.setVisibility(GONE);
				teaserBanner.setVisibility(VISIBLE);
				liveVideoCountdown.setVisibility(VISIBLE);
				videoDate.setText(AXSUtils.getLiveVideoDate(video.startDateTime, DateFormat.is24HourFormat(context)));
				this.loadAd(Uri.parse(AdUtils.getAdImageUrl(AdUtils.AUID_LEADERBOARD_1, AdUtils.CS_LEADERBOARD_1)));
				playButton.setVisibility(GONE);
				
				DateTime now = DateTime.now();
				// PeriodType.time() keeps days in the hours field, so a start 2 days and 3 minutes
				// away shows 48:03:00; more than 99 hours shows three digits. The countdown is set
				// once here and not ticked.
				Period period = new Period(now, video.startDateTime, PeriodType.time());
				liveVideoCountdownHours.setText(String.format(COUNTDOWN_DIGIT_FORMAT, period.getHours()));
				liveVideoCountdownMinutes.setText(String.format(COUNTDOWN_DIGIT_FORMAT, period.getMinutes()));
				liveVideoCountdownSeconds.setText(String.format(COUNTDOWN_DIGIT_FORMAT, period.getSeconds()));
				
			} else {
				
				addToCalendar.setVisibility(GONE);
				liveLabel.setVisibility(VISIBLE);
				liveVideoCountdown.setVisibility(GONE);
				teaserBanner.setVisibility(GONE);
				playButton.setVisibility(VISIBLE);
				videoDate.setText(getContext().getString(R.string.now_live_time));
			}
			
		} else {
			// Non-live path: the date is hidden when the video has no start time.
			if (video.startDateTime != null) {
				videoDate.setVisibility(VISIBLE);
				videoDate.setText(AXSUtils.getVideoDate(video.startDateTime));
			} else {
				videoDate.setVisibility(GONE);
			}
			
			// Duration and header exist only in the ordinary layout.
			if (duration != null) {
				if (video.duration == null) {
					duration.setVisibility(GONE);
				} else {
					duration.setText(video.duration);
					duration.setVisibility(VISIBLE);
				}
			}
			
			if (header != null) {
				if (video.isHeader) {
					header.setVisibility(VISIBLE);
				} else {
					header.setVisibility(GONE);
				}
			}
		}
		
	}


	public void loadAd(final Uri uri){
		// The load is posted to the banner's queue, so it runs later on the UI thread rather than
		// in the middle of binding.
		teaserBanner.post(new Runnable() {
			
			@Override
			public void run() {
				Picasso.get().load(uri).into(VideoListItemView.this);	
			}
		});
	}
	
	/**
	 * Builds an insert-event intent for the calendar provider with title, description and app name
	 * as location; begin and end times are added only when the video has them.
	 */
	private void addToCalendar(Video video) {
		// Save this video date to calendar;
		Intent I;
		 I = new Intent(Intent.ACTION_INSERT)
		 .setData(CalendarContract.Events.CONTENT_URI)
		 .putExtra(Events.TITLE, video.title)
		 .putExtra(Events.DESCRIPTION, video.description)
		 .putExtra(Events.EVENT_LOCATION, getContext()
		 .getString(R.string.axs_app));	
		
		 if (video.startDateTime != null) {
		 	I.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, video.startDateTime.getMillis());
		 }
		 
		 if (video.endDateTime != null) {
		 	I.putExtra(CalendarContract.EXTRA_EVENT_END_TIME,video.endDateTime.getMillis());
		 } 			
	
		 // Started through the injected launcher, not directly on the context.
		 launcher.startActivity(getContext(), I);					
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom arg1) {
		if (getContext() != null) {
			// Tiny images mean there is no ad to show
			if (bitmap.getHeight() < 10 && bitmap.getWidth() < 10) {
				teaserBanner.setVisibility(GONE);
			} else {
				// The banner takes the thumbnail's measured width and keeps the image's aspect
				// ratio: a 728x90 bitmap with a 364-pixel thumbnail gives ratio 0.124 and a height
				// of 45.
				final float scaledWidth = videoThumb.getMeasuredWidth();
				final float ratio = ((float) bitmap.getHeight() / (float) bitmap
						.getWidth());
				float scaledHeight = ratio * scaledWidth;
				MarginLayoutParams lp = (MarginLayoutParams) teaserBanner
						.getLayoutParams();
				lp.height = (int) scaledHeight;
				lp.width = (int) scaledWidth;
				teaserBanner.setLayoutParams(lp);
				teaserBanner.setImageBitmap(bitmap);
				teaserBanner.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						// A banner tap opens the ad click URL in whatever handles ACTION_VIEW.
						intent.setData(Uri.parse(AdUtils.getAdClickUrl(AdUtils.CS_LEADERBOARD_1)));
						context.startActivity(intent);

					}
				});

			}
		}
	}

	@Override
	public void onBitmapFailed(Exception e, Drawable arg0) {
		// A failed ad load only hides the banner; the rest of the item is unchanged.
		if (getContext() != null) {
			teaserBanner.setVisibility(GONE);
		}
	}

	@Override
	public void onPrepareLoad(Drawable arg0) {
	}
}
