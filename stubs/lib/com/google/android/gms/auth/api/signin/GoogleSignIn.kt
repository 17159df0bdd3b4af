// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin), only the members the app calls: no Google account exists here, so a sign-in result is a failed task unless a test hands in an account (GoogleSignIn.testAccount).
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

class GoogleSignInAccount(val id: String?, val email: String?, val displayName: String?, val photoUrl: Uri?)

class GoogleSignInOptions private constructor(val requestsEmail: Boolean) {
    class Builder(options: GoogleSignInOptions) {
        private var email = options.requestsEmail
        fun requestEmail() = apply { email = true }
        fun build() = GoogleSignInOptions(email)
    }

    companion object {
        @JvmField val DEFAULT_SIGN_IN = GoogleSignInOptions(false)
    }
}

class GoogleSignInClient internal constructor(private val activity: Activity) {
    /** The intent of the account picker; nothing answers it here, so its result carries no account. */
    val signInIntent: Intent get() = Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(activity.packageName)

    fun signOut(): Task<Void?> = Task(null, null)
}

object GoogleSignIn {
    private const val SIGN_IN_CANCELLED = 12501

    /** Test-only hook: the account the picker hands back. Nothing in the app sets it. */
    var testAccount: GoogleSignInAccount? = null

    fun getClient(activity: Activity, options: GoogleSignInOptions) = GoogleSignInClient(activity)

    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> =
        testAccount?.let { Task(it, null) } ?: Task(null, ApiException(SIGN_IN_CANCELLED, "Sign in cancelled: no Google account on this device"))
}
