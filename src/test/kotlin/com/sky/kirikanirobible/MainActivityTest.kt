package com.sky.kirikanirobible

import org.junit.Test

class MainActivityTest : AppTest() {
    @Test
    fun startsThroughOnboardingAtTheReader() {
        waitForText("1.Genesis 1:1")
        waitForText("3.Genesis 1:3")
    }
}
