/*
 * Declares the Retrofit endpoints of the app's server. Each method only builds a Call, and nothing
 * is sent until the caller executes or enqueues it. GET methods put their arguments in the query
 * string. POST methods send theirs as form fields, and ApiClient's Gson converter parses each
 * reply into the type shown.
 */
package com.sky.kirikanirobible.network

import com.sky.kirikanirobible.Entity.ApiEntity.imagecategory.ImageCategories
import com.sky.kirikanirobible.Entity.ApiEntity.imagesEntity.ImagesEntity
import com.sky.kirikanirobible.Entity.ApiEntity.textquotes.Textquotes
import com.sky.kirikanirobible.Entity.ApiEntity.videos.Videos
import com.sky.kirikanirobible.model.Loginpage
import com.sky.kirikanirobible.model.createSub
import com.sky.kirikanirobible.model.getSub
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

// The app's server (see ApiClient for its address).
interface ApiService {
    /**
     * Paths have no leading slash, so Retrofit resolves them below the base URL's own path, and
     * that base URL must end in "/".
     */
    @GET("api/imagecategories")
    fun imageCategories(
        @Query("app_id") appId: String, @Query("device_type") deviceType: String,
        @Query("package_name") packageName: String, @Query("version") version: String
    ): Call<ImageCategories>

    @GET("api/images")
    fun images(
        @Query("category_id") categoryId: String, @Query("device_type") deviceType: String,
        @Query("package_name") packageName: String, @Query("version") version: String
    ): Call<ImagesEntity>

    /**
     * The response is parsed into ImageCategories, the same type the image, wallpaper and video
     * category lists use.
     */
    @GET("api/textcategories")
    fun textCategories(@Query("app_id") appId: String, @Query("page") page: String): Call<ImageCategories>

    @GET("api/textquotes")
    fun textQuotes(@Query("category_id") categoryId: String): Call<Textquotes>

    /**
     * This takes no query parameters, and neither does videoCategories, so the server returns the
     * same list for every caller.
     */
    @GET("api/wallpapercategories")
    fun wallpaperCategories(): Call<ImageCategories>

    @GET("api/wallpapers")
    fun wallpapers(@Query("category_id") categoryId: String): Call<ImagesEntity>

    @GET("api/videocategories")
    fun videoCategories(): Call<ImageCategories>

    @GET("api/videos")
    fun videos(@Query("category_id") categoryId: String): Call<Videos>

    @FormUrlEncoded
    @POST("api/signin")
    fun signIn(
        @Field("type_id") typeId: String, @Field("first_name") firstName: String, @Field("device_udid") deviceUdid: String,
        @Field("email") email: String, @Field("password") password: String, @Field("api_auth_id") apiAuthId: String,
        @Field("profile_image") profileImage: String?
    ): Call<Loginpage>

    @FormUrlEncoded
    @POST("api/subscription/get")
    fun getSubscription(@Field("user_id") userId: String): Call<getSub>

    /**
     * When orderId is null, Retrofit drops that field from the form. Every other field is a
     * non-null String, so Kotlin rejects null for those before any request is built.
     */
    @FormUrlEncoded
    @POST("api/subscription/create")
    fun createSubscription(
        @Field("product_id") productId: String, @Field("purchase_time") purchaseTime: String,
        @Field("order_id") orderId: String?, @Field("device_udid") deviceUdid: String, @Field("platform") platform: String,
        @Field("country") country: String, @Field("app_name") appName: String, @Field("month_duration") monthDuration: String,
        @Field("user_id") userId: String, @Field("package_name") packageName: String, @Field("version") version: String
    ): Call<createSub>
}
