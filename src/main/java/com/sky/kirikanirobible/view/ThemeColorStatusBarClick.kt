/*
 * Click handler that does what ThemeColorClick does and also sets the status bar color resource.
 * It maps the chosen hex string to one of the R.color entries. The same dark mode toast blocks
 * both changes.
 */
package com.sky.kirikanirobible.view

import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R

class ThemeColorStatusBarClick (
	private val darkmode: MutableState<Boolean>,
	private val mainActivity: MainActivity,
	private val theme: MutableState<String>,
	private val index: Int,
	private val themeStatusbar: MutableState<Int>
):()->Unit{
	override fun invoke(){
		if (darkmode.value) {
			Toast.makeText(mainActivity, "You can not change the theme color if you are in night mode", Toast.LENGTH_SHORT).show()
		} else {
			// The theme is set before the mapping below because the when reads theme.value. For
			// example, the entry "#00944d" yields R.color.theme1, and any string not listed yields
			// R.color.theme20.
			theme.value = utils.color_popup[index]
			// status bar color resource matching the chosen theme color
			themeStatusbar.value = if (darkmode.value) R.color.black else when (theme.value) {
				"#2462aa" -> R.color.theme
				"#693fb1" -> R.color.purp
				"#00944d" -> R.color.theme1
				"#e9d147" -> R.color.theme2
				"#ef9052" -> R.color.theme3
				"#d14ae0" -> R.color.theme4
				"#8d622b" -> R.color.theme5
				"#f93f3d" -> R.color.theme6
				"#ee1a62" -> R.color.theme7
				"#9f2bac" -> R.color.theme8
				"#3e54af" -> R.color.theme9
				"#0898ec" -> R.color.theme10
				"#00abef" -> R.color.theme11
				"#00bdd2" -> R.color.theme12
				"#009689" -> R.color.theme13
				"#41af5d" -> R.color.theme14
				"#87c15d" -> R.color.theme15
				"#ccdb5a" -> R.color.theme16
				"#5e7d8a" -> R.color.theme17
				"#7a5549" -> R.color.theme18
				"#ff9534" -> R.color.theme19
				else -> R.color.theme20
			}
			// Only the hex string is saved. The status bar resource id is kept only in
			// themeStatusbar.
			utils.sharedHelper.putString(mainActivity, utils.theme, utils.color_popup[index])
		}
	}
}
