package com.sky.kirikanirobible.model

// Server answer to a subscription lookup: result "1" = the user has one (data), else error says why.
data class getSub(val result: String, val error: String, val data: getSubData)

// startdate/enddate: epoch milliseconds as text; durationtype "2" = 3 months, "4" = 1 year, "5" = lifetime.
data class getSubData(val startdate: String, val enddate: String, val durationtype: String)

// Server answer to a new subscription record.
data class createSub(val data: getSubData?)
