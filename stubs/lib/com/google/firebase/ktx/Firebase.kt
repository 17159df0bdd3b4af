// Stand-in for the Firebase Kotlin entry object (com.google.firebase.ktx.Firebase), the receiver of Firebase.auth.
package com.google.firebase.ktx

object Firebase
