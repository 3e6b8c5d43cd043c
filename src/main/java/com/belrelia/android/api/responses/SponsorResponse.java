/*
 * Holds a sponsor list that starts empty; it does not extend BaseResponse, so it has no status
 * fields.
 */
package com.belrelia.android.api.responses;

import com.belrelia.android.api.models.Sponsor;

import java.util.ArrayList;
import java.util.List;

public class SponsorResponse {

    public List<Sponsor> sponsors = new ArrayList<>();

}
