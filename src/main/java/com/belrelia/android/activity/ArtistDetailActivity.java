package com.belrelia.android.activity;

import android.os.Bundle;

import com.belrelia.android.api.models.Performer;

/**
 * The older version's artist screen, started for a performer.
 */
public class ArtistDetailActivity extends AXSBaseActivity {

    /** The performer shown, from the "item" extra (JSON). */
    public Performer mPerformer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPerformer = gson.fromJson(getIntent().getStringExtra("item"), Performer.class);
    }
}
