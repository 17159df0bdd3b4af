package com.sky.kirikanirobible.navigation

// Route bases. Arguments are appended as the callers do: " /" + value per argument
// (home: "/" + book + " /" + chapter + " /" + bookName + " /" + verse; feedback: "/" + screenName).
sealed class Screen(val route: String) {
    object onboarding : Screen("onboarding")                   // start destination, no args
    object home : Screen("home")                               // /{counter} /{chap} /{bookname} /{versecount}
    object menuscreen : Screen("menuscreen")
    object subscription : Screen("subscription")
    object search : Screen("search")
    object daily_verse : Screen("daily_verse")
    object mylib : Screen("mylib")
    object CalendarScreen : Screen("CalendarScreen")
    object quotes : Screen("quotes")
    object videocategory : Screen("videocategory")
    object wallpapercat : Screen("wallpapercat")
    object next : Screen("next")                               // festival from utils.festival*
    object ImageapiScreen : Screen("ImageapiScreen")           // images of prefs images_category_id/_name
    object TextquotesapiScreen : Screen("TextquotesapiScreen") // text editor, prefs text_category_id/_name
    object feedback : Screen("feedback")                       // "/{screenName}" (also plain "feedback")
    object imageshow : Screen("imageshow")                     // " /{imagecategoryid} /{imagecategoryname}"
    object textquoteseditor : Screen("textquoteseditor")       // " /{imagecategoryid} /{imagecategoryname} /{index}"
    object quotesImagecategory : Screen("quotesImagecategory") // " /{index} /{booknum} /{chapternum} /{BibleViewModels}"
    object Imageeditor : Screen("Imageeditor")                 // " /{index} /{indextext} /{booknum} /{chapternum} /{BibleViewModels}" or " /{index} /{indextext}"
    object wallapaperfav : Screen("wallapaperfav")             // " /{index}"
    object videofav : Screen("videofav")                       // " /{videoimage} /{id}" (VideoFavouriteEntry)
    object favvideo : Screen("favvideo")                       // " /{videoimage} /{id}" (FavVideoDestination)
    object aboutus : Screen("aboutus")
    object privacy : Screen("privacy")
    object terms : Screen("terms")
    object moreapps : Screen("moreapps")
    object detail : Screen("detail")
    object favourite : Screen("favourite")                     // favourites hub, tab from prefs FAV_POS
    object favouritequotes : Screen("favouritequotes")         // " /{index}"
    object verseimage : Screen("verseimage")                   // " /{imagecategoryid} /{imagecategoryname} /{index} /{indextext} /{booknum} /{chapternum} /{BibleViewModels}"
    object versetext : Screen("versetext")
    object textquotes : Screen("textquotes")                   // " /{imagecategoryid} /{imagecategoryname} /{index}"
    object videoshow : Screen("videoshow")                     // " /{category_id} /{category_name}"
    object videoplay : Screen("videoplay")                     // " /{index} /{video_id} /{category_name1}"
    object wallpapers : Screen("wallpapers")                   // " /{imagecategoryid} /{imagecategoryname}"
    object wallpaperdownload : Screen("wallpaperdownload")     // " /{index} /{value}"
    object singleimage : Screen("singleimage")                 // "/{imageindex}/{valuechecker}/{categoryid}" (images grid)
}
