package com.belrelia.sdk.usecases.user.profile

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import com.belrelia.sdk.usecases.R
import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.usecases.base.UseCase
import java.util.Locale

/**
 * This use case creates a user profile image based on the current user profile.
 *
 * @param context The context to use for resources.
 * @param getCurrentUserProfile The use case to get current user profile.
 */
class CreateUserProfileImage(private val context: Context,
                             private val getCurrentUserProfile: GetCurrentUserProfile) :
        SyncUseCase<CreateUserProfileImage.Request, CreateUserProfileImage.Response>() {

    /**
     * Parameters for this use case.
     *
     * @param size The size of the image to create.
     */
    data class Request(val size: Int = 512)

    /**
     * The response of this use case.
     */
    data class Response(val profileImage: Bitmap)

    /**
     * Returns a result with neither data nor error when there is no current profile, so callers
     * can't tell this apart from a failure. A blank or missing first or last name contributes an
     * empty string to the initials format. The bitmap is square with a side of request.size; a
     * size of zero or less makes createBitmap throw.
     */
    override fun execute(request: Request): Result<Response> {
        // Get profile of current user
        val profile = getCurrentUserProfile.invoke(GetCurrentUserProfile.Request()).data?.profile
                // If not available, return
                ?: return Result(data = null)

        // Create bitmap
        val img = Bitmap.createBitmap(request.size, request.size, Bitmap.Config.ARGB_8888)
        // Create canvas to draw on
        val c = Canvas(img)
        // Create paint
        val p = Paint()
        // Set anti-alias which makes text better to read
        p.isAntiAlias = true
        // Set color to white
        p.color = Color.WHITE
        // Make text bigger
        p.textSize = request.size * 0.35f
        // Make bold font
        p.isFakeBoldText = true
        // Create image text
        val imageText = context.getString(R.string.user_image_initials_format,
                (/* First part of */ profile.firstName?.takeIf { it.isNotBlank() }?.firstOrNull() ?: ""),
                (/* Last part of */ profile.lastName?.takeIf { it.isNotBlank() }?.firstOrNull() ?: ""))
                .uppercase(Locale.getDefault())

        // Get the image text bounds
        val textBounds = Rect()
        /**
         * Bounds are measured with the same paint that draws, so size and bold settings are
         * included. The offsets below subtract bounds.left and bounds.bottom because the bounds
         * are relative to the baseline origin. For size 512 and bounds width 200 and height 180, x
         * is 156 minus left and y is 346 minus bottom.
         */
        p.getTextBounds(imageText, 0, imageText.length, textBounds)

        // Draw the image text
        c.drawText(imageText,
                (request.size - textBounds.width()) / 2f - 1f * textBounds.left,
                (request.size + textBounds.height()) / 2f - 1f * textBounds.bottom,
                p)

        // Create response
        val response = Response(img)

        /**
         * A fresh bitmap is built on every call; nothing is cached.
         */
        return Result(response)
    }
}
