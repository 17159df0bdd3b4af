/*
 * Function object that returns its Int argument unchanged, wherever an Int mapping is required.
 */
package com.sky.kirikanirobible.view

object IntIdentityCopy : Function1<Int, Int> {
    override fun invoke(p1: Int): Int {
        return p1
    }
}
