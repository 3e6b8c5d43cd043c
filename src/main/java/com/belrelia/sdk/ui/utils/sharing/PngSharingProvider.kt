package com.belrelia.sdk.ui.utils.sharing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import java.io.File

/**
 * Shares a picture as a PNG file: it is written to the app's cache (folder `axs_shared`) and
 * offered through the system's chooser as a content URI of the app's sharing FileProvider
 * (authority `<package>.axs.sharing`, declared in the manifest).
 */
class PngSharingProvider : ContentSharingProvider {
    override fun share(context: Context, bitmap: Bitmap, fileName: String, title: String) {
        val folder = File(context.cacheDir, "axs_shared").apply { mkdirs() }
        val file = File(folder, "$fileName.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.axs.sharing", file)

        val send = Intent(Intent.ACTION_SEND)
            .setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val chooser = Intent.createChooser(send, title)
        if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}
