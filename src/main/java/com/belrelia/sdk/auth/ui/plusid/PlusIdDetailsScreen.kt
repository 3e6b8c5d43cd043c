/*
 * Renders the Plus ID details form and connects it to PlusIdDetailsViewModel. Show collects the
 * model's state and passes it to UI, with model::setEvent as the event sink. Its launched effects
 * listen for effects, where only GoBack acts by navigating up, and send the localized country
 * string into the model. UI reads the loading, input and data-ready flows inside State and turns
 * every field change, dropdown choice, banner dismissal or submit tap into an Event; it never
 * changes state itself. The previews call UI with hand-built states and the default no-op sink.
 */
package com.belrelia.sdk.auth.ui.plusid

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import com.belrelia.sdk.auth.R
import com.belrelia.sdk.auth.ui.plusid.PlusIdDetailsContract.Effect
import com.belrelia.sdk.auth.ui.plusid.PlusIdDetailsContract.Event
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.belrelia.sdk.ui.scaffolds.AnimatedBanner
import com.belrelia.sdk.ui.scaffolds.AxsBannerNotification
import com.belrelia.sdk.ui.theme.AxsTheme
import com.belrelia.sdk.ui.widgets.AxsLoadingButton
import com.belrelia.sdk.ui.widgets.inputs.AxsDropdownMenu
import com.belrelia.sdk.ui.widgets.inputs.AxsOutlinedInputField
import kotlinx.coroutines.flow.MutableStateFlow

internal object PlusIdDetailsScreen : AxsScreen<PlusIdDetailsViewModel> {
    @Composable
    override fun Show(model: PlusIdDetailsViewModel) {
        // The nav controller is read here during composition, because composition locals are only
        // readable from composable code; the effect below captures it.
        val navController = LocalNavController.current

        // Delegating with by makes each new State the model emits recompose this screen. The flows
        // nested inside State are collected separately by UI.
        val state by model.state.collectAsState()

        UI(state = state, sendEvent = model::setEvent)

        // Keyed on Unit, so collection starts once when Show enters composition, is cancelled when
        // it leaves and is not restarted on recomposition. Every effect other than GoBack is
        // ignored.
        LaunchedEffect(Unit) {
            model.effect.collect { effect ->
                when (effect) {
                    Effect.GoBack -> navController.navigateUp()
                    else -> Unit
                }
            }
        }

        // Resolved during composition because stringResource is composable. It becomes the value
        // shown in the disabled country field.
        val country =
            stringResource(id = R.string.axs_auth_plus_id_details_country_jp)

        // Because the key is Unit, this runs once per entry into composition. A new string, for
        // example after a locale change while the screen is shown, is not resent.
        LaunchedEffect(Unit) {
            // Overrides the country in the model state
            model.setEvent(Event.SetCountry(country))
        }
    }
}

/**
 * Ready-to-submit preview: isDataReady true enables the button, Idle hides both the spinner and
 * the banner, and Male is preselected.
 */
@Composable
@Preview(showBackground = true)
private fun PreviewApp() = AxsTheme {
	Surface(modifier = Modifier.fillMaxSize()) {

		UI(
			state = PlusIdDetailsContract.State(
				isDataReady = MutableStateFlow(true),
				loadingState = MutableStateFlow(PlusIdDetailsContract.LoadingState.Idle),
				input = MutableStateFlow(PlusIdDetailsContract.InputState(gender = PlusIdDetailsContract.Gender.Male))
			)
		)
	}
}

/**
 * Dark-theme preview with isDataReady false, so the submit button renders disabled; input keeps
 * the State default.
 */
@Composable
@Preview(showBackground = true)
private fun PreviewAppDark() = AxsTheme(darkTheme = true) {
	Surface(modifier = Modifier.fillMaxSize()) {

		UI(
			state = PlusIdDetailsContract.State(
				isDataReady = MutableStateFlow(false),
				loadingState = MutableStateFlow(PlusIdDetailsContract.LoadingState.Idle)
			)
		)
	}
}

/**
 * The Error loading state makes the closeable banner appear above the form, with Female
 * preselected.
 */
@Composable
@Preview(showBackground = true)
private fun PreviewError() = AxsTheme {
	Surface(modifier = Modifier.fillMaxWidth()) {

		UI(
			state = PlusIdDetailsContract.State(
				isDataReady = MutableStateFlow(true),
				loadingState = MutableStateFlow(PlusIdDetailsContract.LoadingState.Error()),
				input = MutableStateFlow(PlusIdDetailsContract.InputState(gender = PlusIdDetailsContract.Gender.Female))
			)
		)
	}
}

/**
 * Stateless form body. Every value comes from the flows inside state, and user actions leave only
 * as Events through sendEvent; its no-op default lets previews render without a model.
 */
@Composable
private fun UI(
	state: PlusIdDetailsContract.State,
	sendEvent: (PlusIdDetailsContract.Event) -> Unit = {}
) {

	Column(
		modifier = Modifier
			.fillMaxSize()
			.background(color = MaterialTheme.colors.background),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start,
	) {
		// Collected once here, so the banner and the submit button below read the same loading
		// value.
		val loadingState by state.loadingState.collectAsState()
		val isError = loadingState is PlusIdDetailsContract.LoadingState.Error
		// Passing null hides the banner. On Error, the text is the exception's message, or empty
		// when e or its message is null, and closing the banner sends DismissError to the model.
		AnimatedBanner(
			if (isError) AxsBannerNotification.Closeable(
				text = (loadingState as PlusIdDetailsContract.LoadingState.Error).e?.message.orEmpty(),
				dismissBanner = { sendEvent(PlusIdDetailsContract.Event.DismissError) }
			) else null
		)
		// weight(1f) gives this column all the height left over by the banner and the button,
		// which keeps the button at the bottom.
		Column(
			modifier = Modifier
				.weight(1f)
				.padding(16.dp),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start,
		) {
			// One InputState snapshot drives every field. After a keystroke sends its event, the
			// field shows the new text only once the model emits an updated InputState.
			val input = state.input.collectAsState().value

			AxsOutlinedInputField(
				value = input.lastName,
				labelText = stringResource(R.string.axs_auth_plus_id_details_last_name_label),
				onValueChange = { sendEvent(PlusIdDetailsContract.Event.SetLastName(it)) },
			)


			AxsOutlinedInputField(
				modifier = Modifier.padding(top = 16.dp),
				value = input.firstName,
				labelText = stringResource(R.string.axs_auth_plus_id_details_first_name_label),
				onValueChange = { sendEvent(PlusIdDetailsContract.Event.SetFirstName(it)) },
			)


			// The error is driven by the model: the field is flagged only when InputState.errors
			// contains LastNameNotKatakana, and no validation happens in this composable.
			AxsOutlinedInputField(
				modifier = Modifier.padding(top = 16.dp),
				value = input.lastNameAlt,
				labelText = stringResource(R.string.axs_auth_plus_id_details_last_name_alt_label),
				onValueChange = { sendEvent(PlusIdDetailsContract.Event.SetLastAltName(it)) },
				isError = input.errors.contains(PlusIdDetailsContract.InputError.LastNameNotKatakana),
				errorMessage = stringResource(R.string.axs_auth_plus_id_details_error_katakana_required)
			)

			AxsOutlinedInputField(
				modifier = Modifier.padding(top = 16.dp),
				value = input.firstNameAlt,
				labelText = stringResource(R.string.axs_auth_plus_id_details_first_name_alt_label),
				onValueChange = { sendEvent(PlusIdDetailsContract.Event.SetFirstAltName(it)) },
				isError = input.errors.contains(PlusIdDetailsContract.InputError.FirstNameNotKatakana),
				errorMessage = stringResource(R.string.axs_auth_plus_id_details_error_katakana_required)
			)

			// items lists every Gender constant. selected is the raw enum name (for example "Male"
			// for Gender.Male), while item labels come from getGenderName; a null gender passes
			// null.
			AxsDropdownMenu(
				modifier = Modifier.padding(top = 16.dp),
				items = PlusIdDetailsContract.Gender.values().toList(),
				selected = input.gender?.name,
				placeholder = "",
				itemLabel = { getGenderName(it) },
				label = stringResource(R.string.axs_auth_plus_id_details_gender_label),
				onSelected = { sendEvent(PlusIdDetailsContract.Event.SetGender(it)) },
			)

			AxsOutlinedInputField(
				modifier = Modifier.padding(top = 16.dp),
				value = input.birthday,
				labelText = stringResource(R.string.axs_auth_plus_id_details_birthday_label),
				onValueChange = { sendEvent(PlusIdDetailsContract.Event.SetBirthday(it)) },
				isError = input.errors.contains(PlusIdDetailsContract.InputError.BirthdayWrongFormat),
				errorMessage = stringResource(R.string.axs_auth_plus_id_details_error_birthdate_format)
			)

			// Read-only: enabled is false and onValueChange discards input, so the value changes
			// only through the SetCountry event that Show sends.
			AxsOutlinedInputField(
				modifier = Modifier.padding(top = 16.dp),
				value = input.country,
				labelText = stringResource(R.string.axs_auth_plus_id_details_country_label),
				onValueChange = { },
				enabled = false
			)
			val zipCodeMessage = stringResource(R.string.axs_auth_plus_id_details_error_zip_code_format)
			// Flagged only when the model's errors contain ZipcodeWrongLength.
			AxsOutlinedInputField(
				modifier = Modifier.padding(top = 16.dp),
				value = input.zipCode,
				labelText = stringResource(R.string.axs_auth_plus_id_details_zip_code_label),
				onValueChange = { sendEvent(PlusIdDetailsContract.Event.SetZipcode(it)) },
				isError = input.errors.contains(PlusIdDetailsContract.InputError.ZipcodeWrongLength),
				errorMessage = zipCodeMessage
			)

			// The options are read directly from state.prefectures without collecting, so they
			// change only when a new State object arrives. Each label is the string itself.
			AxsDropdownMenu(
				modifier = Modifier.padding(top = 16.dp),
				items = state.prefectures,
				selected = input.prefecture,
				itemLabel = { it },
				label = stringResource(R.string.axs_auth_plus_id_details_prefecture_label),
				onSelected = { sendEvent(PlusIdDetailsContract.Event.SetPrefecture(it)) },
			)


			AxsOutlinedInputField(
				modifier = Modifier.padding(top = 16.dp),
				value = input.city,
				labelText = stringResource(R.string.axs_auth_plus_id_details_city_label),
				onValueChange = { sendEvent(PlusIdDetailsContract.Event.SetCity(it)) },
			)

			AxsOutlinedInputField(
				modifier = Modifier.padding(top = 16.dp),
				value = input.address1,
				labelText = stringResource(R.string.axs_auth_plus_id_details_address1_label),
				onValueChange = { sendEvent(PlusIdDetailsContract.Event.SetAddress1(it)) },
			)

			// Uses 8.dp top padding instead of 16.dp, which places it closer to the address1 field
			// above.
			AxsOutlinedInputField(
				modifier = Modifier.padding(top = 8.dp),
				value = input.address2,
				labelText = stringResource(R.string.axs_auth_plus_id_details_address2_label),
				onValueChange = { sendEvent(PlusIdDetailsContract.Event.SetAddress2(it)) },
			)

			AxsOutlinedInputField(
				modifier = Modifier.padding(top = 16.dp),
				value = input.phoneNumber1,
				labelText = stringResource(R.string.axs_auth_plus_id_details_phone1_label),
				onValueChange = { sendEvent(PlusIdDetailsContract.Event.SetPhone1(it)) },
			)

			AxsOutlinedInputField(
				modifier = Modifier.padding(top = 16.dp),
				value = input.phoneNumber2,
				labelText = stringResource(R.string.axs_auth_plus_id_details_phone2_label),
				onValueChange = { sendEvent(PlusIdDetailsContract.Event.SetPhone2(it)) },
			)

		}

		// Placed outside the weighted column, so it stays below the form. The spinner shows only
		// while Loading, and enabled depends only on isDataReady, not on loadingState.
		AxsLoadingButton(
			text = stringResource(R.string.axs_auth_plus_id_details_submit),
			onClick = { sendEvent(PlusIdDetailsContract.Event.Submit) },
			isLoading = loadingState == PlusIdDetailsContract.LoadingState.Loading,
			enabled = state.isDataReady.collectAsState().value
		)
	}
}

/**
 * Maps each Gender to its string resource and is also used by the shared dropdown label lambda.
 * The when is an expression, so adding a Gender constant stops compilation until it is mapped
 * here.
 */
@Composable
private fun getGenderName(gender: PlusIdDetailsContract.Gender) = stringResource(
	id = when (gender) {
		PlusIdDetailsContract.Gender.Male -> R.string.axs_auth_plus_id_details_gender_male
		PlusIdDetailsContract.Gender.Female -> R.string.axs_auth_plus_id_details_gender_female
		PlusIdDetailsContract.Gender.NotSpecified -> R.string.axs_auth_plus_id_details_gender_no_choice
	}
)
