// Stand-in for Firebase Authentication (com.google.firebase.auth), only the members the app calls: no Firebase project here, so nobody is ever signed in and sign-out has nothing to end.
package com.google.firebase.auth

class FirebaseAuth private constructor() {
    fun signOut() {}

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
