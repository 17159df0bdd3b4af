/*
 * Builds a lambda that only hides the login dialog when run.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState

fun homeLoginDialogDismiss(loginDialog:MutableState<Boolean>) = { loginDialog.value = false } // ダイアログ非表示
