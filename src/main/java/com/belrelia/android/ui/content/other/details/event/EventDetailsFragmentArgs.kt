/*
 * Carries the event id a destination needs and converts it to and from a Bundle under "eventId".
 * fromBundle rejects a bundle without the key or with a null value, so every instance it returns
 * holds a non-null id.
 */
package com.belrelia.android.ui.content.other.details.event

import android.os.Bundle
import androidx.navigation.NavArgs

data class EventDetailsFragmentArgs(
  val eventId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("eventId", this.eventId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EventDetailsFragmentArgs {
      bundle.setClassLoader(EventDetailsFragmentArgs::class.java.classLoader)
      val __eventId : String?
      if (bundle.containsKey("eventId")) {
        __eventId = bundle.getString("eventId")
        if (__eventId == null) {
          throw IllegalArgumentException("Argument \"eventId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"eventId\" is missing and does not have an android:defaultValue")
      }
      return EventDetailsFragmentArgs(__eventId)
    }
  }
}
