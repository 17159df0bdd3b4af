/*
 * Draws one tile of the verse picture grid and wires up its tap. Tile 0 is an upload button that
 * opens the system content picker for images. Every other tile shows the remote picture for its
 * slot and, on tap, opens the share bottom sheet. Both taps store the tile number in selectedSlot,
 * which the caller passes inside an object reference.
 */
package com.sky.kirikanirobible.view.verseeditor

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.annotation.ExperimentalCoilApi
import coil.compose.rememberAsyncImagePainter
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.viewModel.Apiviewmodel_viewmodel.images_viewmodel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

@ExperimentalCoilApi
@ExperimentalMaterialApi
@SuppressLint("UnrememberedMutableState")
@Composable
fun VerseimageContent(index:Int,imageview: Ref.ObjectRef<images_viewmodel>,launcher: ManagedActivityResultLauncher<String, Uri?>, selectedSlot: Ref.ObjectRef<MutableState<Int>>, coroutineScope: CoroutineScope, shareBottomSheet: ModalBottomSheetState){
    when{
        index==0->{
            Image(
                painter = painterResource(R.drawable.upload_gray),
                contentDescription = null,
                modifier =Modifier
                    .clickable {
                        // launch only starts the picker. The chosen Uri, or null on cancel,
                        // arrives later through the callback that the caller registered with the
                        // launcher.
                        launcher.launch("image/*")
                        selectedSlot.element.value=index
                    },
                contentScale = ContentScale.FillBounds,
            )
        }
        //coil
        else -> {
            Image(
                painter = rememberAsyncImagePainter(imageview.element.images[index-1].image_url),
                contentDescription = "",
                modifier = Modifier
                    .clickable {
                        selectedSlot.element.value=index
                        // open the share sheet after a short delay
                        Handler(Looper.getMainLooper()).postDelayed(Runnable {
                            coroutineScope.launch {
                                shareBottomSheet.show()
                            }
                        }, 800)
                    },
                contentScale = ContentScale.FillBounds

            )
        }
    }


}
