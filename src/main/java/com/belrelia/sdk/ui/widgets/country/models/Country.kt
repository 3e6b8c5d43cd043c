/*
 * Holds a country's abbreviation, numeric dialing code, name and a main-choice flag that defaults
 * to false.
 */
package com.belrelia.sdk.ui.widgets.country.models

data class Country(

	val abbr : String,
	val phoneCode : Int,
	val name : String,
	val mainChoice : Boolean = false
)
