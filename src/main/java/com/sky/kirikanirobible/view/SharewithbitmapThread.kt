package com.sky.kirikanirobible.view

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.raanapps.pregnancytracker.utils.AsyncTaskCoroutine
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.image.getBitmapFromURL

/**
 * Sets shareloader to 1 before the image download starts and to 2 once it finishes, then shares
 * the image when it was downloaded.
 */
fun shareimagewithbitmap(
    shareloader: MutableState<Int>,
    favouriteImageurl: String,
    mainActivity: MainActivity
) {
    var bitmap: Bitmap? = null
    object : AsyncTaskCoroutine<Int, Boolean>() {
        override fun onPreExecute() {
            super.onPreExecute()
            shareloader.value = 1
        }

        override fun doInBackground(vararg params: Int?): Boolean {
            // A failed download leaves bitmap null, and the loader still finishes.
            bitmap = getBitmapFromURL(favouriteImageurl)
            return true
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)// Runs after doInBackground has finished

            shareloader.value = 2
            bitmap?.let { utils.shareImageBitmap(it, "", mainActivity) }
        }
    }.execute()

}
