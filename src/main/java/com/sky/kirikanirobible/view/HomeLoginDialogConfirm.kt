/*
 * Builds the login dialog's confirm action. It closes the dialog, then opens the login sheet when
 * no user ID is stored. Otherwise it signs out through the provider that matches the stored
 * account-login code and changes to the logout screen.
 */
package com.sky.kirikanirobible.view

import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.launch

/**
 * Returns a lambda instead of acting at once, so nothing happens until the caller invokes it.
 */
fun homeLoginDialogConfirm(loginDialog:MutableState<Boolean>) = {
    loginDialog.value = false // ダイアログを非表示
    if (utils.SharedHelper.getString(utils.activity, utils.USER_ID)!!.isEmpty()) {
        scopelogin.launch { loginpageBottom.animateTo(ModalBottomSheetValue.Expanded) }
    } else if (utils.SharedHelper.getString(utils.activity, utils.KEY_ACCOUNT_LOGIN)=="1") {
        LoginManager.getInstance().logOut() // ログアウトAPI実行
        LogoutScreenChanges() // ログアウト画面へ変更
    } else if (utils.SharedHelper.getString(utils.activity, utils.KEY_ACCOUNT_LOGIN)=="2") {
        Firebase.auth.signOut() // ログアウトAPI実行
        LogoutScreenChanges() // ログアウト画面へ変更
    } else if (utils.SharedHelper.getString(utils.activity, utils.KEY_ACCOUNT_LOGIN)=="3") {
        FirebaseAuth.getInstance().signOut() // ログアウトAPI実行
        // Code "3" clears both the Firebase session and the Google sign-in client.
        GoogleSignIn.getClient(utils.activity, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
        LogoutScreenChanges() // ログアウト画面へ変更
    }
}
