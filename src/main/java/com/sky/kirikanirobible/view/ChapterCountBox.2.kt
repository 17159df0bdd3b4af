package com.sky.kirikanirobible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sky.kirikanirobible.Entity.roomEntity.Book
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.BibleViewModel
import kotlin.jvm.internal.Ref

/**
 * 책의 장 수를 보여주는 상자. 저장된 책과 같은 책이면 강조 색상으로 표시한다.
 */
internal class ChapterCountBox (
    private val vm: Ref.ObjectRef<BibleViewModel>,
    private val mainActivity: MainActivity,
    private val readName: Ref.ObjectRef<List<Book>>,
    private val index: Int,
    private val fonterFamily: Ref.ObjectRef<MutableState<FontFamily>>
) {
    /**
     * index must be valid in readName, since both the highlight test and the label call get on it.
     */
    @Composable
    operator fun invoke() {
        // Clip comes before padding and background, so the fill inset by 2dp still follows the
        // rounded corners.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(10.dp))
                .padding(2.dp)
                .background(
                    color = if (vm.element.getBookname(
                            utils.sharedHelper.getInt(
                                mainActivity,
                                utils.booknum_key
                            )
                        ) == readName.element.get(index).title
                    ) Color(android.graphics.Color.parseColor("#FCC2D0")) else Color(
                        android.graphics.Color.parseColor("#C0FAF6")
                    )
                )
        ) {
            Text(
                text = readName.element.get(index).chapter_count.toString(),
                color = Color.Black,
                textAlign = TextAlign.Center,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.align(Alignment.Center),
                fontFamily = fonterFamily.element.value,
            )
        }
    }
}
