package com.belrelia.android.activity;

/**
 * The older version's video player screen.
 */
public class VideoPlayerActivity extends AXSBaseActivity {
}
