package com.sky.kirikanirobible.model

// Server answer to a sign-in: result 1 = signed in, else error says why.
data class Loginpage(val result: Int, val error: String, val data: LoginData)

data class LoginData(val user_id: String?, val name: String?, val email: String?, val profile_image_url: String?, val token: String?)
