package com.sky.kirikanirobible.Entity.ApiEntity.imagecategory

// Category list answer of the server (image quotes, text quotes, wallpapers and videos share it).
// A category carries both key pairs the screens read: id/name and category_id/category_name.
data class ImageCategories(val result: String, val msg: String, val data: ImageCategoriesData)

data class ImageCategoriesData(val file_url: String?, val category_list: List<Category>)

data class Category(val id: String?, val name: String, val image: String, val category_id: String, val category_name: String)
