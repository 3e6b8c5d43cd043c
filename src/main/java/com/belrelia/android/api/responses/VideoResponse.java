/*
 * Video list reply with its own meta type, error flag and message; it does not extend
 * BaseResponse, and its list starts empty.
 */
package com.belrelia.android.api.responses;

import com.belrelia.android.api.models.Video;
import com.belrelia.android.api.models.VideoMeta;

import java.util.ArrayList;
import java.util.List;

public class VideoResponse {
    public List<Video> videos = new ArrayList<>();

    public VideoMeta meta;

    public boolean error = false;

    public String errorMessage;

}
