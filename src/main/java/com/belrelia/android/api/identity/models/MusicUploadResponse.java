package com.belrelia.android.api.identity.models;

import java.io.Serializable;

/**
 * Response received after an attempt to upload a user's music library.
 */
public class MusicUploadResponse implements Serializable
{
    /**
     * Zero both for an empty library and for a successful upload of nothing.
     */
    private int numSongsUploaded;

    public MusicUploadResponse(int numSongsUploaded)
    {
        this.numSongsUploaded = numSongsUploaded;
    }

    public int getNumSongsUploaded()
    {
        return numSongsUploaded;
    }
}
