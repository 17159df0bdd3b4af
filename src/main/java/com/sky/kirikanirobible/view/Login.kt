/*
 * Runs sign-in through Google or Facebook in a bottom sheet. Both paths store the account's type
 * id, name, email, auth id and photo in utils fields and profileImage, set loginType, and then
 * call loginApiCall. The Google path has two steps: googleSignIn starts an activity for result,
 * and that result must be passed to handleSignInResult. Facebook registers its callback on
 * utils.callbackManager just before starting the login. Logout blanks the stored profile keys, and
 * loginDialogs publishes its flag into loginDialogState on each composition so other code can open
 * it.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Must be assigned before loginApiCallOnResponse1/2 run or the settings sheet passes it to Login.
 * Reading it earlier throws UninitializedPropertyAccessException.
 */
lateinit var loginpageBottom: ModalBottomSheetState
/**
 * Same rule as loginpageBottom: it has to be set before the settings sheet composes Login with it.
 */
lateinit var scopelogin: CoroutineScope
// Where the login was asked from: "Sub Purchases", "Login Page" or the subscription screen's restore.
var buttonClick = ""
/**
 * Google's photo URL, or empty for Facebook and for accounts without a photo.
 */
var profileImage = ""

// Sign-in sheet: Google or Facebook; the account then goes to the server through loginApiCall.
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun Login(activity: MainActivity, navController: NavHostController, sheetState: ModalBottomSheetState, scope: CoroutineScope) {
    // The sheet state is owned by the caller, which opens it. The links below hide it themselves.
    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
        sheetContent = {
            Column(
                Modifier.fillMaxWidth().padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Text("Login", fontWeight = FontWeight.Bold, fontSize = utils.size20.sp)
                Button(onClick = { googleSignIn(activity) }, modifier = Modifier.fillMaxWidth()) {
                    Text("Sign in with Google")
                }
                Button(onClick = { facebookSignIn(activity) }, modifier = Modifier.fillMaxWidth()) {
                    Text("Sign in with Facebook")
                }
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    Text("Privacy Policy", color = Color.Blue, modifier = Modifier.clickable {
                        // hide is a suspend call, so it is launched in a coroutine. Navigation
                        // does not wait for the sheet to finish closing.
                        scope.launch { sheetState.hide() }
                        navController.navigate(Screen.privacy.route)
                    })
                    Text("Terms and Conditions", color = Color.Blue, modifier = Modifier.clickable {
                        scope.launch { sheetState.hide() }
                        navController.navigate(Screen.terms.route)
                    })
                }
                Spacer(Modifier.height(10.dp))
            }
        }
    ) {
        // The layout is used only for its sheet overlay, so its main content draws nothing.
        LoginEmptyContent.content()
    }
}

private fun googleSignIn(activity: MainActivity) {
    // Default sign-in plus requestEmail, so the account carries its id, display name, photo and
    // email.
    val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
    // The answer comes back to the activity under utils.RC_SIGN_IN, and nothing in this function
    // waits for it.
    activity.startActivityForResult(GoogleSignIn.getClient(activity, options).signInIntent, utils.RC_SIGN_IN)
}

private fun facebookSignIn(activity: MainActivity) {
    // The callback fires only once utils.callbackManager receives the login's activity result.
    LoginManager.getInstance().registerCallback(utils.callbackManager, object : FacebookCallback<LoginResult> {
        override fun onSuccess(result: LoginResult) {
            // This path fills no name, email or photo, so those are blanked. Only the user id from
            // the access token is sent, with type "1" against Google's "3".
            loginType = "1"
            utils.typeid = "1"
            utils.firstName = ""
            utils.email = ""
            utils.apiauthId = result.accessToken.userId
            profileImage = ""
            loginApiCall(activity)
        }

        override fun onCancel() {
            utils.ToastMessage(activity, "Login cancelled")
        }

        override fun onError(error: FacebookException) {
            utils.ToastMessage(activity, error.message)
        }
    })
    // Starts the login, asking for the public_profile and email read permissions.
    LoginManager.getInstance().logInWithReadPermissions(activity, listOf("public_profile", "email"))
}

// Google's answer (MainActivity.onActivityResult): keep the profile and sign in on the server.
fun handleSignInResult(completedTask: Task<GoogleSignInAccount>, activity: MainActivity) {
    try {
        // getResult throws ApiException when sign-in failed or was cancelled, and the catch below
        // handles it.
        val account = completedTask.getResult(ApiException::class.java)!!
        loginType = "3"
        utils.typeid = "3"
        // Missing profile fields become empty strings, so loginApiCall never sees null.
        utils.firstName = account.displayName ?: ""
        utils.email = account.email ?: ""
        utils.apiauthId = account.id ?: ""
        profileImage = account.photoUrl?.toString() ?: ""
        loginApiCall(activity)
    } catch (e: ApiException) {
        // Every ApiException, cancellation included, shows the same toast and leaves the stored
        // fields as they were.
        utils.ToastMessage(activity, "Sign in failed")
    }
}

object LoginLayout {
    /**
     * Suspend, so it must be called from a coroutine. It closes the shared login sheet, which must
     * already be assigned.
     */
    suspend fun loginApiCallOnResponse1() {
        loginpageBottom.hide()
    }
}

/**
 * Same as LoginLayout.loginApiCallOnResponse1: hides the shared login sheet from a coroutine.
 */
suspend fun loginApiCallOnResponse2() {
    loginpageBottom.hide()
}

// Forget the signed-in account once the provider has signed out.
fun LogoutScreenChanges() {
    // Keys are overwritten with empty strings, not removed. loginDialogs treats an empty USER_ID
    // as logged out.
    for (key in listOf(utils.USER_ID, utils.KEY_ACCOUNT_LOGIN, utils.USER_PROFILE_IMAGE, utils.USER_PROFILE_EMAIL, utils.USER_PROFILE_TOKEN, utils.USER_PROFILE_NAME)) {
        utils.sharedHelper.putString(utils.activity, key, "")
    }
    utils.ToastMessage(utils.activity, "Logout successfully")
}

// The settings sheet's login/logout dialog flag, opened from its Login/Logout tile.
lateinit var loginDialogState: MutableState<Boolean>

// Login / logout confirmation.
@Composable
fun loginDialogs(loginDialog: MutableState<Boolean>) {
    // Assigned even while the dialog is closed, so setting loginDialogState.value to true from
    // elsewhere opens it once this has composed.
    loginDialogState = loginDialog
    if (!loginDialog.value) return
    // Logged in means a non-empty stored USER_ID, and the dialog's texts and button label switch
    // on that.
    val loggedIn = !utils.sharedHelper.getString(utils.activity, utils.USER_ID).isNullOrEmpty()
    // Confirm marks the request as coming from "Login Page" before running the lambda that
    // homeLoginDialogConfirm returns.
    AlertDialog(
        onDismissRequest = homeLoginDialogsEmpty,
        title = { Text(if (loggedIn) "Logout" else "Login") },
        text = { Text(if (loggedIn) "Are you sure you want to logout?" else "Please login to continue") },
        confirmButton = {
            Button(onClick = {
                buttonClick = "Login Page"
                homeLoginDialogConfirm(loginDialog)()
            }) { homeLoginDialogButtonLabel(if (loggedIn) "Logout" else "Login", false) }
        },
        dismissButton = { TextButton(onClick = homeLoginDialogDismiss(loginDialog)) { Text("Cancel") } }
    )
}
