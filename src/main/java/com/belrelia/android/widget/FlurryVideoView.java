/*
 * Video view that reports playback to an injected AnalyticsProvider. start and resume log a play,
 * and pause logs a stop. Each log carries the title from setVideoTitle and the current position.
 * Every constructor injects the provider, so logging works however the view is created.
 */
package com.belrelia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.belrelia.android.analytics.AnalyticsProvider;
import com.belrelia.android.app.AXSApp;

import javax.inject.Inject;

public class FlurryVideoView extends VideoView {

    private String videoTitle;

    @Inject AnalyticsProvider analyticsProvider;


    public FlurryVideoView(Context context) {
        super(context);
        AXSApp.getApplication().inject(this);
    }

    public FlurryVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AXSApp.getApplication().inject(this);
    }

    public FlurryVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        AXSApp.getApplication().inject(this);
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    @Override
    public void start() {
        super.start();
        // getCurrentPosition is in milliseconds, and integer division drops the remainder, so
        // 61,500 ms logs as 61 seconds.
        analyticsProvider.logVideoPlay(videoTitle, this.getCurrentPosition() / 1000);
    }

    @Override
    public void resume() {
        super.resume();
        analyticsProvider.logVideoPlay(videoTitle, this.getCurrentPosition() / 1000);
    }

    @Override
    public void pause() {
        super.pause();
        analyticsProvider.logVideoStop(videoTitle, this.getCurrentPosition() / 1000);
    }
}
