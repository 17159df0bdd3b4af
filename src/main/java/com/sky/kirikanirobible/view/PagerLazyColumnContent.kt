/*
 * Renders a list of verses as lazy-list content: one bordered card per verse with the bold verse
 * text, a book/chapter:verse label, and Read, Share and Copy buttons. Construction captures the
 * verse list, colours, font holder, view model, current search text and platform handles, and
 * invoke walks the list and emits one item per verse. The font is read from its MutableState
 * inside each item, so a font change recomposes the cards, while the verse list is fixed for each
 * instance. Read hands the verse to the view model and the shared chapter state, navigates to the
 * home screen, and then stores the search text.
 */
package com.sky.kirikanirobible.view

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowColumn
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import com.sky.kirikanirobible.Entity.roomEntity.verse
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.viewModel.BibleViewModel
import kotlin.jvm.internal.Ref

/**
 * Implementing Function1 over LazyListScope lets an instance be passed straight to a lazy list as
 * its LazyListScope.() -> Unit content block.
 */
@OptIn(ExperimentalLayoutApi::class)
class PagerLazyColumnContent(
    private val newTest: List<verse>?,
    private val colorList: List<Color>,
    private val fonterFamily: MutableState<FontFamily>,
    private val  viewModel: BibleViewModel,
    private val  word: TextFieldValue,
    private val  clipboardManager: ClipboardManager,
    private val  mainActivity: MainActivity,
    private val navController: NavHostController,
    private val context: Context
) : Function1<LazyListScope, Unit> {
    // The Ref form reads the holders when the list is built, so a swapped verse list shows only
    // after the next rebuild.
    constructor(
        allBooksContent: Ref.ObjectRef<List<verse>?>,
        colorList: Ref.ObjectRef<List<Color>>,
        fontFamily: Ref.ObjectRef<MutableState<FontFamily>>,
        viewModel: Ref.ObjectRef<BibleViewModel>,
        word : TextFieldValue,
        clipboardManager: ClipboardManager,
        mainActivity: MainActivity,
        navController: NavHostController,
        context: Context
    ) : this(allBooksContent.element, colorList.element, fontFamily.element, viewModel.element, word, clipboardManager, mainActivity, navController, context)

    override fun invoke(lazyColumn: LazyListScope) {
        // A null list emits no items, and so does an empty list; otherwise each item reads its
        // verse through the index captured by the item lambda.
        if (newTest != null) {
            lazyColumn.items(newTest.size) { index ->
                val tripIndex = index.rem(3)
                val color = colorList[tripIndex]
                // One shape is reused for the background, the border and the clip, so all three
                // follow the same 8 dp rounded corners.
                val border = RoundedCornerShape(8.dp)

                // Modifier order matters here: the background is painted first, the 3 dp black
                // border is drawn over it, and the 5 dp padding then insets the content inside
                // that border.
                FlowColumn(
                    modifier = Modifier
                        .background(color, shape = border)
                        .border(
                            border = BorderStroke(3.dp, Color.Black),
                            shape = border
                        )
                        .padding(5.dp)
                        .clip(shape = border)
                        .fillMaxWidth()
                ) {
                    val verseText = newTest[index].content


                    // The whole verse goes into a single bold span. pushStyle must be paired with
                    // pop so the bold style cannot leak onto anything appended later.
                    val annotatedText = buildAnnotatedString {
                        pushStyle(SpanStyle(fontWeight = FontWeight.Bold))

                        append(verseText)
                        pop()
                    }

                    // The text colour comes from getGlobalBlackColor() and the font from
                    // fonterFamily, both read at composition, so the card follows the current
                    // app-wide settings.
                    ClickableText(
                        text = annotatedText,
                        style = TextStyle(
                            textAlign = TextAlign.Center,
                            fontSize = 17.sp,
                            fontFamily = fonterFamily.value,
                            color = Color(getGlobalBlackColor())
                        ),
                        onClick = { }
                    )

                    // The label is the only weighted child in this row, so it takes all of the
                    // row's width and its right alignment places it at the card's right edge.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(2.dp)
                    ) {
                        // Stored chapter and verse numbers are zero-based, so both get +1 for
                        // display: chapter_num 2 and verse_num 15 show as "3:16". When
                        // utils.globalNavHostChapterNo equals 100, the book name comes from
                        // getBooknameonscreen; otherwise it comes from getBooknameWithChapterNo.
                        Text(
                            text = "${if (utils.globalNavHostChapterNo == 100) viewModel.getBooknameonscreen(newTest[index].book_num) else viewModel.getBooknameWithChapterNo(newTest[index].book_num)} ${newTest[index].chapter_num + 1}:${newTest[index].verse_num + 1}",
                            modifier = Modifier.weight(0.7f),
                            fontSize = 12.sp,
                            textAlign = TextAlign.Right,
                            fontFamily = fonterFamily.value,

                            )
                    }


                    // Each of the three buttons carries weight 0.25f, so they split the row's
                    // width equally between them.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(0.dp)
                    ) {
                        // The verse and its chapter are recorded before navigating, and the search
                        // text is stored after the navigate call. The route carries the book
                        // number, chapter, book name and verse as separate path segments, with
                        // chapter and verse still zero-based.
                        Button(
                            onClick = {
                                viewModel.setLastSelectedVerse(newTest[index])
                                utils.setLibraryChapterNo(newTest[index].chapter_num)
                                navController.navigate(
                                    Screen.home.route +
                                            "/" +
                                            "${newTest[index].book_num} " +
                                            "/${newTest[index].chapter_num} " +
                                            "/${viewModel.getBookname(newTest[index].book_num)} " +
                                            "/${newTest[index].verse_num}"
                                )
                                viewModel.putSearchQuery(word)
                            },
                            modifier = Modifier
                                .padding(5.dp)
                                .fillMaxWidth()
                                .weight(0.25f),
                            colors = ButtonDefaults.buttonColors(Color(getGlobalExtraLightBrownColor())),
                            shape = RoundedCornerShape(5.dp)
                        ) {
                            // Button labels read their size from utils.getFontsizefortoppar() at
                            // composition, so a changed size shows on the next recomposition.
                            Text(
                                text = "Read",
                                color = Color.Black,
                                fontSize = utils.getFontsizefortoppar().sp,
                                fontFamily = fonterFamily.value
                            )
                        }

                        // The verse's plain text content is wrapped in a system chooser titled
                        // "ShareWith", so the user picks the receiving app on every share.
                        Button(
                            onClick = {
                                val content = newTest[index].content

                                // Create a sharing intent
                                val shareIntent = Intent().apply {
                                    action = Intent.ACTION_SEND // Action indicating we are sending data to share
                                    type = "text/plain" // Type of data being shared
                                    putExtra(
                                        Intent.EXTRA_SUBJECT, "Your subject"
                                    ) // Optional subject
                                    putExtra(
                                        Intent.EXTRA_TEXT, content
                                    ) // The text to share
                                }

                                ContextCompat.startActivity(
                                    context,
                                    Intent.createChooser(
                                        shareIntent, "ShareWith"
                                    ),
                                    null
                                )
                            },
                            modifier = Modifier
                                .padding(10.dp)
                                .fillMaxWidth()
                                .weight(0.25f),
                            colors = ButtonDefaults.buttonColors(Color(getGlobalExtraLightBrownColor())),
                            shape = RoundedCornerShape(5.dp)
                        ) {
                            Text(
                                text = "Share",
                                color = Color.Black,
                                fontSize = utils.getFontsizefortoppar().sp,
                                fontFamily = fonterFamily.value
                            )
                        }

                        // Puts the plain verse string on the clipboard, without the bold span used
                        // on screen, then confirms with a short toast shown on the main activity.
                        Button(
                            onClick = {
                                clipboardManager.setText(AnnotatedString(newTest[index].content))
                                Toast.makeText(
                                    mainActivity,
                                    "Verse Copyed",
                                    Toast.LENGTH_SHORT
                                ).show()
                            },
                            modifier = Modifier
                                .padding(5.dp)
                                .fillMaxWidth()
                                .weight(0.25f),
                            colors = ButtonDefaults.buttonColors(Color(getGlobalExtraLightBrownColor())),
                            shape = RoundedCornerShape(5.dp)
                        ) {
                            Text(
                                text = "copy",
                                color = Color.Black,
                                fontSize = utils.getFontsizefortoppar().sp,
                                fontFamily = fonterFamily.value
                            )
                        }
                    }
                }
            }
        }
    }
}
