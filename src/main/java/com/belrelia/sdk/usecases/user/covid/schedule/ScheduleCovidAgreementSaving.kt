package com.belrelia.sdk.usecases.user.covid.schedule

import com.belrelia.sdk.usecases.base.SyncUseCase

/**
 * Arranges for the user's COVID agreement for the event [Request.key] in [Request.regionId],
 * accepted at [Request.timestamp], to be saved; the implementation decides when.
 */
abstract class ScheduleCovidAgreementSaving :
    SyncUseCase<ScheduleCovidAgreementSaving.Request, ScheduleCovidAgreementSaving.Response>() {

    data class Request(val key: String, val regionId: String, val timestamp: Long)

    class Response
}
