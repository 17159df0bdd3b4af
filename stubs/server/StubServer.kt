// Stand-in for the app's server: a small HTTP server on this machine (JDK com.sun.net.httpserver) that serves stubs/server/data/ and keeps the sign-ins and subscriptions it is sent in memory.
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.Executors

/**
 * Paths (GET unless said): /api/imagecategories, /api/images?category_id=, /api/textcategories,
 * /api/textquotes?category_id=, /api/wallpapercategories, /api/wallpapers?category_id=, /api/videocategories,
 * /api/videos?category_id=, POST /api/signin, POST /api/subscription/get, POST /api/subscription/create,
 * /files/<path> (data/files) and /audio/<path> (data/audio; also POST).
 * The data folder is stubs/server/data under the working directory, or the system property stubserver.data.
 */
object StubServer {
    // Kept JVM-wide: Robolectric loads this object once per test sandbox, and all of them share the one port.
    private var server: HttpServer?
        get() = System.getProperties()["stubserver.instance"] as HttpServer?
        set(value) { if (value == null) System.getProperties().remove("stubserver.instance") else System.getProperties()["stubserver.instance"] = value }
    private val data: File get() = File(System.getProperty("stubserver.data") ?: "stubs/server/data").absoluteFile

    private class User(val id: String, val name: String, val email: String, val image: String, var token: String)
    private class Sub(val start: Long, val end: Long, val durationType: String)

    private val users = LinkedHashMap<String, User>() // key: type id + account id
    private val subs = HashMap<String, Sub>() // key: user id

    @Synchronized
    fun start(port: Int = 8765) {
        if (server != null) return
        server = HttpServer.create(InetSocketAddress("localhost", port), 0).apply {
            createContext("/") { ex -> try { handle(ex) } finally { ex.close() } }
            executor = Executors.newCachedThreadPool { r -> Thread(r, "stub-server").apply { isDaemon = true } }
            start()
        }
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
        synchronized(this) { users.clear(); subs.clear() }
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath
        val params = form(ex.requestURI.rawQuery) + if (ex.requestMethod == "POST") form(ex.requestBody.readBytes().toString(Charsets.UTF_8)) else emptyMap()
        val id = params["category_id"].orEmpty()
        when {
            path.startsWith("/files/") -> file(ex, File(data, "files"), path.removePrefix("/files/"))
            path.startsWith("/audio/") -> file(ex, File(data, "audio"), path.removePrefix("/audio/"))
            path == "/api/imagecategories" -> list(ex, "imagecategories.json")
            path == "/api/images" -> list(ex, "images/$id.json")
            path == "/api/textcategories" -> list(ex, "textcategories.json")
            path == "/api/textquotes" -> list(ex, "textquotes/$id.json")
            path == "/api/wallpapercategories" -> list(ex, "wallpapercategories.json")
            path == "/api/wallpapers" -> list(ex, "wallpapers/$id.json")
            path == "/api/videocategories" -> list(ex, "videocategories.json")
            path == "/api/videos" -> list(ex, "videos/$id.json")
            path == "/api/signin" && ex.requestMethod == "POST" -> json(ex, 200, signIn(params))
            path == "/api/subscription/get" && ex.requestMethod == "POST" -> json(ex, 200, getSubscription(params))
            path == "/api/subscription/create" && ex.requestMethod == "POST" -> json(ex, 200, createSubscription(params))
            else -> json(ex, 404, """{"result":"0","msg":"Not found","error":"Not found"}""")
        }
    }

    private fun list(ex: HttpExchange, name: String) {
        val f = File(data, name)
        if (name.contains("..") || !f.isFile) json(ex, 200, """{"result":"0","msg":"Nothing found","error":"Nothing found"}""")
        else json(ex, 200, f.readText())
    }

    private fun file(ex: HttpExchange, root: File, rel: String) {
        val f = File(root, URLDecoder.decode(rel, "UTF-8")).canonicalFile
        if (!f.path.startsWith(root.canonicalPath + File.separator) || !f.isFile) return json(ex, 404, """{"error":"Not found"}""")
        val type = when (f.extension.lowercase()) {
            "png" -> "image/png"; "jpg", "jpeg" -> "image/jpeg"; "mp3" -> "audio/mpeg"; "mp4" -> "video/mp4"
            "json" -> "application/json"; else -> "application/octet-stream"
        }
        ex.responseHeaders.add("Content-Type", type)
        if (ex.requestMethod == "HEAD") return ex.sendResponseHeaders(200, -1)
        ex.sendResponseHeaders(200, f.length())
        f.inputStream().use { it.copyTo(ex.responseBody) }
    }

    @Synchronized
    private fun signIn(p: Map<String, String>): String {
        val type = p["type_id"].orEmpty()
        val account = p["api_auth_id"].orEmpty().ifEmpty { p["email"].orEmpty() }
        if (type.isEmpty() || account.isEmpty()) return """{"result":0,"error":"The account has no id"}"""
        val user = users.getOrPut("$type/$account") {
            User((users.size + 1).toString(), p["first_name"].orEmpty(), p["email"].orEmpty(), p["profile_image"].orEmpty(), "")
        }
        user.token = UUID.randomUUID().toString()
        return """{"result":1,"error":"","data":{"user_id":${q(user.id)},"name":${q(user.name)},"email":${q(user.email)},""" +
            """"profile_image_url":${q(user.image)},"token":${q(user.token)}}}"""
    }

    @Synchronized
    private fun getSubscription(p: Map<String, String>): String {
        val sub = subs[p["user_id"].orEmpty()]?.takeIf { it.end == 0L || it.end > System.currentTimeMillis() } // an ended plan is none; a lifetime plan has no end
            ?: return """{"result":"0","error":"No subscription found"}"""
        return """{"result":"1","error":"","data":${subJson(sub)}}"""
    }

    /** Plans: product three_month / one_year / life_time, or month_duration 3 / 12 / lifetime. */
    @Synchronized
    private fun createSubscription(p: Map<String, String>): String {
        val userId = p["user_id"].orEmpty()
        if (users.values.none { it.id == userId }) return """{"result":"0","error":"Unknown user"}"""
        val start = p["purchase_time"]?.toLongOrNull() ?: return """{"result":"0","error":"No purchase time"}"""
        val months = when {
            p["product_id"] == "three_month" || p["month_duration"] == "3" -> 3
            p["product_id"] == "one_year" || p["month_duration"] == "12" -> 12
            p["product_id"] == "life_time" || p["month_duration"] == "lifetime" -> 0
            else -> return """{"result":"0","error":"Unknown plan"}"""
        }
        val end = if (months == 0) 0L else Calendar.getInstance().apply { timeInMillis = start; add(Calendar.MONTH, months) }.timeInMillis
        val sub = Sub(start, end, when (months) { 3 -> "2"; 12 -> "4"; else -> "5" })
        subs[userId] = sub
        return """{"result":"1","error":"","data":${subJson(sub)}}"""
    }

    private fun subJson(s: Sub) = """{"startdate":"${s.start}","enddate":"${s.end}","durationtype":"${s.durationType}"}"""

    private fun json(ex: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun form(s: String?): Map<String, String> =
        s.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val (k, v) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    private fun q(s: String) = "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\""

    @JvmStatic
    fun main(args: Array<String>) {
        val port = args.firstOrNull()?.toInt() ?: 8765
        start(port)
        println("Stub server on http://localhost:$port/ serving ${data.path}")
        Thread.currentThread().join()
    }
}
