package com.belrelia.android.start

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AbsListView
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.stubs.server.StandInServer
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start command (tools/start): starts the stand-in back end (stubs/server) and the app under
 * Robolectric, its host here, from the manifest's launcher activity, and takes typed commands, a line each, from a file or standard
 * input. It does the host's part: it starts the activities that the app starts and finishes the
 * ones it finishes, handing a finished one's result to the activity that started it.
 *
 *   show                  the screen's visible texts and ids (with an open popup menu's items)
 *   tap TEXT|ID           taps a view or Compose node by id, text or description (ID[N]: the N-th view of that id)
 *   type TEXT|ID|HINT VALUE   types VALUE into a field
 *   swipe TEXT|ID left|right|up|down   drags a finger across the view
 *   back                  presses back
 *   network off|on        takes the device's network away (no back end answers) or gives it back
 *   wait [MS]             lets MS milliseconds pass (default 1000)
 *   screenshot FILE.png   saves the screen
 */
fun main(args: Array<String>) {
    // --locale LANGUAGE-REGION (en-GB, say): the device's language and region; en-US without it.
    val options = args.toMutableList()
    options.indexOf("--locale").takeIf { it >= 0 }?.let { System.setProperty("console.locale", options.removeAt(it + 1)); options.removeAt(it) }
    System.setProperty("console.commands", options.firstOrNull() ?: "-")
    // The one host setting: every API host of the app points at the stand-in back end.
    System.setProperty("belrelia.api.baseUrl", StandInServer.start().baseUrl())
    val result = JUnitCore.runClasses(AppConsole::class.java)
    result.failures.forEach { System.err.println(it.trace) }
    System.exit(if (result.wasSuccessful()) 0 else 1)
}

/**
 * Creates the manifest's content providers, as Android does when it starts the app's process
 * (Robolectric leaves that out); Firebase starts from its provider.
 */
fun startProviders(context: android.content.Context) {
    context.packageManager.getPackageInfo(context.packageName, android.content.pm.PackageManager.GET_PROVIDERS)
        .providers.orEmpty().forEach {
            @Suppress("UNCHECKED_CAST")
            // With the manifest's provider info (a FileProvider checks that it grants URI permissions).
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<android.content.ContentProvider>).create(it)
        }
}

/**
 * The data set's user Ada (5001) as the app stores her once signed in; unless given, the token that the running stand-in
 * issues her (a refused one would be renewed with a refresh token that it refuses, which signs her out), else a placeholder.
 */
fun adaProfile(token: com.belrelia.sdk.models.AXSAccessToken = com.belrelia.sdk.core.api.HostResolver.baseUrl?.let(::adaToken)
    ?: com.belrelia.sdk.models.AXSAccessToken("token-5001", "refresh-5001")) =
    com.belrelia.sdk.models.AXSUserProfile(
        "5001", "Ada", "Fan", "ada.fan@belrelia.example", null, null, true, null, null, null, true,
        null, null, null, token, emptyList(), emptyList(), false, emptyList(), null
    )

/** Lets app time pass (100 ms a step, with real pauses for the stand-in's answers) until [condition] holds or 20 s have gone. */
fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        Thread.sleep(50)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    }
}

/** Ada's access token from the stand-in at [baseUrl], as its sign-in (U1) issues it. */
fun adaToken(baseUrl: String): com.belrelia.sdk.models.AXSAccessToken {
    val connection = java.net.URL(baseUrl + "proxy/v3/flash/migrate/authenticate").openConnection() as java.net.HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.outputStream.use { it.write("""{"username":"ada.fan@belrelia.example","password":"Lanterns-2027"}""".toByteArray()) }
    val oauth = connection.inputStream.use { com.google.gson.JsonParser.parseReader(it.reader()).asJsonObject.getAsJsonObject("oauth") }
    return com.belrelia.sdk.models.AXSAccessToken(oauth.get("access_token").asString, oauth.get("refresh_token").asString)
}

/**
 * Stands for Facebook's log-in service, which can't be had here: answers the log-in that the Facebook SDK started
 * ([request], its FacebookActivity intent) as its page would once the user confirmed (or cancelled), with a token and
 * the profile of a stand-in Facebook account; the profile is set as Facebook's graph would hand it over. The result
 * goes to the caller's onActivityResult with RESULT_OK, or RESULT_CANCELED when not [confirmed].
 */
fun answerFacebookLogIn(request: Intent, confirmed: Boolean): Intent {
    val login = request.getBundleExtra(com.facebook.login.LoginFragment.REQUEST_KEY)!!
        .getParcelable<com.facebook.login.LoginClient.Request>(com.facebook.login.LoginFragment.EXTRA_REQUEST)!!
    val result = if (confirmed) {
        val userId = "100010001"
        com.facebook.Profile.setCurrentProfile(com.facebook.Profile(userId, "Stand-in", null, "User", "Stand-in User", null))
        val token = com.facebook.AccessToken("fb-token-$userId", login.applicationId, userId, login.permissions, null, null,
            com.facebook.AccessTokenSource.WEB_VIEW, java.util.Date(System.currentTimeMillis() + 3_600_000), null, null)
        com.facebook.login.LoginClient.Result.createTokenResult(login, token)
    } else com.facebook.login.LoginClient.Result.createCancelResult(login, null)
    return Intent().putExtra(com.facebook.login.LoginFragment.RESULT_KEY, result)
}

/** Runs [block] with every host pointed at a fresh stand-in back end (as the console's start does), then points them back. */
fun <T> withStandIn(block: (StandInServer) -> T): T = StandInServer.start().use { server ->
    com.belrelia.sdk.core.api.HostResolver.baseUrl = server.baseUrl()
    try {
        block(server)
    } finally {
        com.belrelia.sdk.core.api.HostResolver.baseUrl = null
    }
}

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi", application = com.belrelia.android.app.AXSApp::class)
class AppConsole {
    private val stack = ArrayList<ActivityController<out Activity>>()
    /** Who started an activity for a result, with its request code: the result goes back to it once that one finishes. */
    private val callers = HashMap<ActivityController<out Activity>, Pair<Activity, Int>>()
    private var backEnd = ""
    private val current: Activity? get() = stack.lastOrNull()?.get()

    @Test
    fun console() {
        val commands = System.getProperty("console.commands") ?: return
        backEnd = System.getProperty("belrelia.api.baseUrl")
        println("> stand-in back end at $backEnd")
        // The device's language and region, as the system's setting gives them before the app starts its screens.
        System.getProperty("console.locale")?.let { RuntimeEnvironment.setQualifiers("+" + it.replace("-", "-r")) }
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        startProviders(context)
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: error("the manifest names no launcher activity")
        start(launcher)
        val input = if (commands == "-") System.`in`.bufferedReader() else File(commands).bufferedReader()
        println("> started ${current?.javaClass?.simpleName}")
        input.useLines { lines ->
            for (line in lines) {
                val words = line.trim().split(Regex("\\s+"), limit = 3)
                if (words[0].isEmpty() || words[0].startsWith("#")) continue
                println("> ${line.trim()}")
                try {
                    run(words)
                } catch (e: Throwable) {
                    println("! ${e.javaClass.simpleName}: ${e.message}")
                    generateSequence(e.cause) { it.cause }.forEach { println("!   caused by ${it.javaClass.simpleName}: ${it.message}") }
                }
                if (stack.isEmpty()) {
                    println("> the app has closed")
                    break
                }
            }
        }
    }

    private fun run(words: List<String>) {
        when (words[0]) {
            "show" -> show()
            "tap" -> tap(words.drop(1).joinToString(" "))
            "type" -> {
                // a field named by several words is given in double quotes
                val quoted = Regex("^\"([^\"]*)\"\\s*(.*)$").find(words.drop(1).joinToString(" "))
                if (quoted != null) type(quoted.groupValues[1], quoted.groupValues[2])
                else type(words.getOrNull(1).orEmpty(), words.getOrNull(2).orEmpty())
            }
            "back" -> back()
            "swipe" -> words.getOrNull(2)?.let { swipe(words[1], it) } ?: println("! swipe TEXT-OR-ID left|right|up|down")
            "wait" -> settle(words.getOrNull(1)?.toLong() ?: 1000)
            "screenshot" -> screenshot(words.getOrNull(1) ?: "screen.png")
            // The device's network: off, no back end answers (nothing listens on port 1); on, the stand-in again.
            "network" -> System.setProperty("belrelia.api.baseUrl", if (words.getOrNull(1) == "off") "http://127.0.0.1:1/" else backEnd)
            else -> println("! unknown command; commands: show, tap, type, swipe, back, wait, screenshot, network")
        }
        settle(0)
    }

    // ---- activities -----------------------------------------------------------------------

    private fun start(intent: Intent, requestCode: Int = -1) {
        val name = intent.component?.className ?: return println("! no activity for $intent")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<out Activity>
        val caller = current
        caller?.let { if (!it.isFinishing) stack.last().pause().stop() }
        val controller = Robolectric.buildActivity(type, intent)
        if (caller != null && requestCode >= 0) callers[controller] = caller to requestCode
        stack.add(controller.setup())
    }

    /** Follows what the app did: starts the activities it started, drops the ones it finished. */
    private fun follow() {
        while (true) {
            val top = current ?: return
            val forResult = shadowOf(top).nextStartedActivityForResult
            val next = forResult?.intent
            if (next?.action == "android.content.pm.action.REQUEST_PERMISSIONS") {
                permissionRequest = top to shadowOf(top).lastRequestedPermission
                continue
            }
            if (next?.component?.className == "com.facebook.FacebookActivity") {
                facebookLogIn = Triple(top, next, forResult.requestCode)
                continue
            }
            if (next != null && next.component == null) {
                // No activity of the app takes it (a link to view, say): printed; one started for a result returns at once.
                println("> outside the app: ${next.action} ${next.dataString.orEmpty()}")
                if (forResult.requestCode >= 0) shadowOf(top).callOnActivityResult(forResult.requestCode, Activity.RESULT_CANCELED, null)
                continue
            }
            if (next != null) {
                start(next, forResult.requestCode)
                continue
            }
            val finished = stack.filter { it.get().isFinishing }
            if (finished.isEmpty()) return
            finished.forEach { controller ->
                stack.remove(controller)
                controller.pause().stop().destroy()
                callers.remove(controller)?.let { (caller, requestCode) ->
                    shadowOf(caller).callOnActivityResult(requestCode, shadowOf(controller.get()).resultCode, shadowOf(controller.get()).resultIntent)
                }
            }
            stack.lastOrNull()?.let { if (!it.get().isFinishing) it.restart().resume() }
        }
    }

    /** Runs the main looper's work for [millis] of app time, and lets background work post back. */
    private fun settle(millis: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        var left = millis
        do {
            val step = minOf(left, 100)
            Thread.sleep(if (millis > 0) 20 else 5)
            looper.idleFor(Duration.ofMillis(step))
            follow()
            left -= step
        } while (left > 0)
        repeat(5) {
            Thread.sleep(10)
            looper.idle()
            follow()
        }
    }

    private fun back() {
        val activity = current ?: return
        if (activity is ComponentActivity) activity.onBackPressedDispatcher.onBackPressed()
        else @Suppress("DEPRECATION") activity.onBackPressed()
    }

    // ---- what is on screen ------------------------------------------------------------------

    private fun roots(): List<View> {
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        val activityRoot = current?.window?.decorView
        return listOfNotNull(popup(), dialog?.takeIf { it.isShowing }?.window?.decorView, activityRoot)
    }

    /** The popup window over the screen (a popup or overflow menu), while one shows: the last sub-window of the current activity's window. */
    private fun popup(): View? {
        val global = Class.forName("android.view.WindowManagerGlobal")
        @Suppress("UNCHECKED_CAST")
        val windows = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<View>
        val activityWindow = current?.window?.decorView?.windowToken ?: return null
        return windows.lastOrNull {
            val params = it.layoutParams as? WindowManager.LayoutParams
            params?.type in WindowManager.LayoutParams.FIRST_SUB_WINDOW..WindowManager.LayoutParams.LAST_SUB_WINDOW &&
                params?.token == activityWindow && it.isShown
        }
    }

    private fun idName(view: View): String? =
        if (view.id == View.NO_ID || view.id ushr 24 == 0) null
        else runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()

    /** The system's permission prompt, while one is open: answered by tapping Allow or Don't allow. */
    private var permissionRequest: Pair<Activity, org.robolectric.shadows.ShadowActivity.PermissionsRequest>? = null

    private fun answerPermissions(allow: Boolean) {
        val (activity, request) = permissionRequest ?: return
        permissionRequest = null
        if (allow) shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        val results = IntArray(request.requestedPermissions.size) { if (allow) 0 else -1 }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
    }

    /** Facebook's log-in page, while one is open (its stand-in, [answerFacebookLogIn]): answered by tapping Continue or Cancel. */
    private var facebookLogIn: Triple<Activity, Intent, Int>? = null

    private fun show() {
        println("screen: ${current?.javaClass?.name}")
        permissionRequest?.let { println("permission prompt: ${it.second.requestedPermissions.joinToString()} [Allow] [Don't allow]") }
        facebookLogIn?.let { println("Facebook log-in (stand-in): [Continue] [Cancel]") }
        roots().forEach { print(it, 0) }
    }

    private fun print(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val parts = ArrayList<String>()
        idName(view)?.let { parts += "#$it" }
        if (view is TextView) {
            if (view.text.isNotEmpty()) parts += "\"${view.text}\""
            else if (view is EditText && !view.hint.isNullOrEmpty()) parts += "hint \"${view.hint}\""
        }
        view.contentDescription?.let { parts += "[$it]" }
        if (view is Checkable && view.isChecked) parts += "(checked)"
        if (!view.isEnabled) parts += "(disabled)"
        val indent = "  ".repeat(depth)
        if (parts.isNotEmpty()) println("$indent${view.javaClass.simpleName} ${parts.joinToString(" ")}")
        if (view is ViewRootForTest) printNode(view.semanticsOwner.unmergedRootSemanticsNode, depth + 1)
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }

    private fun describe(node: SemanticsNode): String? {
        val config = node.config
        val parts = ArrayList<String>()
        config.getOrNull(SemanticsProperties.TestTag)?.let { parts += "#$it" }
        config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")?.takeIf { it.isNotEmpty() }?.let { parts += "\"$it\"" }
        config.getOrNull(SemanticsProperties.EditableText)?.let { parts += "field \"$it\"" }
        config.getOrNull(SemanticsProperties.ContentDescription)?.let { parts += "[${it.joinToString(" ")}]" }
        if (config.contains(SemanticsProperties.Disabled)) parts += "(disabled)"
        return parts.takeIf { it.isNotEmpty() }?.joinToString(" ")
    }

    private fun printNode(node: SemanticsNode, depth: Int) {
        describe(node)?.let { println("${"  ".repeat(depth)}compose $it") }
        node.children.forEach { printNode(it, depth + 1) }
    }

    // ---- finding and acting ---------------------------------------------------------------------

    private fun matches(label: String, target: String) = label.equals(target, ignoreCase = true)

    private fun findView(target: String, accept: (View) -> Boolean): View? {
        val all = roots().flatMap { flatten(it) }.filter { it.isShown && accept(it) }
        // ID[N]: the N-th shown view of that id (for views that share an id and have no text)
        Regex("^(.+)\\[(\\d+)]$").find(target)?.destructured?.let { (id, n) ->
            return all.filter { idName(it) == id }.getOrNull(n.toInt() - 1)
        }
        return all.firstOrNull { idName(it) == target }
            ?: all.firstOrNull { (it as? TextView)?.text?.toString()?.let { t -> matches(t, target) } == true }
            ?: all.firstOrNull { it.contentDescription?.toString()?.let { t -> matches(t, target) } == true }
            ?: all.firstOrNull { (it as? EditText)?.hint?.toString()?.let { t -> matches(t, target) } == true }
            ?: all.firstOrNull { (it as? TextView)?.text?.toString()?.contains(target, ignoreCase = true) == true }
    }

    private fun flatten(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { flatten(view.getChildAt(it)) } else emptyList()

    private fun findNode(target: String): SemanticsNode? {
        val nodes = roots().flatMap { flatten(it) }.filterIsInstance<ViewRootForTest>()
            .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        fun texts(n: SemanticsNode) = (n.config.getOrNull(SemanticsProperties.Text).orEmpty() +
            listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText))).map(AnnotatedString::text) +
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        return nodes.firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == target }
            ?: nodes.firstOrNull { n -> texts(n).any { matches(it, target) } }
            ?: nodes.firstOrNull { n -> texts(n).any { it.contains(target, ignoreCase = true) } }
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun tap(target: String) {
        if (permissionRequest != null && (matches(target, "Allow") || matches(target, "Don't allow"))) {
            return answerPermissions(matches(target, "Allow"))
        }
        facebookLogIn?.takeIf { matches(target, "Continue") || matches(target, "Cancel") }?.let { (activity, request, requestCode) ->
            facebookLogIn = null
            val confirmed = matches(target, "Continue")
            return shadowOf(activity).callOnActivityResult(requestCode, if (confirmed) Activity.RESULT_OK else Activity.RESULT_CANCELED,
                answerFacebookLogIn(request, confirmed))
        }
        val view = findView(target) { true }
        if (view != null) {
            var clickable: View? = view
            while (clickable != null && !clickable.isClickable) {
                // a list's row (a popup menu's item): the list takes the tap on it
                (clickable.parent as? AbsListView)?.let { list ->
                    val position = list.getPositionForView(clickable)
                    list.performItemClick(clickable, position, list.getItemIdAtPosition(position))
                    return
                }
                clickable = clickable.parent as? View
            }
            val tapped = clickable ?: view
            // as on a device, a disabled view takes no tap
            if (!tapped.isEnabled) return println("! \"$target\" is disabled")
            tapped.performClick()
            return
        }
        var node = findNode(target) ?: return println("! nothing shows \"$target\"")
        while (!node.config.contains(SemanticsActions.OnClick)) node = node.parent ?: return println("! \"$target\" can't be tapped")
        if (node.config.contains(SemanticsProperties.Disabled)) return println("! \"$target\" is disabled")
        node.config[SemanticsActions.OnClick].action?.invoke()
    }

    /** Drags a finger across [target] in [direction], over four fifths of its size, as a swipe on a device. */
    private fun swipe(target: String, direction: String) {
        val view = findView(target) { true } ?: return println("! nothing shows \"$target\"")
        val (dx, dy) = when (direction) {
            "left" -> -0.8f * view.width to 0f
            "right" -> 0.8f * view.width to 0f
            "up" -> 0f to -0.8f * view.height
            "down" -> 0f to 0.8f * view.height
            else -> return println("! swipe left, right, up or down")
        }
        val location = IntArray(2).also { view.getLocationInWindow(it) }
        val x = location[0] + view.width / 2f
        val y = location[1] + view.height / 2f
        val start = android.os.SystemClock.uptimeMillis()
        for (step in 0..11) {
            val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 11 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val done = minOf(step, 10) / 10f
            val event = MotionEvent.obtain(start, start + step * 16L, action, x + dx * done, y + dy * done, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    private fun type(target: String, value: String) {
        val field = findView(target) { it is EditText } as EditText?
        if (field != null) {
            field.requestFocus()
            field.setText(value)
            return
        }
        var node = findNode(target) ?: return println("! no field \"$target\"")
        while (!node.config.contains(SemanticsActions.SetText)) node = node.parent ?: return println("! \"$target\" takes no text")
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value))
    }

    private fun screenshot(file: String) {
        val root = roots().lastOrNull() ?: return println("! nothing on screen")
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        roots().reversed().forEach { it.draw(canvas) }
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${File(file).absolutePath}")
    }
}

/** The signed-in user's order history from the stand-in, stored as the app stores it once loaded. */
fun storedOrderHistory(): com.belrelia.sdk.models.AXSOrderHistory {
    val koin = org.koin.core.context.GlobalContext.get()
    val history = kotlinx.coroutines.runBlocking {
        koin.get<com.belrelia.sdk.usecases.user.tickets.GetOrderHistory>()(com.belrelia.sdk.usecases.user.tickets.GetOrderHistory.Request()).data!!.history
    }
    koin.get<com.belrelia.sdk.usecases.user.tickets.StoreOrderHistory>()(com.belrelia.sdk.usecases.user.tickets.StoreOrderHistory.Request(history))
    return history
}

/** This view and every view below it. */
fun android.view.View.all(): List<android.view.View> =
    listOf(this) + ((this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
