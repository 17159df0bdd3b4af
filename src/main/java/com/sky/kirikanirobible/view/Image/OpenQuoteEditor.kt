/*
 * A click callback that opens the quote editor for one quote, building a route of the form route
 * /category_id /category_name /index from the quote the holder has when the tap happens.
 */
package com.sky.kirikanirobible.view.Image

import androidx.navigation.NavHostController
import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.viewmodel.api.Textquotescategory
import kotlin.jvm.internal.Ref

class OpenQuoteEditor(private val navController: NavHostController,
                      private val textcategory: Ref.ObjectRef<Textquotescategory>,
                      private val index: Int): () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.textquoteseditor.route +
                " /" + textcategory.element.quote[index].category_id +
                " /" + textcategory.element.quote[index].category_name + " /"
                + index)
    }
}
