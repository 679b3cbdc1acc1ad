/*
 * Stands in for the app's backend: the REST API of the app's api package and the realtime socket that
 * utils/MySocketProtocol.kt speaks. The real server can't be had, so this keeps its state in memory,
 * seeded at start from stubs/backend/data.json, and computes every answer from the request and that
 * state. JSON keys are the property names of the app's classes. It serves only what the app calls.
 *
 * Run on its own after the build: java -cp <target/classes, kotlin-stdlib, gson> com.jaltaro.backend.Backend
 * <httpPort> [socketPort] (the README has the full line; 0 = any free port).
 * In a test's JVM: Backend.start(0) gives the base URL; Backend.socketPort, Backend.authorizations,
 * Backend.lastCode(phone), Backend.stop().
 */
package com.jaltaro.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.security.interfaces.RSAPublicKey
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import javax.crypto.Cipher

object Backend {
    // error codes of the app's enums/APICommunicationErrors.kt
    private const val NOT_AUTHORIZED = 2L
    private const val USER_NOT_FOUND = 32L
    private const val INSUFFICIENT_POINTS = 256L
    private const val MOBILE_NOT_CONFIRMED = 1024L
    private const val UNKNOWN_ERROR = 2048L
    private const val ALREADY_CLAIMED_DAILY = 65536L
    private const val ALREADY_CLAIMED = 524288L
    private const val NOT_CLAIMABLE = 1048576L
    private const val ALREADY_REGISTERED_IN_BID = 2097152L
    private const val INVALID_USER_IDENTIFIER = 33554432L
    private const val INVALID_INVITER_CODE = 134217728L
    private const val INVALID_CONFIRMATION_CODE = 536870912L
    private const val USER_ALREADY_EXISTED = 1073741824L
    private const val INVALID_INPUT = 4294967296L
    private const val INVALID_PROMO_CODE = 549755813888L
    private const val COUPON_NOT_AVAILABLE = 8796093022208L
    private const val COUPON_ALREADY_PURCHASED = 17592186044416L
    private const val INVALID_TRIVIA_ANSWER = 562949953421312L

    /** Stored keys that are the stub's own bookkeeping, never sent. */
    private val PRIVATE = setOf("tokens", "socials", "answeredTrivia", "usedPromoCodes", "correctOptionId",
        "seats", "endsInHours", "registrations", "registrationCode", "winnerId", "claim", "redeemCodes", "owners", "userId", "type")

    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    private val random = SecureRandom()

    private var http: HttpServer? = null
    private var realtime: ServerSocket? = null
    private val clients = CopyOnWriteArrayList<Client>()
    private lateinit var keys: KeyPair
    private lateinit var state: JsonObject
    private val pendingCodes = HashMap<String, String>()
    private val verifiedCodes = HashMap<String, String>()

    /** How many realtime clients are connected now. */
    val connections: Int get() = clients.size

    /** How many times a realtime client has been authorized as a user since start. */
    @Volatile var authorizations = 0
        private set

    /** The port of the realtime socket, -1 before start. */
    val socketPort: Int get() = realtime?.localPort ?: -1

    /** The base URL of the REST API, ending in "/", or null before start. */
    val baseUrl: String? get() = http?.let { "http://127.0.0.1:${it.address.port}/" }

    @JvmStatic
    fun main(args: Array<String>) {
        val url = start(args.getOrNull(0)?.toInt() ?: 0, args.getOrNull(1)?.toInt() ?: 0)
        println("backend stub: $url  realtime socket: 127.0.0.1:$socketPort")
    }

    /** Seeds the state from data.json, listens on 127.0.0.1 and answers the base URL. */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun start(port: Int = 0, socketPort: Int = 0): String {
        stop()
        seed()
        authorizations = 0
        keys = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { handle(it) }
        server.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-http").apply { isDaemon = true } }
        server.start()
        http = server
        val socket = ServerSocket(socketPort, 50, InetAddress.getLoopbackAddress())
        realtime = socket
        Thread({ accept(socket) }, "backend-realtime").apply { isDaemon = true }.start()
        return baseUrl!!
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        http?.stop(0)
        http = null
        realtime?.close()
        realtime = null
        clients.forEach { it.close() }
        clients.clear()
    }

    /** The last one-time sign-in code issued for that number and not yet used, or null. */
    @JvmStatic
    @Synchronized
    fun lastCode(phone: String): String? = pendingCodes[phone]

    private fun seed() {
        val text = Backend::class.java.getResourceAsStream("data.json")!!.reader(Charsets.UTF_8).use { it.readText() }
        state = JsonParser.parseString(text).asJsonObject
        pendingCodes.clear()
        verifiedCodes.clear()
        val now = System.currentTimeMillis()
        for (bid in arr("bids")) {
            bid.addProperty("maxEndTime", iso.format(Date(now + bid.long("endsInHours") * 3_600_000)))
            if (!bid.has("registrations")) bid.add("registrations", JsonObject())
            bid.getAsJsonObject("claim")?.let { it.addProperty("claimableBefore", "${LocalDate.now().plusDays(it.long("claimableInDays"))}T00:00:00") }
        }
        for (coupon in arr("coupons")) if (!coupon.has("owners")) coupon.add("owners", JsonObject())
    }

    // ---------------------------------------------------------------- HTTP

    private class ApiException(val status: Int, message: String) : Exception(message)

    private class Req(val method: String, val path: List<String>, val query: Map<String, String>,
                      val body: String, val ex: HttpExchange) {
        fun json(): JsonObject = if (body.isBlank()) JsonObject() else JsonParser.parseString(body).asJsonObject
        fun header(name: String): String? = ex.requestHeaders.getFirst(name)
        val token: String? get() = header("Authorization")?.removePrefix("Bearer")?.trim()
    }

    private fun handle(ex: HttpExchange) {
        val (status, answer) = try {
            val body = ex.requestBody.reader(Charsets.UTF_8).use { it.readText() }
            val req = Req(ex.requestMethod, ex.requestURI.path.split('/').filter { it.isNotEmpty() },
                decodeForm(ex.requestURI.rawQuery), body, ex)
            synchronized(this) { 200 to route(req) }
        } catch (e: ApiException) {
            e.status to error(e.status, e.message!!)
        } catch (e: Exception) {
            e.printStackTrace()
            (if (e is IllegalStateException || e is com.google.gson.JsonParseException || e is NumberFormatException) 400 else 500) to
                error(400, "bad request: $e")
        }
        val bytes = gson.toJson(answer).toByteArray(Charsets.UTF_8)
        log("${ex.requestMethod} ${ex.requestURI} -> $status")
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun error(status: Int, message: String) =
        JsonObject().apply { addProperty("code", status.toString()); addProperty("message", message) }

    private fun route(r: Req): JsonElement {
        val p = r.path.map { it.lowercase(Locale.US) }
        val post = r.method == "POST"
        fun at(vararg parts: String) = p.size == parts.size && parts.indices.all { parts[it] == "*" || parts[it] == p[it] }
        return when {
            post && at("authentication", "authcode") -> issueCode(r)
            post && at("authentication", "authcode", "verify") -> verifyCode(r)
            post && at("authentication", "social") -> social(r)
            post && at("authentication", "anonymous") -> anonymous()
            post && at("users") -> register(r)
            !post && at("users") -> ok(userView(user(r), r.token!!))
            post && at("users", "signout") -> signOut(r)
            post && at("users", "language") -> language(r)
            post && at("users", "updateprofile") -> updateProfile(r)
            post && at("users", "settings") -> settings(r)
            !post && at("users", "notifications") -> notifications(r)
            !post && at("core", "countries") -> ok(state["cities"]) // registration asks before any token
            !post && at("directory") -> directory()
            !post && at("core", "sponsors") -> { user(r); ok(state["sponsors"]) }
            !post && at("bids") -> bids(r)
            !post && at("bids", "categories") -> categories(r)
            !post && at("bids", "won") -> wonBids(r)
            post && at("bids", "registersealedbid") -> registerSealed(r)
            post && at("bids", "draw", "register") -> registerDraw(r)
            !post && at("bids", "*") -> oneBid(r)
            !post && at("bids", "*", "claimdetails") -> claimDetails(r)
            post && at("bids", "*", "register") -> registerBid(r)
            post && at("bids", "*", "register", "*") -> registerBid(r)
            post && at("bids", "*", "claim") -> claimBid(r)
            post && at("bids", "*", "transfer") -> transferBid(r)
            !post && at("coupons") -> coupons(r)
            post && at("coupons", "*", "purchase") -> purchaseCoupon(r)
            !post && at("points", "rewards") -> { user(r); ok(rewardsView()) }
            post && at("points", "daily") -> daily(r)
            post && at("points", "applypromocode") -> promoCode(r)
            post && at("points", "transfer") -> transferPoints(r)
            post && at("points", "triviaanswer") -> trivia(r)
            else -> throw ApiException(404, "no such endpoint: ${r.method} /${r.path.joinToString("/")}")
        }
    }

    // ---------------------------------------------------------------- sign-in and users

    private fun issueCode(r: Req): JsonElement {
        val phone = r.json().str("userIdentifier")
        if (phone.isNullOrBlank()) return ok(false, INVALID_USER_IDENTIFIER)
        val code = (1000 + random.nextInt(9000)).toString()
        pendingCodes[phone] = code
        log("one-time code for $phone: $code")
        return ok(true)
    }

    private fun verifyCode(r: Req): JsonElement {
        val body = r.json()
        val phone = body.str("userIdentifier") ?: ""
        val code = body.str("oneTimeToken")
        if (code == null || pendingCodes[phone] != code) return ok(null, INVALID_CONFIRMATION_CODE)
        pendingCodes.remove(phone)
        val user = arr("users").firstOrNull { it.str("mobileNumber") == phone }
        if (user == null) {
            verifiedCodes[phone] = code
            return ok(signInResult(null, true, null))
        }
        user.addProperty("isMobileConfirmed", true)
        return ok(signInResult(user, false, null))
    }

    private fun social(r: Req): JsonElement {
        val body = r.json()
        val key = "${body.long("network")}:${body.str("id") ?: throw ApiException(400, "id missing")}"
        val user = arr("users").firstOrNull { u -> u.arrOf("socials").any { it.asString == key } }
            ?: return ok(signInResult(null, true, body.str("nickName") ?: body.str("name")))
        return ok(signInResult(user, false, null))
    }

    private fun signInResult(user: JsonObject?, isNew: Boolean, nickname: String?) = JsonObject().apply {
        add("profile", user?.let { userView(it, newToken(it)) } ?: JsonNull.INSTANCE)
        addProperty("isNewUser", isNew)
        addProperty("nicknameSuggestion", nickname)
    }

    /** The country directory; every entry's backend and realtime socket are this stub's own addresses. */
    private fun directory(): JsonElement = JsonArray().apply {
        for (entry in arr("directory")) add(entry.deepCopy().apply {
            addProperty("backendBaseUrl", baseUrl)
            addProperty("backendPort", http!!.address.port)
            addProperty("realtimeBaseUrl", InetAddress.getLoopbackAddress().hostAddress)
            addProperty("realtimePort", socketPort)
        })
    }

    private fun anonymous(): JsonElement {
        val user = newUser("Guest", null)
        user.addProperty("isNativeUser", false)
        return ok(userView(user, newToken(user)))
    }

    private fun register(r: Req): JsonElement {
        val form = r.json()
        val network = form.long("authorizeNetwork")
        val phone = form.str("userIdentifier")
        if (network == 0L) {
            if (phone == null || verifiedCodes[phone] == null || verifiedCodes[phone] != form.str("code"))
                return ok(null, INVALID_CONFIRMATION_CODE)
            if (arr("users").any { it.str("mobileNumber") == phone }) return ok(null, USER_ALREADY_EXISTED)
        } else if (arr("users").any { u -> u.arrOf("socials").any { it.asString == "$network:${form.str("authID")}" } })
            return ok(null, USER_ALREADY_EXISTED)
        val inviterCode = form.str("inviterReferralCode")
        val inviter = if (inviterCode.isNullOrBlank()) null
            else arr("users").firstOrNull { it.str("referralCode").equals(inviterCode, true) } ?: return ok(null, INVALID_INVITER_CODE)
        val user = newUser(form.str("name") ?: form.str("nickname") ?: "", if (network == 0L) phone else null)
        user.addProperty("email", form.str("email") ?: "")
        user.addProperty("birthDate", form.str("birthDate"))
        user.addProperty("gender", form.long("gender", 2))
        form.str("profilePicture")?.let { user.addProperty("profilePicture", it) }
        val city = arr("cities").firstOrNull { it.long("cityId") == form.long("cityId") } ?: arr("cities").first()
        for (k in listOf("cityId", "cityName", "countryName", "countryCode")) user.add(k, city[k])
        if (network != 0L) user.getAsJsonArray("socials").add("$network:${form.str("authID")}")
        else verifiedCodes.remove(phone)
        inviter?.let { addPoints(it, rewards().long("referralRegistrationPoints")) }
        return ok(signInResult(user, false, null))
    }

    private fun newUser(name: String, phone: String?): JsonObject {
        val id = (arr("users").maxOfOrNull { it.long("id") } ?: 0) + 1
        val user = JsonObject().apply {
            addProperty("id", id); addProperty("name", name); addProperty("email", ""); addProperty("birthDate", null as String?)
            addProperty("profilePicture", ""); addProperty("gender", 2)
            addProperty("cityId", 0); addProperty("cityName", ""); addProperty("countryName", ""); addProperty("countryCode", "")
            addProperty("language", 2); addProperty("mobileNumber", phone ?: ""); addProperty("isMobileConfirmed", phone != null)
            addProperty("lastDailyPointsClaimedDateTime", null as String?)
            addProperty("referralCode", "R" + UUID.randomUUID().toString().take(6).uppercase(Locale.US))
            addProperty("pointsBalance", 0); addProperty("totalWins", 0); addProperty("isNativeUser", phone != null)
            addProperty("latestTermsAndConditionsAccepted", true)
            add("preferences", JsonObject().apply {
                for (k in listOf("notifyMeOnNewBids", "notifyMeOnActiveBids", "notifyMeOnRegisteredOrTrackedItemsBecomeActive",
                    "notifyMeOnBidActivities", "newCouponsAddedNotification")) addProperty(k, true)
            })
            add("tokens", JsonArray()); add("socials", JsonArray())
        }
        state.getAsJsonArray("users").add(user)
        return user
    }

    private fun newToken(user: JsonObject): String =
        UUID.randomUUID().toString().also { user.getAsJsonArray("tokens").add(it) }

    /** The token's user; 401 for a missing, unknown or signed-out token. */
    private fun user(r: Req): JsonObject {
        val token = r.token
        return arr("users").firstOrNull { u -> token != null && u.arrOf("tokens").any { it.asString == token } }
            ?: throw ApiException(401, "unknown or signed-out token")
    }

    private fun userView(user: JsonObject, token: String) =
        strip(user).apply { addProperty("authenticationToken", token) }

    private fun signOut(r: Req): JsonElement {
        val user = user(r)
        user.getAsJsonArray("tokens").remove(JsonPrimitive(r.token))
        return ok(true)
    }

    private fun language(r: Req): JsonElement {
        val user = user(r)
        val lang = r.header("t-optio-language")?.toIntOrNull()
        if (lang != 1 && lang != 2) throw ApiException(400, "t-optio-language must be 1 or 2")
        user.addProperty("language", lang)
        return ok(true)
    }

    private fun updateProfile(r: Req): JsonElement {
        val user = user(r)
        val body = r.json()
        for (k in listOf("name", "email", "birthDate", "gender", "profilePicture", "language", "referralCode")) body[k]?.let { if (!it.isJsonNull) user.add(k, it) }
        // the server keeps a date: "1990-4-5" is answered as "1990-04-05T00:00:00"
        body.str("birthDate")?.split('-', 'T')?.mapNotNull { it.toIntOrNull() }?.takeIf { it.size >= 3 }
            ?.let { user.addProperty("birthDate", LocalDate.of(it[0], it[1], it[2]).toString() + "T00:00:00") }
        body.str("mobileNumber")?.let { if (it != user.str("mobileNumber")) { user.addProperty("mobileNumber", it); user.addProperty("isMobileConfirmed", false) } }
        if (body.has("cityId")) {
            val city = arr("cities").firstOrNull { it.long("cityId") == body.long("cityId") } ?: return ok(false, UNKNOWN_ERROR)
            for (k in listOf("cityId", "cityName", "countryName", "countryCode")) user.add(k, city[k])
        }
        return ok(true)
    }

    private fun settings(r: Req): JsonElement {
        val prefs = user(r).getAsJsonObject("preferences")
        for ((k, v) in r.json().entrySet()) if (prefs.has(k) && v.isJsonPrimitive) prefs.add(k, v)
        return ok(true)
    }

    private fun notifications(r: Req): JsonElement {
        val id = user(r).long("id")
        return ok(JsonArray().apply {
            arr("notifications").filter { !it.has("userId") || it.long("userId") == id }.forEach { add(strip(it)) }
        })
    }

    // ---------------------------------------------------------------- bids

    private fun bid(idText: String): JsonObject =
        arr("bids").firstOrNull { it.long("id").toString() == idText } ?: throw ApiException(404, "no bid $idText")

    private fun typeMatches(bid: JsonObject, type: String) = when (type) {
        "4" -> bid.str("bidType") == "Draw"
        "3" -> bid.str("bidType") != "Draw"
        else -> true
    }

    private fun bids(r: Req): JsonElement {
        val user = user(r)
        val city = r.query["city"] ?: ""
        val name = r.query["name"] ?: ""
        val list = arr("bids").filter { b ->
            b.long("bidStatus") != -1L && typeMatches(b, r.query["Type"] ?: "") &&
                b.str("itemName")!!.contains(name, true) &&
                (city.isEmpty() || b.getAsJsonObject("promoterInfo").arrOf("locations").any { it.asJsonObject.str("city").equals(city, true) })
        }
        val managed = JsonArray().apply { list.forEach { add(bidView(it, user)) } }
        return JsonObject().apply {
            addProperty("error", 0); addProperty("debugData", "${list.size} of ${arr("bids").size} bids")
            add("result", JsonObject().apply { add("managedBids", managed) })
        }
    }

    private fun bidView(bid: JsonObject, user: JsonObject): JsonObject {
        val regs = bid.getAsJsonObject("registrations")
        val mine = regs.getAsJsonObject(user.long("id").toString())
        return strip(bid).apply {
            addProperty("isRegistered", if (mine != null) 1 else 0)
            addProperty("remainingSeats", maxOf(0, bid.long("seats") - regs.size()))
            addProperty("placedPoints", mine?.get("placedPoints")?.asInt)
            val left = maxOf(0L, iso.parse(bid.str("maxEndTime")).time - System.currentTimeMillis()) / 1000
            addProperty("remainingTime", String.format(Locale.US, "%02d.%02d:%02d:%02d", left / 86400, left / 3600 % 24, left / 60 % 60, left % 60))
        }
    }

    private fun categories(r: Req): JsonElement {
        user(r)
        val type = r.query["Type"] ?: ""
        val result = JsonArray()
        for (c in arr("categories").filter { it.str("type") == type }) {
            val id = c.long("id")
            var active = 0; var closed = 0
            if (type == "0") arr("coupons").filter { it.getAsJsonObject("category").long("id") == id }
                .forEach { if (it.long("quantity") > 0) active++ else closed++ }
            else arr("bids").filter { it.long("categoryId") == id && typeMatches(it, type) && it.long("bidStatus") != -1L }
                .forEach { if (it.long("bidStatus") in 5..7) active++ else closed++ }
            result.add(strip(c).apply { addProperty("activeDeals", active); addProperty("closedDeals", closed) })
        }
        return ok(result)
    }

    private fun oneBid(r: Req): JsonElement {
        val user = user(r)
        val view = bidView(bid(r.path[1]), user)
        view.addProperty("isRegistered", view.long("isRegistered") == 1L)
        return JsonObject().apply { addProperty("error", 0); add("result", view) }
    }

    private fun registerBid(r: Req): JsonElement {
        val user = user(r)
        val bid = bid(r.path[1])
        val regs = bid.getAsJsonObject("registrations")
        val key = user.long("id").toString()
        val fee = bid.long("registrationPointsFee")
        return when {
            regs.has(key) -> ok(JsonArray(), ALREADY_REGISTERED_IN_BID)
            bid.has("registrationCode") && r.path.getOrNull(3) != bid.str("registrationCode") -> ok(JsonArray(), NOT_AUTHORIZED)
            bid.long("bidStatus") !in 5..7 -> ok(JsonArray(), NOT_CLAIMABLE)
            regs.size() >= bid.long("seats") -> ok(JsonArray(), 128L)
            user.long("pointsBalance") < fee -> ok(JsonArray(), INSUFFICIENT_POINTS)
            else -> {
                regs.add(key, JsonObject())
                addPoints(user, -fee)
                ok(JsonArray().apply { arr("sponsors").forEach { add(it) } })
            }
        }
    }

    private fun registerSealed(r: Req): JsonElement {
        val user = user(r)
        val form = decodeForm(r.body)
        val bid = bid(form["bidId"] ?: "")
        val points = form["bidAmount"]?.trim()?.toLongOrNull()
        val regs = bid.getAsJsonObject("registrations")
        val key = user.long("id").toString()
        return when {
            points == null || points <= 0 -> ok(false, UNKNOWN_ERROR)
            user.bool("isMobileConfirmed") != true -> ok(false, MOBILE_NOT_CONFIRMED)
            regs.getAsJsonObject(key)?.has("placedPoints") == true -> ok(false, ALREADY_REGISTERED_IN_BID)
            user.long("pointsBalance") < points -> ok(false, INSUFFICIENT_POINTS)
            else -> {
                regs.add(key, (regs.getAsJsonObject(key) ?: JsonObject()).apply { addProperty("placedPoints", points) })
                addPoints(user, -points)
                ok(true)
            }
        }
    }

    private fun registerDraw(r: Req): JsonElement {
        val user = user(r)
        val body = r.json()
        val bid = bid(body.str("bidId") ?: "")
        val regs = bid.getAsJsonObject("registrations")
        val key = user.long("id").toString()
        return when {
            user.bool("isMobileConfirmed") != true -> ok(false, MOBILE_NOT_CONFIRMED)
            regs.has(key) -> ok(false, ALREADY_REGISTERED_IN_BID)
            user.long("pointsBalance") < bid.long("registrationPointsFee") -> ok(false, INSUFFICIENT_POINTS)
            else -> {
                regs.add(key, JsonObject().apply { add("form", body["form"]); add("code", body["code"]) })
                addPoints(user, -bid.long("registrationPointsFee"))
                ok(true)
            }
        }
    }

    private fun wonBids(r: Req): JsonElement {
        val user = user(r)
        val result = JsonArray()
        for (b in arr("bids").filter { it.long("winnerId") == user.long("id") && it.long("bidStatus") == 8L }) {
            val claim = b.getAsJsonObject("claim")
            result.add(JsonObject().apply {
                addProperty("id", b.long("id")); addProperty("name", b.str("itemName"))
                addProperty("mainImage", b.arrOf("bidImages").firstOrNull()?.asJsonObject?.str("url"))
                addProperty("promoterLogo", b.getAsJsonObject("promoterInfo").str("logo"))
                addProperty("sellingPrice", b.str("sellingPrice")); addProperty("retailPrice", b.str("retailPrice"))
                addProperty("bidType", b.str("bidType"))
                addProperty("remainingDaysToClaim", daysLeft(claim)); addProperty("claimableBefore", claim.str("claimableBefore"))
                addProperty("isEligibleForGift", daysLeft(claim) > 0)
            })
        }
        return JsonObject().apply { addProperty("error", 0); add("result", result) }
    }

    private fun daysLeft(claim: JsonObject) =
        maxOf(0L, LocalDate.parse(claim.str("claimableBefore")!!.substring(0, 10)).toEpochDay() - LocalDate.now().toEpochDay())

    private fun claimDetails(r: Req): JsonElement {
        val user = user(r)
        val b = bid(r.path[1])
        if (b.long("winnerId") != user.long("id")) return JsonObject().apply { addProperty("error", NOT_AUTHORIZED); add("result", JsonNull.INSTANCE) }
        val claim = b.getAsJsonObject("claim")
        val promoter = b.getAsJsonObject("promoterInfo")
        val statuses = mapOf(5L to "Scheduled", 6L to "Registered", 7L to "Active", 8L to "Closed", 9L to "Claimed",
            10L to "Returned", 11L to "Canceled", 12L to "NotClaimed", -1L to "NotVisible")
        val info = JsonObject().apply {
            addProperty("bidId", b.long("id"))
            addProperty("bidItemNameEn", b.str("itemName")); addProperty("bidItemNameAr", claim.str("itemNameAr") ?: b.str("itemName"))
            addProperty("bidDescriptionEn", b.str("itemDescription")); addProperty("bidDescriptionAr", claim.str("descriptionAr") ?: b.str("itemDescription"))
            addProperty("retailPriceFormatted", b.str("retailPrice")); addProperty("discountPriceFormatted", b.str("sellingPrice"))
            addProperty("bidStatus", statuses[b.long("bidStatus")])
            for (k in listOf("contactNameAr", "contactNameEn", "contactMobileNumber", "claimCode", "contactNotesAr", "contactNotesEn", "claimableBefore"))
                add(k, claim[k] ?: JsonNull.INSTANCE)
            addProperty("bidMainImage", b.arrOf("bidImages").firstOrNull()?.asJsonObject?.str("url"))
            addProperty("remainingDaysToClaim", daysLeft(claim))
            add("promoterId", promoter["id"]); add("promoterNameEn", promoter["name"]); add("promoterNameAr", promoter["name"])
            add("promoterLogo", promoter["logo"]); add("promoterLocations", promoter["locations"])
        }
        return JsonObject().apply { addProperty("error", 0); add("result", info) }
    }

    private fun claimBid(r: Req): JsonElement {
        val user = user(r)
        val b = bid(r.path[1])
        if (b.long("winnerId") != user.long("id") || b.long("bidStatus") != 8L || daysLeft(b.getAsJsonObject("claim")) <= 0)
            throw ApiException(409, "bid ${b.long("id")} is not claimable by this user")
        b.addProperty("bidStatus", 9)
        user.addProperty("totalWins", user.long("totalWins") + 1)
        addPoints(user, rewards().long("bonusPointsUponClaimingWonItem"))
        return ok(true)
    }

    private fun transferBid(r: Req): JsonElement {
        val user = user(r)
        val b = bid(r.path[1])
        if (b.long("winnerId") != user.long("id") || b.long("bidStatus") != 8L) return ok(false, NOT_CLAIMABLE)
        val to = arr("users").firstOrNull { it.str("referralCode").equals(r.query["referral"], true) && it !== user }
            ?: return ok(false, USER_NOT_FOUND)
        b.addProperty("winnerId", to.long("id"))
        return ok(true)
    }

    // ---------------------------------------------------------------- coupons

    private fun coupons(r: Req): JsonElement {
        val user = user(r)
        val key = user.long("id").toString()
        val city = r.query["city"] ?: ""
        val name = r.query["name"] ?: ""
        val all = JsonArray()
        val owned = JsonArray()
        for (c in arr("coupons")) {
            if (c.str("name")!!.contains(name, true) &&
                (city.isEmpty() || c.getAsJsonObject("promoter").arrOf("locations").any { it.asJsonObject.str("city").equals(city, true) }))
                all.add(strip(c).apply { addProperty("claimCode", null as String?) })
            c.getAsJsonObject("owners").getAsJsonArray(key)?.forEach { code ->
                owned.add(strip(c).apply { add("claimCode", code); addProperty("isClaimed", true) })
            }
        }
        return ok(JsonObject().apply { add("all", all); add("owned", owned) })
    }

    private fun purchaseCoupon(r: Req): JsonElement {
        val user = user(r)
        val c = arr("coupons").firstOrNull { it.long("id").toString() == r.path[1] } ?: throw ApiException(404, "no coupon ${r.path[1]}")
        val code = r.json().str("code") ?: ""
        val owners = c.getAsJsonObject("owners")
        val key = user.long("id").toString()
        val quantity = c.long("quantity")
        if (quantity <= 0) return ok(quantity, COUPON_NOT_AVAILABLE)
        if (c.bool("isOneTimePurchasePerUser") == true && owners.has(key)) return ok(quantity, COUPON_ALREADY_PURCHASED)
        if (c.long("couponAcquisitionType") == 2L) {
            val codes = c.getAsJsonArray("redeemCodes")
            if (!codes.remove(JsonPrimitive(code))) return ok(quantity, INVALID_INPUT)
        } else {
            val price = c.long("priceInPoints")
            if (user.long("pointsBalance") < price) return ok(quantity, INSUFFICIENT_POINTS)
            addPoints(user, -price)
        }
        c.addProperty("quantity", quantity - 1)
        if (!owners.has(key)) owners.add(key, JsonArray())
        owners.getAsJsonArray(key).add("C${c.long("id")}-${UUID.randomUUID().toString().take(8).uppercase(Locale.US)}")
        return ok(quantity - 1)
    }

    // ---------------------------------------------------------------- points

    private fun rewards() = state.getAsJsonObject("rewards")

    private fun rewardsView() = strip(rewards()).apply {
        addProperty("apiutcTime", iso.format(Date()))
        add("trivia", strip(rewards().getAsJsonObject("trivia")).apply {
            add("question", strip(rewards().getAsJsonObject("trivia").getAsJsonObject("question")))
        })
    }

    private fun daily(r: Req): JsonElement {
        val user = user(r)
        val today = LocalDate.now().toString()
        if (user.str("lastDailyPointsClaimedDateTime")?.startsWith(today) == true) return ok(null, ALREADY_CLAIMED_DAILY)
        user.addProperty("lastDailyPointsClaimedDateTime", iso.format(Date()))
        addPoints(user, rewards().long("bonusPointsDailyPoints"))
        return ok(bonus(user))
    }

    private fun promoCode(r: Req): JsonElement {
        val user = user(r)
        val code = if (r.body.isBlank()) "" else JsonParser.parseString(r.body).let { if (it.isJsonPrimitive) it.asString else "" }
        val points = state.getAsJsonObject("promoCodes").entrySet().firstOrNull { it.key.equals(code, true) }
            ?: return ok(null, INVALID_PROMO_CODE)
        if (!user.has("usedPromoCodes")) user.add("usedPromoCodes", JsonArray())
        val used = user.getAsJsonArray("usedPromoCodes")
        if (used.contains(JsonPrimitive(points.key))) return ok(null, ALREADY_CLAIMED)
        used.add(points.key)
        addPoints(user, points.value.asLong)
        return ok(bonus(user))
    }

    private fun transferPoints(r: Req): JsonElement {
        val user = user(r)
        val body = r.json()
        val points = body.str("Points")?.trim()?.toLongOrNull()
        val to = arr("users").firstOrNull { it.str("referralCode").equals(body.str("UserIdentifier"), true) }
        return when {
            to == null -> ok(null, USER_NOT_FOUND)
            to === user -> ok(null, INVALID_USER_IDENTIFIER)
            points == null || points <= 0 -> ok(null, UNKNOWN_ERROR)
            user.long("pointsBalance") < points -> ok(null, INSUFFICIENT_POINTS)
            else -> { addPoints(user, -points); addPoints(to, points); ok(bonus(user)) }
        }
    }

    private fun trivia(r: Req): JsonElement {
        val user = user(r)
        val body = r.json()
        val trivia = rewards().getAsJsonObject("trivia")
        val question = trivia.getAsJsonObject("question")
        if (trivia.bool("isActive") != true || body.str("QuestionId") != question.long("id").toString()) return ok(false, 281474976710656L)
        if (!user.has("answeredTrivia")) user.add("answeredTrivia", JsonArray())
        val answered = user.getAsJsonArray("answeredTrivia")
        if (answered.contains(question["id"])) return ok(false, ALREADY_CLAIMED)
        if (body.str("AnswerId") != question.long("correctOptionId").toString()) return ok(false, INVALID_TRIVIA_ANSWER)
        answered.add(question["id"])
        addPoints(user, trivia.long("reward"))
        return ok(true)
    }

    private fun bonus(user: JsonObject) = JsonObject().apply {
        addProperty("newTotalPoints", user.long("pointsBalance"))
        add("lastClaimed", user["lastDailyPointsClaimedDateTime"] ?: JsonNull.INSTANCE)
    }

    /** Changes the balance and tells the realtime clients. */
    private fun addPoints(user: JsonObject, delta: Long) {
        if (delta == 0L) return
        val balance = user.long("pointsBalance") + delta
        user.addProperty("pointsBalance", balance)
        val body = JsonObject().apply { addProperty("newPointsAmount", balance) }
        clients.filter { it.userId == user.long("id") }.forEach { it.send("PointsChanged", body) }
    }

    // ---------------------------------------------------------------- realtime socket

    private class Client(val socket: Socket) {
        @Volatile var userId: Long? = null
        private val out: OutputStream = socket.getOutputStream()
        fun send(command: String, body: JsonElement) {
            try {
                synchronized(out) { out.write("$command\r\n${gson.toJson(body)}\r\n".toByteArray(Charsets.UTF_8)); out.flush() }
            } catch (e: Exception) { close() }
        }
        fun close() { clients.remove(this); try { socket.close() } catch (_: Exception) {} }
    }

    private fun accept(server: ServerSocket) {
        while (!server.isClosed) {
            val socket = try { server.accept() } catch (e: Exception) { return }
            val client = Client(socket)
            clients.add(client)
            Thread({ serve(client) }, "backend-realtime-client").apply { isDaemon = true }.start()
        }
    }

    private fun serve(client: Client) {
        val key = keys.public as RSAPublicKey
        val enc = Base64.getEncoder()
        client.send("PublicKey", JsonObject().apply {
            addProperty("Modulus", enc.encodeToString(key.modulus.toByteArray()))
            addProperty("Exponent", enc.encodeToString(key.publicExponent.toByteArray()))
        })
        try {
            val input = BufferedReader(InputStreamReader(client.socket.getInputStream(), Charsets.UTF_8))
            while (true) {
                val command = input.readLine() ?: break
                val body = input.readLine() ?: break
                when (command) {
                    "Authorize" -> {
                        val token = decrypt(JsonParser.parseString(body).asJsonObject.str("EncryptedToken") ?: "")
                        val user = synchronized(this) { arr("users").firstOrNull { u -> u.arrOf("tokens").any { it.asString == token } } }
                        client.userId = user?.long("id")
                        if (user != null) synchronized(this) { authorizations++ }
                        client.send("AuthenticationResult", JsonObject().apply { addProperty("isAuthorized", user != null) })
                    }
                    "Ping" -> client.send("Pong", JsonParser.parseString(body))
                    "Bye" -> break
                }
            }
        } catch (e: Exception) {
            log("realtime client: $e")
        }
        client.close()
    }

    /** The token the client encrypted with the sent PublicKey; a plain token passes as it is. */
    private fun decrypt(text: String): String = try {
        String(Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, keys.private) }
            .doFinal(Base64.getDecoder().decode(text)), Charsets.UTF_8)
    } catch (e: Exception) { text }

    // ---------------------------------------------------------------- helpers

    private fun ok(result: Any?, error: Long = 0): JsonObject = JsonObject().apply {
        add("result", if (result is JsonElement) result else gson.toJsonTree(result))
        addProperty("error", error)
    }

    private fun strip(o: JsonObject) = JsonObject().apply { for ((k, v) in o.entrySet()) if (k !in PRIVATE) add(k, v.deepCopy()) }

    private fun arr(name: String): List<JsonObject> = state.getAsJsonArray(name).map { it.asJsonObject }

    private fun JsonObject.str(k: String): String? = get(k)?.takeUnless { it.isJsonNull }?.asString
    private fun JsonObject.long(k: String, default: Long = 0): Long = get(k)?.takeUnless { it.isJsonNull }?.asLong ?: default
    private fun JsonObject.bool(k: String): Boolean? = get(k)?.takeUnless { it.isJsonNull }?.asBoolean
    private fun JsonObject.arrOf(k: String): List<JsonElement> = getAsJsonArray(k)?.toList() ?: emptyList()

    private fun decodeForm(text: String?): Map<String, String> =
        (text ?: "").split('&').filter { it.isNotEmpty() }.associate {
            val parts = it.split('=', limit = 2)
            URLDecoder.decode(parts[0], "UTF-8") to URLDecoder.decode(parts.getOrElse(1) { "" }, "UTF-8")
        }

    private fun log(message: String) = System.err.println("[backend] $message")
}
