// Stand-in for the country code picker library (com.hbb20 CountryCodePicker), which the local Maven
// repository does not hold: called members only. It shows the selected country's calling code, offers
// a short list of countries on a tap, and checks the registered number field's digits (a number is
// valid with 10 digits for +1 and 7 to 12 digits elsewhere).
package com.hbb20

import android.app.AlertDialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView

class CountryCodePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun interface OnCountryChangeListener {
        fun onCountrySelected()
    }

    fun interface PhoneNumberValidityChangeListener {
        fun onValidityChanged(isValidNumber: Boolean)
    }

    private class Country(val nameCode: String, val phoneCode: Int)

    private val countries = listOf(
        Country("US", 1), Country("CA", 1), Country("GB", 44), Country("DE", 49), Country("MX", 52)
    )
    private var selected = countries.first()
    private var carrierNumber: EditText? = null
    private var countryChangeListener: OnCountryChangeListener? = null
    private var validityChangeListener: PhoneNumberValidityChangeListener? = null
    private var lastValidity: Boolean? = null

    init {
        showSelected()
        setOnClickListener {
            AlertDialog.Builder(context)
                .setItems(countries.map { "${it.nameCode} +${it.phoneCode}" }.toTypedArray()) { _, which -> select(countries[which]) }
                .show()
        }
    }

    val selectedCountryCodeAsInt: Int
        get() = selected.phoneCode

    /** The calling code followed by the number's digits, without a leading '+'. */
    val fullNumber: String
        get() = "${selected.phoneCode}${digits()}"

    fun setDefaultCountryUsingNameCode(nameCode: String) {
        countries.firstOrNull { it.nameCode.equals(nameCode, ignoreCase = true) }?.let {
            selected = it
            showSelected()
        }
    }

    fun registerCarrierNumberEditText(editText: EditText) {
        carrierNumber = editText
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = checkValidity()
        })
    }

    fun setOnCountryChangeListener(listener: OnCountryChangeListener) {
        countryChangeListener = listener
    }

    fun setPhoneNumberValidityChangeListener(listener: PhoneNumberValidityChangeListener) {
        validityChangeListener = listener
        lastValidity = null
        checkValidity()
    }

    private fun select(country: Country) {
        selected = country
        showSelected()
        countryChangeListener?.onCountrySelected()
        lastValidity = null
        checkValidity()
    }

    private fun showSelected() {
        text = "${selected.nameCode} +${selected.phoneCode}"
    }

    private fun digits() = carrierNumber?.text?.filter { it.isDigit() }?.toString().orEmpty()

    private fun checkValidity() {
        val count = digits().length
        val valid = if (selected.phoneCode == 1) count == 10 else count in 7..12
        if (valid != lastValidity) {
            lastValidity = valid
            validityChangeListener?.onValidityChanged(valid)
        }
    }
}
