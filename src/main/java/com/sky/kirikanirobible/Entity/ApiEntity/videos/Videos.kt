package com.sky.kirikanirobible.Entity.ApiEntity.videos

// Videos of one video category, as the server answers them (fields as the favourite VideoEntity keeps them).
data class Videos(val data: VideosData)

data class VideosData(val video_list: List<Video>)

data class Video(val video_id: String, val video_title: String, val video_url: String, val video_thumb_img_url: String)
