package com.sky.kirikanirobible.Entity.gentral_model

// One pager page: an image (index = its place in the server list) or an ad slot ("ad","ad","ad",-1).
data class nativead_model(val image_id: String, val image_url: String, val image_title: String, val index: Int)
