/*
 * Reads the common status fields plus a list of performers, which is null when absent.
 */
package com.belrelia.android.api.responses;

import com.belrelia.android.api.models.Performer;

import java.util.List;

public class PerformerResponse extends BaseResponse {

    public List<Performer> performers;

}
