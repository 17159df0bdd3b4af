// Stand-in for Facebook Login (com.facebook.login), only the members the app calls: no Facebook app or account here, so the login screen's result is a cancel unless a test hands in an access token (LoginManager.testAccessToken).
package com.facebook.login

import android.app.Activity
import android.content.Intent
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.CallbackManagerImpl
import com.facebook.FacebookCallback

class LoginResult internal constructor(val accessToken: AccessToken)

class LoginManager private constructor() {
    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>) {
        activity.startActivityForResult(Intent("com.facebook.LOGIN").setPackage(activity.packageName), REQUEST_CODE)
    }

    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        (callbackManager as CallbackManagerImpl).callbacks[REQUEST_CODE] = { _, _ -> testAccessToken?.let { callback.onSuccess(LoginResult(it)) } ?: callback.onCancel() }
    }

    fun logOut() {}

    companion object {
        private const val REQUEST_CODE = 64206
        private val instance = LoginManager()

        /** Test-only hook: the token a login hands back. Nothing in the app sets it. */
        var testAccessToken: AccessToken? = null

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}
