/*
 * Click handler for a theme swatch: outside dark mode it sets the palette color at index as the
 * theme and saves it under utils.theme, and in dark mode it only shows a toast.
 */
package com.sky.kirikanirobible.view

import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.sky.kirikanirobible.MainActivity

class ThemeColorClick (
	private val darkmode: MutableState<Boolean>,
	private val mainActivity: MainActivity,
	private val theme: MutableState<String>,
	private val index: Int
):()->Unit{
	override fun invoke(){
		if (darkmode.value) {
			Toast.makeText(mainActivity, "You can not change the theme color if you are in night mode", Toast.LENGTH_SHORT).show()
		} else {
			theme.value = utils.color_popup[index]
			utils.sharedHelper.putString(mainActivity, utils.theme, utils.color_popup[index])
		}
	}
}
