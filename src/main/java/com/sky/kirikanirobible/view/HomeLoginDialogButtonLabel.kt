/*
 * Row-scoped composable label that renders the passed text in white, as a button's text content.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable fun RowScope.homeLoginDialogButtonLabel (logout:String, darkmode:Boolean) = Text (logout,color = Color.White) // ログアウトボタンラベル
