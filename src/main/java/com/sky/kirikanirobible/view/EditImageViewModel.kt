/*
 * Declares an empty ViewModel with no state or behaviour of its own.
 */
package com.sky.kirikanirobible.view

import androidx.lifecycle.ViewModel

class EditImageViewModel : ViewModel()
