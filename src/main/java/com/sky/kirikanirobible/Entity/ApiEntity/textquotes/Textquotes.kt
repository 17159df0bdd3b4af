package com.sky.kirikanirobible.Entity.ApiEntity.textquotes

// Quotes of one text-quote category, as the server answers them.
data class Textquotes(val result: String, val data: TextquotesData)

data class TextquotesData(val quotes_list: List<Quote>)

data class Quote(val quotes_id: String, val quotes_name: String, val author: String, val category_id: String)
