package com.sky.kirikanirobible.Entity.ApiEntity.imagesEntity

// Images of one category (image quotes and wallpapers), as the server answers them.
data class ImagesEntity(val result: String, val msg: String, val data: ImagesData)

data class ImagesData(val img_list: List<Img>)

data class Img(val image_id: String, val image_url: String, val image_title: String)
