/*
 * A Compose alert tells the user about the 1099 form, with a header, two text paragraphs, and a
 * third paragraph ending in a link to the explanation page. The caller supplies the behaviour for
 * the confirm button, cancel, and link taps, so the dialog holds no state of its own. A preview
 * shows it inside AxsTheme with no-op callbacks.
 */
@file:JvmName("Form1099ManagerKt")

package com.belrelia.sdk.form1099.managers

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.belrelia.sdk.form1099.R
import com.belrelia.sdk.ui.theme.AxsTheme
import com.belrelia.sdk.ui.widgets.AxsAlertDialog
import com.belrelia.sdk.ui.widgets.TextPart
import com.belrelia.sdk.ui.widgets.UrlText

/**
 * Empty lambdas make every button and link inert in the preview.
 */
@Preview
@Composable
private fun AlertPreview() {
    AxsTheme {
        Form1099Alert(openForm = {}, dismiss = {}, openUrl = {})
    }
}

@Composable
fun Form1099Alert(openForm: () -> Unit, dismiss: () -> Unit, openUrl: (String) -> Unit) {
    // This is the same resource that Form1099Manager.explanationUrl reads, looked up here so the
    // dialog needs no manager instance.
    val explanationUrl = stringResource(id = R.string.axs_url_form_1099_explanation)

    // Each lambda in body supplies one block of the dialog's content, in list order.
    AxsAlertDialog(
        title = stringResource(id = R.string.axs_1099_modal_header),
        body = listOf(
            {
                UrlText(text = stringResource(id = R.string.axs_1099_modal_text_p1),
                    style = MaterialTheme.typography.body2.copy(color = MaterialTheme.colors.onBackground))
            },
            {
                UrlText(text = stringResource(id = R.string.axs_1099_modal_text_p2),
                    style = MaterialTheme.typography.body2.copy(color = MaterialTheme.colors.onBackground))
            },
            {
                // Only this block gets a click handler, openUrl; its Url part pairs the link text
                // with explanationUrl.
                UrlText(content = {
                    listOf(
                        TextPart.Plain( stringResource(id = R.string.axs_1099_modal_text_p3) ),
                        TextPart.Url( stringResource(id = R.string.axs_1099_modal_text_link), explanationUrl )
                    )
                },
                    onClicked = openUrl,
                    style = MaterialTheme.typography.body2.copy(color = MaterialTheme.colors.onBackground))
            }
        ),
        confirmText = stringResource(id = R.string.axs_1099_modal_btn),
        confirm = openForm,
        cancel = dismiss
    )
}
