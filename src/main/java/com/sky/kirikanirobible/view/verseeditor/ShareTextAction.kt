/*
 * Click callback that disables its menu item, shares one verse's content as text, and re-enables
 * the item one second later.
 */
package com.sky.kirikanirobible.view.verseeditor

import android.os.Handler
import android.os.Looper

import androidx.compose.runtime.MutableState

import com.sky.kirikanirobible.Entity.roomEntity.verse
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.ShareText

import kotlin.jvm.internal.Ref

internal class ShareTextAction(
	private val textsharehandle: Ref.ObjectRef<MutableState<Boolean>>,
	private val versevalue: List<verse>,
	private val indextext: String?,
	private val mainActivity: MainActivity,
) : () -> Unit {

	override fun invoke() {
		textsharehandle.element.value = false

		// indextext must parse to an index within versevalue, so "2" selects the third verse;
		// null, non-numeric or out-of-range values throw.
		val text = versevalue[indextext!!.toInt()].content.toString()
		ShareText(
			mainActivity, text
		)
		val handler = Handler(Looper.getMainLooper())

		// Define a Runnable to execute after 1 second
		val runnable = Runnable {
			textsharehandle.element.value = true
		}

		// Post the Runnable with a 1-second delay
		handler.postDelayed(runnable, 1000)
	}
}
