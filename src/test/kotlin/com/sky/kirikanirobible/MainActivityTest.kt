package com.sky.kirikanirobible

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import org.junit.Test
import org.robolectric.annotation.Config

@Config(qualifiers = "w360dp-h640dp-xhdpi") // a common phone screen
class MainActivityTest : AppTest() {
    override val startsAtReader = false

    @Test
    fun theSplashLeadsToTheMenuWhoseBibleTileOpensTheReaderAtTheChapterPicked() {
        click("Bible")
        tapShown(hasText("Exodus"))
        tapShown(hasText("3"))
        waitForText("1.Exodus 3:1")
        awaitShown(hasText("3") and hasClickAction()) // the top bar's chapter pill, counted from 1
    }
}
