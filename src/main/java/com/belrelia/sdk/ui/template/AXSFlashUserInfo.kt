package com.belrelia.sdk.ui.template

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The block of the fan's account details at the top of the no-upcoming-event screens.
 */
class AXSFlashUserInfo
  @JvmOverloads
  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
  ) : LinearLayout(context, attrs, defStyleAttr) {
    private val userImage = ImageView(context)
    private val userName = TextView(context)
    private val brand = TextView(context)

    init {
      orientation = VERTICAL
      gravity = Gravity.CENTER_HORIZONTAL
      val size = (64 * resources.displayMetrics.density).toInt()
      addView(userImage, LayoutParams(size, size))
      addView(userName)
      addView(brand)
    }

    /**
     * Shows the user's [image] and [name] with the [brand] caption (written from the Customize
     * screen's call); a tap on the caption calls [onHelpClick].
     */
    fun initBrandingMode(brand: String, name: String, image: Bitmap?, onHelpClick: () -> Unit) {
      userImage.setImageBitmap(image)
      userName.text = name
      this.brand.text = brand
      this.brand.setOnClickListener(AXSFlashUserInfoBrandingModeClickListener(onHelpClick))
    }
  }
