/*
 * Fills the share bottom sheet for the chosen slot. Slot 0 means a picture picked from the device.
 * Once a Uri is pending, it is decoded to a bitmap and stored in bitmapState for the editor, and
 * then the editor route is opened. Any other slot previews that slot's gallery picture from its
 * URL, stretched to fill the sheet.
 */
package com.sky.kirikanirobible.view.verseeditor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.navigation.NavHostController
import coil.annotation.ExperimentalCoilApi
import coil.compose.rememberAsyncImagePainter
import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.viewModel.Apiviewmodel_viewmodel.images_viewmodel
import kotlin.jvm.internal.Ref

@OptIn(ExperimentalMaterialApi::class, ExperimentalCoilApi::class)
@Composable
fun ShareBottomSheetContent(index: MutableState<Int>,imageview: images_viewmodel,imageUriState: MutableState<Uri?>,bitmapState: MutableState<Bitmap?>,context: Ref.ObjectRef<Context?>,navController: NavHostController){
    when{
        index.value==0->{
            // With no picked Uri pending, nothing is decoded and no navigation happens.
            imageUriState.value?.let { uri->
                var bitmap = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2) {
                    MediaStore.Images.Media.getBitmap(context.element!!.contentResolver, uri)
                } else {
                    val source = ImageDecoder.createSource(context.element!!.contentResolver, uri)
                    ImageDecoder.decodeBitmap(source)
                }
                bitmapState.value=bitmap
                // Both route values are 0 here, since this branch only runs when index is 0.
                navController.navigate(Screen.Imageeditor.route+ " /"+0+ " /"+index.value)
                // The picked Uri is used once: later recompositions don't open the editor again.
                imageUriState.value = null
            }
        }
        else->{
            Image(
                painter = rememberAsyncImagePainter(imageview.images[index.value - 1].image_url),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(),
                contentScale = ContentScale.FillBounds
            )
        }
    }
}
