/*
 * Builds the app's navigation graph, starting at onboarding. Each route maps to a destination
 * factory, which gets the nav controller and activity and is then invoked with the
 * NavBackStackEntry, so it can read path arguments. Several screens are registered under two route
 * strings, the Screen route and a raw name, and both must be kept. Most argument routes put a
 * space before each slash (" /{arg}"), so a caller's navigate string has to use the same spacing,
 * while home and singleimage use no spaces.
 */
package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.EditImageViewModel
import com.sky.kirikanirobible.view.subscription
import com.sky.kirikanirobible.view.utils

/**
 * viewmodel is handed only to the image editor routes, so they share this one instance.
 */
@Composable
fun SetUpNavigation(navController: NavHostController, mainActivity: MainActivity, viewmodel: EditImageViewModel) {
    // onboarding is the first screen.
    NavHost(navController = navController, startDestination = Screen.onboarding.route) {
        composable(Screen.onboarding.route) { OnboardingDestination(navController, mainActivity)(it) }
        // Four path arguments with no spaces between segments, passed as strings to HomeEntry
        // through the entry.
        composable(Screen.home.route + "/{counter}/{chap}/{bookname}/{versecount}") { HomeEntry(mainActivity, navController)(it) }
        // menuscreen's raw routes
        composable("verseview") { HomeEntry(mainActivity, navController)(it) }
        // Composed directly, without the entry; Old_testment passes 0.
        composable("Old_testment") { com.sky.kirikanirobible.view.testament(navController, mainActivity, 0) }
        // New_testment passes 1 to the same screen.
        composable("New_testment") { com.sky.kirikanirobible.view.testament(navController, mainActivity, 1) }
        // Menu screen, no arguments.
        composable(Screen.menuscreen.route) { MenuDestination(navController, mainActivity)(it) }
        // Takes no arguments and no navController.
        composable(Screen.subscription.route) { subscription() }
        // Registers the same destination once for each route string; either string reaches it.
        listOf(Screen.search.route, "searchscreen").forEach { route ->
            composable(route) { SearchDestination(mainActivity, navController)(it) }
        }
        // Daily verse under two names.
        listOf(Screen.daily_verse.route, "verseoftheday").forEach { route ->
            composable(route) { DailyVerseDestination(mainActivity, navController)(it) }
        }
        // Library under two names.
        listOf(Screen.mylib.route, "mylibrary").forEach { route ->
            composable(route) { LibraryDestination(mainActivity, navController)(it) }
        }
        // Calendar under two names.
        listOf(Screen.CalendarScreen.route, "festivalcalendar").forEach { route ->
            composable(route) { CalendarEntry(mainActivity, navController)(it) }
        }
        // Quotes, no arguments.
        composable(Screen.quotes.route) { QuotesDestination(mainActivity, navController)(it) }
        // Video categories under two names.
        listOf(Screen.videocategory.route, "videoscreen").forEach { route ->
            composable(route) { VideoCategoryDestination(navController, mainActivity)(it) }
        }
        // Wallpaper categories under two names.
        listOf(Screen.wallpapercat.route, "Wallpaperscreen").forEach { route ->
            composable(route) { WallCategoryDestination(navController, mainActivity)(it) }
        }
        // Next screen, no arguments.
        composable(Screen.next.route) { NextEntry(navController, mainActivity)(it) }
        // With "/{screenName}" the name arrives as an argument; plain "feedback" opens the same
        // screen without it.
        listOf(Screen.feedback.route + "/{screenName}", Screen.feedback.route).forEach { route ->
            composable(route) { FeedbackDestination(navController, mainActivity)(it) }
        }
        // Images screen with both category arguments in the path.
        composable(Screen.imageshow.route + " /{imagecategoryid} /{imagecategoryname}") { ImagesDestination(mainActivity, navController)(it) }
        // Same images screen with no path arguments.
        composable(Screen.ImageapiScreen.route) { ImagesDestination(mainActivity, navController)(it) }
        // Text editor, no arguments.
        composable(Screen.TextquotesapiScreen.route) { TextEditorDestination(mainActivity, navController)(it) }
        // Text quotes editor with three path arguments.
        composable(Screen.textquoteseditor.route + " /{imagecategoryid} /{imagecategoryname} /{index}") { TextQuotesEditorDestination(mainActivity, navController)(it) }
        // Four path arguments, each after " /".
        composable(Screen.quotesImagecategory.route + " /{index} /{booknum} /{chapternum} /{BibleViewModels}") { QuotesImageCategoryEntry(mainActivity, navController)(it) }
        // Two patterns reach the editor: five arguments, or just index and indextext; the others
        // are absent under the short one.
        listOf(Screen.Imageeditor.route + " /{index} /{indextext} /{booknum} /{chapternum} /{BibleViewModels}", Screen.Imageeditor.route + " /{index} /{indextext}").forEach { route ->
            composable(route) { ImageEditDestination(navController, mainActivity, viewmodel)(it) }
        }
        // One argument, index.
        composable(Screen.wallapaperfav.route + " /{index}") { WallpaperFavouriteEntry(navController, mainActivity)(it) }
        // videofav and favvideo take the same two arguments but open different destinations.
        composable(Screen.videofav.route + " /{videoimage} /{id}") { VideoFavouriteEntry(navController, mainActivity)(it) }
        // Same arguments as videofav, a different destination.
        composable(Screen.favvideo.route + " /{videoimage} /{id}") { FavVideoDestination(navController, mainActivity)(it) }
        // About us, no arguments.
        composable(Screen.aboutus.route) { AboutUsDestination(navController, mainActivity)(it) }
        // Privacy policy, no arguments.
        composable(Screen.privacy.route) { PrivacyPolicyEntry(navController, mainActivity)(it) }
        // Terms, no arguments.
        composable(Screen.terms.route) { TermsAndConditionEntry(navController, mainActivity)(it) }
        // More apps, no arguments.
        composable(Screen.moreapps.route) { MoreAppsDestination(navController, mainActivity)(it) }
        // Detail takes only the activity.
        composable(Screen.detail.route) { DetailDestination(mainActivity)(it) }
        // The tab is the int stored under FAV_POS, read at composition and passed as text; a
        // stored 2 arrives as "2".
        composable(Screen.favourite.route) { com.sky.kirikanirobible.view.image.favouriteScreen(navController, mainActivity, utils.sharedHelper.getInt(mainActivity, utils.FAV_POS).toString()) }
        // One argument, index.
        composable(Screen.favouritequotes.route + " /{index}") { FavouriteQuotesDestination(navController, mainActivity)(it) }
        // Seven path arguments, each after " /"; a navigate string must supply all seven with that
        // spacing.
        composable(Screen.verseimage.route + " /{imagecategoryid} /{imagecategoryname} /{index} /{indextext} /{booknum} /{chapternum} /{BibleViewModels}") { VerseImageDestination(mainActivity, navController)(it) }
        // Verse text, no arguments.
        composable(Screen.versetext.route) { VerseTextEntry(mainActivity, navController)(it) }
        // Text quotes with three path arguments.
        composable(Screen.textquotes.route + " /{imagecategoryid} /{imagecategoryname} /{index}") { TextQuotesEntry(mainActivity, navController)(it) }
        // Two path arguments, category id and name.
        composable(Screen.videoshow.route + " /{category_id} /{category_name}") { VideoShowDestination(navController, mainActivity)(it) }
        // Three path arguments.
        composable(Screen.videoplay.route + " /{index} /{video_id} /{category_name1}") { VideoPlayDestination(navController, mainActivity)(it) }
        // Wallpapers with two category arguments.
        composable(Screen.wallpapers.route + " /{imagecategoryid} /{imagecategoryname}") { WallpapersDestination(mainActivity, navController)(it) }
        // Two path arguments, index and value.
        composable(Screen.wallpaperdownload.route + " /{index} /{value}") { WallpaperDownloadEntry(mainActivity, navController)(it) }
        // No spaces in this pattern, unlike most routes.
        composable(Screen.singleimage.route + "/{imageindex}/{valuechecker}/{categoryid}") {
            // toString on a missing argument yields the text "null", not an empty string, so the
            // screen receives "null" in that slot.
            com.sky.kirikanirobible.view.image.singleimage(it.arguments?.getString("imageindex").toString(), mainActivity, navController,
                it.arguments?.getString("valuechecker").toString(), it.arguments?.getString("categoryid").toString())
        }
    }
}
