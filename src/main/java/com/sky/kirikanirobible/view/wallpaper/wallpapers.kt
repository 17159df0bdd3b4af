/*
 * Builds the Compose screens for the server wallpapers and the more-apps page, and all of them
 * share one top bar. wallpapercategory fetches the category list once, when it first enters the
 * composition, and keeps the result in two remembered states that it hands to categorygrid.
 * categorygrid turns a tap into a route to wallpapers. wallpapers fetches one category's images
 * into the activity-scoped images_viewmodel, and a tap routes the image's index on to
 * wallpaperdownload. Route pieces are joined with " /", and the category values are trimmed where
 * they are used.
 */
package com.sky.kirikanirobible.view.wallpaper

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import com.sky.kirikanirobible.Entity.ApiEntity.imagecategory.ImageCategories
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.network.ApiClient
import com.sky.kirikanirobible.view.Image.onBody
import com.sky.kirikanirobible.view.image.openfavourites
import com.sky.kirikanirobible.view.utils
import com.sky.kirikanirobible.viewModel.Apiviewmodel_viewmodel.images_viewmodel

// Top bar of the wallpaper, video and more-apps screens: back, title and (if given) the favourites heart.
@Composable
fun listtopbar(mainActivity: MainActivity, navController: NavController, title: String, favourites: Int?) {
    // Dark mode wins over the stored theme. When the dark flag is set the bar is black; otherwise
    // it uses the stored theme string, which must be a colour that
    // android.graphics.Color.parseColor accepts, such as #RRGGBB, or parsing throws.
    val colour = if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) "#000000"
    else utils.sharedHelper.getString(mainActivity, utils.theme)
    TopAppBar(backgroundColor = Color(android.graphics.Color.parseColor(colour))) {
        Icon(Icons.Default.KeyboardArrowLeft, "Back", tint = Color.White,
            modifier = Modifier.size(utils.iconfortopbar.dp).clickable { navController.popBackStack() })
        // weight(1f) lets the title fill the width the icons leave, and TextAlign.Center centres
        // it in that space.
        Text(title, color = Color.White, fontSize = utils.fontsizefortoppar.sp, textAlign = TextAlign.Center, modifier = Modifier.weight(1f))
        // A null favourites hides the heart. Moreapp passes null, the wallpaper screens pass 1,
        // and that value goes unchanged to openfavourites.
        if (favourites != null) {
            Icon(painterResource(R.drawable.faved), "Favourites", tint = Color(android.graphics.Color.parseColor(utils.like)),
                modifier = Modifier.size(utils.iconfortopbar.dp).clickable { openfavourites(navController, mainActivity, favourites) })
        }
    }
}

// Grid of the categories of a server list (wallpapers, videos); a tap opens the category.
@Composable
fun categorygrid(response: ImageCategories?, loaded: Boolean, open: (id: String, name: String) -> Unit) {
    // Shows one of three states: a spinner until loaded is true, an error text if the load ended
    // with a null response, and otherwise a two-column grid.
    if (!loaded) Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
    else if (response == null) Text("Some Thing Went Wrong Please Try Again", Modifier.padding(20.dp))
    else LazyVerticalGrid(GridCells.Fixed(2)) {
        val list = response.data.category_list
        items(list.size) { i ->
            Card(Modifier.padding(10.dp).fillMaxWidth().height(140.dp).clickable { open(list[i].category_id, list[i].category_name) },
                shape = RoundedCornerShape(10.dp)) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The image address is file_url followed by the category's image name, and a
                    // null file_url becomes "". For example, a base of "files/" and an image of
                    // "a.jpg" give "files/a.jpg", while a missing base gives just "a.jpg".
                    Image(rememberAsyncImagePainter((response.data.file_url ?: "") + list[i].image), null,
                        Modifier.fillMaxWidth().height(100.dp), contentScale = ContentScale.Crop)
                    // With maxLines = 2, a long name cannot grow past the 140 dp card, which
                    // already holds the 100 dp image.
                    Text(list[i].category_name, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, maxLines = 2)
                }
            }
        }
    }
}

/**
 * Wallpaper category list screen; tapping a category navigates to wallpapers with the category's
 * id and name as route pieces.
 */
@Composable
fun wallpapercategory(navController: NavHostController, mainActivity: MainActivity) {
    val response = remember { mutableStateOf<ImageCategories?>(null) }
    val loaded = remember { mutableStateOf(false) }
    // remember caches the block, so the request starts on the first composition only and
    // recompositions do not send it again. The callback stores what it receives, even null, and
    // then sets loaded, which moves categorygrid off the spinner.
    remember { ApiClient.api(mainActivity).wallpaperCategories().onBody { response.value = it; loaded.value = true } }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        listtopbar(mainActivity, navController, "Wallpapers", 1)
        // The pieces are joined with " /": id 7 and name Nature give Screen.wallpapers.route + "
        // /7 /Nature".
        categorygrid(response.value, loaded.value) { id, name -> navController.navigate(Screen.wallpapers.route + " /" + id + " /" + name) }
    }
}

// Wallpapers of a category; they go into images_viewmodel.images, which wallpaperdownload pages through.
@Composable
fun wallpapers(mainActivity: MainActivity, navController: NavHostController, categoryId: String, categoryName: String) {
    // Scoped to the activity, so every screen that asks for images_viewmodel from mainActivity
    // gets this same instance and its images.
    val imageview = ViewModelProvider(mainActivity)[images_viewmodel::class.java]
    val loaded = remember { mutableStateOf(false) }
    remember {
        // The category id is trimmed to match the " /" joins in the routes. remember makes the
        // request run once per entry into the composition.
        ApiClient.api(mainActivity).wallpapers(categoryId.trim()).onBody {
            // A null body or missing data stores an empty list, so a failed load ends in an empty
            // grid rather than an error text.
            imageview.images = it?.data?.img_list ?: listOf()
            loaded.value = true
        }
    }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        listtopbar(mainActivity, navController, categoryName.trim(), 1)
        if (!loaded.value) Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        else LazyVerticalGrid(GridCells.Fixed(3)) {
            // images is Compose state, so the grid redraws whenever any holder of the shared view
            // model replaces the list.
            items(imageview.images.size) { i ->
                Card(Modifier.padding(5.dp).height(200.dp).clickable {
                    // Only the index i into images and the category name travel in the route; the
                    // image itself stays in the shared view model.
                    navController.navigate(Screen.wallpaperdownload.route + " /" + i + " /" + categoryName.trim())
                }, shape = RoundedCornerShape(10.dp)) {
                    Image(rememberAsyncImagePainter(imageview.images[i].image_url), imageview.images[i].image_title,
                        Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                }
            }
        }
    }
}

// More apps: the maker's app on the Play Store (the only app link the app holds).
@Composable
fun Moreapp(navController: NavHostController, mainActivity: MainActivity) {
    Column(Modifier.fillMaxSize().background(Color.White)) {
        listtopbar(mainActivity, navController, "More Apps", null)
        Row(Modifier.fillMaxWidth().padding(15.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
            Image(painterResource(R.drawable.playstoreicon), null, Modifier.size(50.dp))
            Text(stringResource(R.string.titlename), Modifier.weight(1f).padding(10.dp), fontWeight = FontWeight.Bold)
            OutlinedButton({
                mainActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.sky.kirikanirobible")))
            }) { Text("Open") }
        }
    }
}
