/*
 * Renders one item of a lazy list of favourite videos as a fixed-size rounded card with a play
 * icon drawn over its centre. The card's inner content comes from FavvideoCardContent. The class
 * receives the video list, the shared state holders (URL, icon, favourite flag, name, id) and the
 * view model once. Each invoke then passes them on with the item index, so every card works on the
 * same holders.
 */
package com.sky.kirikanirobible.view.video

import android.annotation.SuppressLint
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.sky.kirikanirobible.Entity.roomEntity.VideoEntity
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.viewmodel.VideoFavouriteViewModel

import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Each Ref.ObjectRef wraps a MutableState or SnapshotStateList, so the card content gets the
 * holder itself rather than a copy of its current value; writes made through it reach every
 * composable reading that state.
 */
class FavvideoItemContent(
    private val tempArray1: Ref.ObjectRef<SnapshotStateList<VideoEntity>>,
    private val interactionSource: MutableInteractionSource,
    private val videoUrl: Ref.ObjectRef<MutableState<String>>,
    private val icon: Ref.ObjectRef<MutableState<Int>>,
    private val allvideo: List<VideoEntity>,
    private val fav: Ref.ObjectRef<MutableState<String>>,
    private val mainActivity: MainActivity,
    private val vid: Ref.ObjectRef<MutableState<String>>,
    private val videoname: Ref.ObjectRef<MutableState<String>>,
    private val isFavourite: Ref.ObjectRef<MutableState<Boolean>>,
    private val videoViewModel: VideoFavouriteViewModel,
    ) {
    /**
     * The lint suppression covers an interaction source not created with remember; it comes in as
     * a constructor field, so the same instance is shared by every item this object renders.
     */
    @SuppressLint("UnrememberedMutableInteractionSource")
    @Composable
    operator fun invoke(it: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        Column(modifier = Modifier.fillMaxSize()) {
                // Box draws its children in order, so the Icon declared after the Card paints on
                // top of it, and align(Center) centres the icon within the Box, which is sized by
                // the card.
                Box( ){
                    // Size is set before padding, so every item takes 250 by 180 dp whatever its
                    // content, and the 10 dp start padding eats into that width, leaving 240 dp
                    // for the visible card.
                    Card(
                        modifier = Modifier
                            .height(180.dp)
                            .width(250.dp)
                            .padding(start = 10.dp),
                        shape = RoundedCornerShape(10.dp)
                    ) {
                        // Only index varies between items and picks which video this card shows;
                        // every other argument is forwarded unchanged from the constructor.
                        FavvideoCardContent(
                            tempArray1,
                            index,
                            interactionSource,
                            videoUrl,
                            icon,
                            allvideo,
                            fav,
                            mainActivity,
                            vid,
                            videoname,
                            isFavourite,
                            videoViewModel
                        )
                    }
                    // Play overlay centred on top of the card
                    Icon(
                        painter = painterResource(id = R.drawable.ic_play),
                        contentDescription = "",
                        modifier = Modifier
                            .size(60.dp)
                            .align(Alignment.Center)
                    )
                }
            }
        }
    }
