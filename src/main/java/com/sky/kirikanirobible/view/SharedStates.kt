package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// Loading-dialog flag shared between the menu, the settings sheet and the image/subscription screens.
var loadinDialog: MutableState<Boolean> = mutableStateOf(false)
