/*
 * Builds the reader's settings bottom sheet and the daily reminder that goes with it. It restores
 * the reminder time from shared preferences and registers the login scope, login sheet, loading
 * flag and login dialog through shared setters. It then passes a list of setting tiles and a time
 * picker to SettingButtonSheetGrid inside a ModalBottomSheetLayout, which is driven by the
 * caller's sheet state. Picking a time stores the hour and minute, schedules a repeating alarm
 * through AlarmUtils and saves the alarm time in milliseconds. A second sheet state is shared by
 * the grid and displayfont, and Back hides that sheet while it is visible.
 */
package com.sky.kirikanirobible.view

import android.app.AlarmManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.sky.kirikanirobible.Entity.roomEntity.SettingEntity
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.view.receivers.AlarmUtils
import java.util.Calendar
import kotlinx.coroutines.launch

/**
 * Every reader setting arrives as a MutableState owned by the caller, so a change made in the grid
 * or the font sheet is seen by the caller on its next recomposition.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun settingButtonSheet(
    modalBottomSheetState: ModalBottomSheetState,
    mainActivity: MainActivity,
    fonterFamily: MutableState<FontFamily>,
    sliderPosition: MutableState<Float>, fontSpacing: MutableState<Float>,
    lineheight: MutableState<Float>, darkmode: MutableState<Boolean>,
    themeopen: MutableState<Boolean>, theme: MutableState<String>,
    navController: NavController,
    fontName: MutableState<String>,
    themeStatusbar: MutableState<Int>
) {

    // While true, the rate-us alert is composed at the end of this function.
    val rateUs = remember {
        mutableStateOf(false)
    }
    
    /*Bottom sheet state*/
    val state = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

    /* Initial Time Picker value */
    val hour = remember { mutableStateOf(utils.sharedHelper.getInt(mainActivity, utils.hour)) }
    val minute = remember { mutableStateOf(utils.sharedHelper.getInt(mainActivity, utils.minutes)) }
    val minuteState = remember { mutableStateOf(utils.sharedHelper.getInt(mainActivity, utils.minutes)) }

    /* Time Picker start */
    val context = LocalContext.current
    val calendar = Calendar.getInstance()
    val mContext = LocalContext.current
    val mCalendar = Calendar.getInstance()
    val mHour = mCalendar.get(Calendar.HOUR_OF_DAY)
    val mMinute = mCalendar.get(Calendar.MINUTE)
    val mTime = remember { mutableStateOf("") }
    val mAlarmManager = mContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val mIntent = Intent(mainActivity, MainActivity::class.java)

    var hourSample = remember {
        mutableStateOf(utils.sharedHelper.getInt(mainActivity, utils.hour))
    }

    // A stored hour of 0 counts as unset and is replaced with 8, so a first run shows the reminder
    // at 8:00.
    if (utils.sharedHelper.getInt(mainActivity, utils.hour) == 0) {
        utils.sharedHelper.putInt(mainActivity, utils.hour, 8)
        hourSample.value = utils.sharedHelper.getInt(mainActivity, utils.hour)
    }
    var minuteSample = remember {
        mutableStateOf(utils.sharedHelper.getInt(mainActivity, utils.minutes))
    }
    if (utils.sharedHelper.getInt(mainActivity, utils.minutes) == 0) {
        utils.sharedHelper.putInt(mainActivity, utils.minutes, 0)
        minuteSample.value = utils.sharedHelper.getInt(mainActivity, utils.minutes)
    }
    // Remembered, so the login code gets the same scope on every recomposition.
    var loginScope = rememberCoroutineScope()

    setScopelogin(loginScope)

    // Rejecting HalfExpanded keeps this sheet either Hidden or Expanded; skipping it keeps a sheet taller
    // than half the screen from stopping half way, never counted as shown.
    val loginSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded },
        skipHalfExpanded = true
    )

    // Its currentValue is also a key of loggedIn below, so closing this sheet makes the login tile
    // read the stored user again.
    setLoginpageBottom(loginSheetState)
    var loadingDialog = remember {
        mutableStateOf(false)
    }
    setLoadinDialog(loadingDialog)
    var loginDialog = remember {
        mutableStateOf(false)
    }
    loginDialogs(loginDialog)

    // Rebuilt on each composition from hour and minute, so it opens at the last saved time; the
    // final false selects the 12-hour clock.
    val mTimePickerDialog = TimePickerDialog(
        context, { _, mHour: Int, mMinute: Int ->

            val mContext = mainActivity
            // The values are written first and then read back, so the picker state always matches
            // what is stored.
            utils.sharedHelper.putInt(mContext, utils.hour, mHour)
            utils.sharedHelper.putInt(mContext, utils.minutes, mMinute)
            hour.value = utils.sharedHelper.getInt(mContext, utils.hour)
            minute.value = utils.sharedHelper.getInt(mContext, utils.minutes)

            // Only the hour and minute change, so seconds and milliseconds keep the current
            // clock's values: picking 7:30 at 21:10:42 gives today at 07:30:42.
            var mCalender = Calendar.getInstance();
            mCalender.set(Calendar.HOUR_OF_DAY, mHour);
            mCalender.set(Calendar.MINUTE, mMinute);


            var mAlarmUtils = AlarmUtils(utils.activity);
            mAlarmUtils.initRepeatingAlarm(mCalender, utils.activity);
            // A second calendar built the same way; its epoch milliseconds are what gets saved
            // under alarmTime.
            val now = Calendar.getInstance()
            now[Calendar.HOUR_OF_DAY] = mHour
            now[Calendar.MINUTE] = mMinute
            println("now.timeInMillis " + now.timeInMillis)
            utils.sharedHelper.putLong(utils.activity, utils.alarmTime, now.timeInMillis)
            // Updating both samples lets anything composed from them show the new time without
            // reading preferences again.
            hourSample.value = mHour
            minuteSample.value = mMinute

            println("timeis " + hourSample.value + " " + minuteSample.value)
        },
        hour.value,
        minute.value,
        false
    )

    // Read again when the login dialog closes (a logout) or the login sheet closes (a sign-in), so the tile follows the login.
    val loggedIn = remember(loginDialog.value, loginSheetState.currentValue) { !utils.sharedHelper.getString(mainActivity, utils.USER_ID).isNullOrEmpty() }
    // The grid consumes the number, icon and label of each tile; the last label switches between
    // Logout and Login as loggedIn changes.
    val iconsSetting: List<SettingEntity> = listOf(
        SettingEntity(
            1, painterResource(R.drawable.ic_night_mode), "Dark Mode"
        ),
        SettingEntity(
            1, painterResource(R.drawable.ic_text_1), "Font Settings"
        ),
        SettingEntity(
            2, painterResource(R.drawable.ic_theme), "Themes"
        ),
        SettingEntity(
            3, painterResource(R.drawable.ic_notification), "Notification"
        ),
        SettingEntity(
            4, painterResource(R.drawable.ic_reset_1), "Reset"
        ),
        SettingEntity(
            4, painterResource(R.drawable.ic_feedback), "Feedback"
        ),
        SettingEntity(
            4, painterResource(R.drawable.ic_rate_us), "Rate Us"
        ),
        SettingEntity(
            4, painterResource(R.drawable.about_us), "About Us"
        ),
        SettingEntity(
            4, painterResource(R.drawable.ic_more_1), "More Apps"
        ),
        SettingEntity(
            4, painterResource(R.drawable.ic_login), if (loggedIn) "Logout" else "Login"
        )
    )

    val coroutineScope = rememberCoroutineScope()

    val uriHandler = LocalUriHandler.current

    /*Expand the sheet fully when it settles half-expanded*/
    LaunchedEffect(modalBottomSheetState.currentValue) {
        // The effect restarts each time the sheet settles in a new value, and checking targetValue
        // catches a sheet that is moving to half-expanded so it is raised to Expanded.
        if (modalBottomSheetState.targetValue == ModalBottomSheetValue.HalfExpanded) {
            coroutineScope.launch {
                modalBottomSheetState.animateTo(ModalBottomSheetValue.Expanded)
            }
        }
    }
    val shape = RoundedCornerShape(10.dp)
    /*ModalBottomSheetLayout Used to apply Bottom navigation sheet*/
    ModalBottomSheetLayout(
        sheetContent = {
            Card(
                modifier = Modifier.wrapContentSize(),
                shape = RoundedCornerShape(10.dp),
                backgroundColor = if (darkmode.value) Color.Black else Color.White
            ) {
                // SettingButtonSheetGrid returns a composable, which the trailing () invokes at
                // once inside the Card. It also receives state, the same sheet state given to
                // displayfont below.
                SettingButtonSheetGrid(
                    objectRef(iconsSetting),
                    mIntent,
                    darkmode,
                    mainActivity,
                    themeStatusbar,
                    theme,
                    coroutineScope,
                    themeopen,
                    mTimePickerDialog,
                    fontName,
                    fonterFamily, sliderPosition, fontSpacing, lineheight, navController, objectRef(rateUs), state
                )()
            }
        },
        sheetState = modalBottomSheetState,
        sheetShape = shape,
        content = {

        }
    )

    // Composed after the settings sheet, so when state is shown the font sheet draws above it.
    displayfont(state, mainActivity, fonterFamily, sliderPosition, fontSpacing, lineheight, darkmode, fontName)
    // Back closes the font sheet before the reader's own back branches run.
    BackHandler(state.isVisible) { coroutineScope.launch { state.hide() } }

    val onlySecond = remember {
        mutableStateOf(-1)
    }
    onlySecond.value = Calendar.getInstance().get(Calendar.SECOND)

    // The alert is composed only while rateUs is true.
    if (rateUs.value) {
        rateus_alert(rateUs, darkmode, navController, mainActivity, "Tobias")
    }
}

/**
 * Schedules the repeating alarm for the current time, but only when the daily_notification flag in
 * shared preferences is unset, and it sets that flag first, so every later call does nothing. It
 * reads utils.activity, so that must be assigned before this function is called.
 */
fun DailyNotificationCall() {
    if (!utils.sharedHelper.getBoolean(utils.activity, "daily_notification")) {
        utils.sharedHelper.putBoolean(utils.activity, "daily_notification", true)
        val mCalender = Calendar.getInstance()
        val mAlarmUtils = AlarmUtils(utils.activity)
        mAlarmUtils.initRepeatingAlarm(mCalender, utils.activity)
    }
}
