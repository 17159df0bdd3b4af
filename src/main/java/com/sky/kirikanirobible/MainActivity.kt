/*
 * MainActivity builds the whole Compose UI inside one setContent block and stores the activity and
 * nav controller in the shared utils object for other code to use. On first composition it seeds
 * default preferences, picks the status bar colour, sets up navigation, schedules the daily
 * notification and may show an app-open ad. On a fresh launch whose intent carries book, chapter
 * and verse extras, it saves that position and navigates straight to it. onActivityResult sends
 * Google sign-in results to handleSignInResult and all other results to utils.callbackManager.
 * onPause stops any text-to-speech that is playing.
 */
package com.sky.kirikanirobible

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.rememberNavController
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.navigation.SetUpNavigation
import com.sky.kirikanirobible.ui.theme.BibleZTheme
import com.sky.kirikanirobible.view.DailyNotificationCall
import com.sky.kirikanirobible.view.EditImageViewModel
import com.sky.kirikanirobible.view.OpenAds
import com.sky.kirikanirobible.view.handleSignInResult
import com.sky.kirikanirobible.view.setModalBottomSheetStates
import com.sky.kirikanirobible.view.texttospeechs
import com.sky.kirikanirobible.view.utils
import com.sky.kirikanirobible.viewModel.BibleViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Koin resolves the view model lazily through this delegate; it is first read when
        // SetUpNavigation receives it.
        val viewmodel by viewModel<EditImageViewModel>()

        setContent {
                BibleZTheme {

                    utils.activity = this@MainActivity

                    val modalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
                    // The bottom sheet state goes to a shared setter, so other composables can
                    // show or hide this sheet.
                    setModalBottomSheetStates(modalBottomSheetState)

                    val updateDialog = remember { mutableStateOf(false) }

                    // A true dark flag gives black; otherwise a null or empty theme string gives
                    // the default colour, and any other stored string goes through
                    // Color.parseColor, which throws on text it cannot read.
                    window.statusBarColor = if (utils.sharedHelper.getBoolean(this@MainActivity,utils.dark)) Color.parseColor("#000000") else if(utils.sharedHelper.getString(this@MainActivity,utils.theme).isNullOrEmpty()) Color.parseColor("#3e54af")else Color.parseColor(utils.sharedHelper.getString(this@MainActivity,utils.theme))



                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.GINGERBREAD) {
                        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
                        StrictMode.setThreadPolicy(policy)
                    }
                    val model= ViewModelProvider(this@MainActivity).get(BibleViewModel::class.java)
                    // A stored 0 is read as "never set", so the default alarm time is written once
                    // and kept on later launches.
                    if(utils.sharedHelper.getLong(utils.activity, utils.alarmTime)==0L){
                        utils.sharedHelper.putLong(utils.activity, utils.alarmTime, "1671849002059".toLong())
                    }
                    val navController= rememberNavController()
                    // The controller is kept in utils so code outside this composition can
                    // navigate.
                    utils.navHostController=navController
                    // SetUpNavigation is only composed on API 24 and above.
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                        SetUpNavigation(
                            navController, this@MainActivity
                            ,viewmodel
                        )
                    }

                    // As with the alarm time, 0 is read as unset and the notification hour
                    // defaults to 8.
                    if(utils.sharedHelper.getInt(this@MainActivity, utils.hour)==0){
                        utils.sharedHelper.putInt(this@MainActivity, utils.hour, 8)
                    }
                    DailyNotificationCall()

                    // Navigates from the notification extras once per launch: not on every recomposition, nor when
                    // the activity is recreated (a rotation) with its back stack restored.
                    if (savedInstanceState == null) LaunchedEffect(Unit) {
                    val bundle: Bundle? = this@MainActivity.intent.extras
                    if (bundle != null) {
                        println("extras not null")
                        // The three lets are nested, so every extra must be present; if any one is
                        // missing, the chain yields null and the message after ?: is printed.
                        bundle.get("booknum")?.let {
                            bundle.get("versenum")?.let { it1 ->
                                bundle.get("chapternum")?.let { it2 ->
                                    var booknum=it.toString()
                                    var versenum=it1.toString()
                                    var chapternum=it2.toString()
                                    Toast.makeText(this@MainActivity, "${bundle.get("booknum").toString()} ${bundle.get("chapternum").toString()} ${bundle.get("versenum").toString()}", Toast.LENGTH_SHORT)
                                        .show()
                                    // toInt throws NumberFormatException if an extra is not
                                    // numeric text.
                                    utils.sharedHelper.putInt(this@MainActivity, utils.booknum_key, booknum.toInt())
                                    utils.sharedHelper.putInt(this@MainActivity,utils.chapternum,chapternum.toInt())
                                    utils.libraryChapterNo = chapternum.toInt()
                                    // For book 1, chapter 3 and verse 16, the route is
                                    // Screen.home.route followed by "/1 /3 /<book name> /16", with
                                    // a space before each later slash, and the book name comes
                                    // from model.getBookname(1).
                                    navController.navigate(Screen.home.route + "/" + bundle.get("booknum").toString()
                                            + " /" +bundle.get("chapternum").toString() + " /" + model.getBookname(booknum.toInt())+" /"+bundle.get("versenum").toString())
                                }
                            }
                        }?:System.out.println("Book no null")
                    }
                    else{
                        println("extras null")
                    }
                    }

                    // The safe cast means the ad is only shown when the application class is an
                    // OpenAds.
                    val ads = application as? OpenAds
                    ads?.showAdIfAvailable(
                        this@MainActivity,
                        object : OpenAds.OnShowAdCompleteListener {
                            override fun onShowAdComplete() {
                            }
                        })

                }

        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

   override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode,resultCode, data)
        if (requestCode == utils.RC_SIGN_IN) {
                // A cancelled sign-in may arrive without an Intent; the task then reports the failure.
                System.out.println("onActivityResult data "+data?.data)
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                handleSignInResult(task, this)
        } else {
            try {
                // All non-sign-in results, whatever their request code, are passed to the shared
                // callback manager.
                utils.callbackManager.onActivityResult(requestCode, resultCode, data)
            } catch (e: Exception) {
                utils.ToastMessage(this, "Some went Wrong.. Please try again.")
                e.printStackTrace()
            } catch (e: ExceptionInInitializerError) {
                e.printStackTrace()
            }
        }

    }



    override fun onPause() {
        super.onPause()
            // This stops speech when the activity leaves the foreground, so reading does not go on
            // behind other apps.
            if (texttospeechs != null) {
                if (texttospeechs!!.isSpeaking()) {
                    texttospeechs!!.stop();
                }
            }
    }
}
