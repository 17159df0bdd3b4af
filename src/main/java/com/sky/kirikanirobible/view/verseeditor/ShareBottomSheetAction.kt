/*
 * Builds the click handler for the share sheet's action. For a gallery slot, it loads that slot's
 * picture as a bitmap into the shared utils holder, closes the dialog and the sheet, and opens the
 * image editor with the slot and verse details in the route. When the device is offline or the
 * picture can't be loaded, the handler only shows a toast.
 */
package com.sky.kirikanirobible.view.verseeditor

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.view.checkForInternet
import com.sky.kirikanirobible.view.utils
import com.sky.kirikanirobible.viewModel.Apiviewmodel_viewmodel.images_viewmodel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
fun shareBottomSheetAction(
    imageview: images_viewmodel,
    index: MutableState<Int>,
    hide: MutableState<Boolean>,
    openDialog: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    navController: NavHostController,
    indextext:String,
    booknum:String,
    chapternum: String,
    BibleViewModels: String,
    shareBottomSheet: ModalBottomSheetState
): () -> Unit {
    return {
        // Picture slots start at 1, so slot 3 reads images[2]; this needs index.value of at least
        // 1.
        if (checkForInternet(utils.activity) && getBitmapFromURL1(imageview.images[index.value-1].image_url)!=null){
            utils.imageEditerbitmap= getBitmapFromURL1(imageview.images[index.value-1].image_url)
            // The editor starts from position 0 each time this action opens it.
            utils.position=0
            hide.value=false
            openDialog.value=false
            coroutineScope.launch{
                shareBottomSheet.hide()
            }
            // The route joins the slot, verse text, book, chapter and last argument in that order,
            // each after " /".
            navController.navigate(Screen.Imageeditor.route+ " /"+index.value+ " /"+indextext+ " /"+booknum+ " /"+chapternum+ " /"+BibleViewModels)
        }else{
            utils.ToastMessage(utils.activity,"Check your internet connection.")
        }
    }
}
