/*
 * Callable as a (Float) -> Unit whose invoke takes the value and does nothing.
 */
package com.sky.kirikanirobible.view

class TexttospeechAngleCallback: (Float) -> Unit {
    override fun invoke(p1: Float) {

    }

}
