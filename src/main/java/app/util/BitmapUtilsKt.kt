/*
 * Creates image files and converts bitmaps: a timestamped file path in the app's external pictures
 * folder, a PNG in the cache shared through a content URI, a copy scaled to a size cap, and a
 * Base64 JPEG string. The functions do not call one another, and the two file helpers send
 * failures to ErrorReporter instead of throwing.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.util.Base64
import androidx.core.content.FileProvider
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Context.createImageFile(): File
{
    // Create an image file name
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    // The timestamp only goes down to the second, so two calls within the same second give the
    // same name.
    val imageFileName = "JPEG_${timeStamp}_"
    val albumDirectory = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "APP_TAG")
    // A failure is reported, not thrown, and the path below is returned either way.
    if (!albumDirectory.exists() && !albumDirectory.mkdirs())
        ErrorReporter.onError(IllegalStateException("failed to create directory"))
    return File(albumDirectory.path + File.separator + imageFileName)
}

fun Bitmap.saveBitmapAsUri(context: Context, imageName: String = "shared_image.png"): Uri?
{
    //Create a shareable image file for device cache
    val outDir = File(context.cacheDir, "images")
    // The result is ignored; if the folder is still missing, the FileOutputStream below throws
    // FileNotFoundException, an IOException, and the catch turns that into null.
    outDir.mkdirs()

    // With the default name, each call overwrites the image from the call before it.
    val outFile = File(outDir, imageName)

    return try
    {
        val fos = FileOutputStream(outFile)
        this.compress(Bitmap.CompressFormat.PNG, 100, fos)
        fos.flush()
        fos.close()

        // getUriForFile only works if a provider is declared under this authority with a path that
        // covers cache/images.
        FileProvider.getUriForFile(
            context,
            "${context.applicationContext.packageName}.fileprovider",
            outFile
        ) //Uri of the shareable image
    } catch (e: IOException)
    {
        ErrorReporter.onError(e)
        null
    }
}

fun Bitmap.scaleBitmap(maxSize: Int): Bitmap
{
    val width: Int
    val height: Int

    // The longer side becomes maxSize and the other keeps the ratio, e.g. 2000x1000 with maxSize
    // 500 gives scaleX 4 and 500x250. Smaller images are enlarged the same way.
    if (this.width > this.height)
    {
        val scaleX = this.width / maxSize.toFloat()
        width = maxSize
        height = (this.height / scaleX).toInt()
    } else if (this.height > this.width)
    {
        val scaleY = this.height / maxSize.toFloat()
        width = (this.width / scaleY).toInt()
        height = maxSize
    } else
    {
        height = maxSize
        width = height
    }

    return Bitmap.createScaledBitmap(this, width, height, true)
}

fun Bitmap.bitmapToBase64(quality: Int = 100): String
{
    val byteArrayOutputStream = ByteArrayOutputStream()
    this.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)
    val byteArray = byteArrayOutputStream.toByteArray()
    // Base64.DEFAULT wraps its output with line breaks.
    val temp = Base64.encodeToString(byteArray, Base64.DEFAULT)

    return temp
}
