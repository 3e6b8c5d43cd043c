/*
 * Shows each user's mobile ID barcode on its own page of a horizontal pager, inside a toolbar
 * layout whose top button calls close. UI collects the barcode list from the state's flow. Each
 * page shows either a COVID agreement alert or a BarcodePage, depending on that barcode's flag.
 * User actions leave only through the sendEvent, openUrl and close callbacks. A tiled,
 * theme-dependent watermark fills the background only when branding is enabled. The two previews
 * feed fixed lists of blank bitmaps through a MutableStateFlow.
 */
package com.belrelia.sdk.account.ui.mobileid

import android.graphics.Bitmap
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.belrelia.sdk.account.R
import com.belrelia.sdk.account.managers.FlashUserBarcode
import com.belrelia.sdk.auth.FlashUserPreviewProvider
import com.belrelia.sdk.auth.models.AXSFlashUser
import com.belrelia.sdk.covid.ui.AxsCovidAlert
import com.belrelia.sdk.tickets.R as TicketsR
import com.belrelia.sdk.tickets.ui.shared.AxsMobileIdBarcode
import com.belrelia.sdk.ui.scaffolds.ToolbarScreenLayout
import com.belrelia.sdk.ui.theme.AxsTheme
import com.belrelia.sdk.ui.widgets.custom.AxsPagerIndicator
import kotlinx.coroutines.flow.MutableStateFlow

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun UI(
    state: MobileIdBarcodeContract.State,
    sendEvent: (MobileIdBarcodeContract.Event) -> Unit = {},
    openUrl: (url: String) -> Unit = {},
    close: () -> Unit = {}
) {
    // Starts as an empty list, so until the flow first emits, the pager has zero pages and no
    // indicator is drawn.
    val barcodes by state.barcodes.collectAsState(initial = emptyList())

    ToolbarScreenLayout(
        title = stringResource(id = R.string.axs_account_mobile_id_modal_title),
        horizontalAlignment = Alignment.CenterHorizontally,
        topButtonOnClick = close
    ) {
        // The lambda reads the collected list's size, so the page count follows each new emission,
        // and the page indices stay within barcodes.
        val pagerState = rememberPagerState(pageCount = { barcodes.size })

        // Picks the watermark bitmap from the theme's isLight flag, so switching theme swaps the
        // image.
        val watermark = if (MaterialTheme.colors.isLight) {
            ImageBitmap.imageResource(TicketsR.drawable.axs_watermark_light)
        } else {
            ImageBitmap.imageResource(TicketsR.drawable.axs_watermark_dark)
        }

        // Keyed on the bitmap, so the shader brush is rebuilt only when the watermark changes,
        // such as on a theme switch; Repeated on both axes tiles it.
        val brush =
            remember(watermark) {
                ShaderBrush(
                    ImageShader(
                        watermark,
                        tileModeX = TileMode.Repeated,
                        tileModeY = TileMode.Repeated
                    )
                )
            }

        // The branded branch adds only a background with no size modifier, while the plain branch
        // fills the screen with no background.
        val backgroundModifier = if (state.showBranding) {
            Modifier.background(brush = brush)
        } else {
            Modifier.fillMaxSize()
        }

        Box(
            modifier = backgroundModifier,
            contentAlignment = Alignment.Center
        ) {
            HorizontalPager(
                state = pagerState
            ) { page ->
                val barcode = barcodes[page]

                // Each page decides on its own, so with several users some pages may show the
                // alert and others the barcode; agreeing sends this page's user.
                if (barcode.covidAgreementRequired) {
                    AxsCovidAlert(
                        legalMessage = state.legals,
                        openUrl = openUrl,
                        onAgreeClick = {
                            sendEvent(
                                MobileIdBarcodeContract.Event.SaveCovidAgreement(
                                    barcode.user
                                )
                            )
                        }
                    )
                } else {
                    BarcodePage(
                        barcode = barcode,
                        state = state,
                        sendEvent = sendEvent
                    )
                }
            }

            // With a single barcode no indicator is drawn; the 440dp top padding pushes it below
            // the centred pager content.
            if (barcodes.size > 1) {
                AxsPagerIndicator(
                    modifier = Modifier
                        .padding(top = 440.dp)
                        .height(32.dp),
                    pagerState = pagerState,
                    pageCount = barcodes.size
                )
            }
        }
    }
}

/**
 * Lays out one user's page: three fixed instruction texts around the email and the barcode image,
 * stacked and centred.
 */
@Composable
fun BarcodePage(
    barcode: FlashUserBarcode,
    state: MobileIdBarcodeContract.State,
    sendEvent: (MobileIdBarcodeContract.Event) -> Unit = {},
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.axs_account_mobile_id_barcode_line1),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2
        )
        Text(
            text = stringResource(id = R.string.axs_account_mobile_id_barcode_line2),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2
        )
        // The email comes from the shared state, not from the barcode, so every page shows the
        // same address.
        Text(
            text = state.email,
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.subtitle1
        )

        // Refresh sends one event with no user attached, so it is not tied to the page it was
        // tapped on.
        AxsMobileIdBarcode(
            barcode = barcode.barcode,
            onRefreshClick = {
                sendEvent(MobileIdBarcodeContract.Event.RefreshBarcodes)
            }
        )

        Text(
            text = stringResource(id = R.string.axs_account_mobile_id_barcode_line3),
            modifier = Modifier.padding(16.dp),
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2
        )
    }
}


/**
 * A single barcode whose agreement flag is off, so the barcode page is shown and the indicator
 * stays hidden.
 */
@Composable
private fun Preview(
    @PreviewParameter(FlashUserPreviewProvider::class) user: AXSFlashUser
) {
    AxsTheme {
        // Creates a blank 200 by 200 ARGB_8888 bitmap that stands in for the rendered barcode.
        val barcode = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)

        UI(
            state = MobileIdBarcodeContract.State(
                email = "test@mail.com",
                barcodes = MutableStateFlow(
                    listOf(
                        FlashUserBarcode(
                            user = user,
                            covidAgreementRequired = false,
                            barcode = barcode
                        )
                    )
                )
            )
        )
    }
}

/**
 * Three barcodes in the dark theme, so the dark watermark, three pager pages and the indicator all
 * appear.
 */
@Composable
private fun Preview_Dark(
    @PreviewParameter(FlashUserPreviewProvider::class) user: AXSFlashUser
) {
    AxsTheme(darkTheme = true) {
        UI(
            state = MobileIdBarcodeContract.State(
                email = "test@mail.com",
                barcodes = MutableStateFlow(
                    List(3) {
                        // List(3) runs this block once per index, so each page gets its own
                        // bitmap.
                        FlashUserBarcode(
                            user = user,
                            covidAgreementRequired = false,
                            barcode = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
                        )
                    }
                )
            )
        )
    }
}
