package com.jalrerel

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apistub.ApiServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalrerel.ui.screens.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * Test helper: runs the app as a user does, from the manifest's launcher activity, against the
 * API stand-in (one per test JVM, on the port that R.string.endpoint names). It does the host's
 * part only: it runs the main looper, starts each activity that the app asks for, hands results
 * back to the activity that asked, drops the activities that finish, and finishes an affinity's
 * activities on finishAffinity ([AffinityShadow]).
 */
class AppRun {
    val stack = ArrayList<ActivityController<out Activity>>()
    private val requests = HashMap<Activity, Pair<Int, Intent>>()
    /** Activities that another one covers (paused, as the system pauses them). */
    private val paused = HashSet<Activity>()
    /** What the app handed to other apps or to the system. */
    val outside = ArrayList<Intent>()

    val top: Activity get() = stack.last().get()

    init { AffinityShadow.run = this }

    /** Starts the launcher and follows the app until it rests. */
    fun start(): AppRun {
        // a new process: FileProvider's cached roots (a static) would still name an earlier test's folders
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        launch(Intent(Intent.ACTION_MAIN), SplashActivity::class.java)
        return settle()
    }

    fun <T : Activity> launch(intent: Intent, cls: Class<T>) {
        val controller = Robolectric.buildActivity(cls, intent)
        // the screen it covers is paused, and resumed when it is on top again
        stack.lastOrNull()?.let { if (!it.get().isFinishing && paused.add(it.get())) it.pause() }
        stack.add(controller)
        firstFrame(controller)
    }

    /**
     * Runs the looper (and lets the app's background calls finish) until [done] holds or time runs out;
     * without [done], until the app has been quiet for a while.
     */
    fun settle(seconds: Int = 6, done: (() -> Boolean)? = null): AppRun {
        val end = System.currentTimeMillis() + seconds * 1000L
        var quiet = 0
        while (System.currentTimeMillis() < end && (done != null || quiet < 8)) {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
            Thread.sleep(40)
            val moved = step()
            if (done?.invoke() == true) return this
            quiet = if (moved) 0 else quiet + 1
        }
        return this
    }

    /** Waits for [cls] to be on top. */
    fun <T : Activity> await(cls: Class<T>, seconds: Int = 15): T {
        settle(seconds) { cls.isInstance(top) }
        check(cls.isInstance(top)) { "expected ${cls.simpleName} on top, saw ${top.javaClass.simpleName}: ${texts()}" }
        return cls.cast(top)
    }

    /** One host step: start the next asked-for activity, or drop a finished one. */
    private fun step(): Boolean {
        val asked = shadowOf(top).nextStartedActivityForResult
        if (asked != null) {
            val intent = asked.intent
            // a request that no screen of the app answers (permissions, share, mail, browser) is the outside world's
            if (intent.component == null) { outside.add(intent); return true }
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
                stack.toList().forEach { if (!it.get().isFinishing) it.get().finish() }
            }
            val from = top
            launch(intent, cls)
            if (asked.requestCode >= 0) requests[top] = asked.requestCode to intent
            if (from.isFinishing) drop(from)
            return true
        }
        val finished = stack.lastOrNull { it.get().isFinishing } ?: return false
        drop(finished.get())
        return true
    }

    private fun drop(activity: Activity) {
        val controller = stack.first { it.get() === activity }
        val index = stack.indexOf(controller)
        end(controller)
        stack.removeAt(index)
        val request = requests.remove(activity)
        val below = stack.getOrNull(index - 1) ?: return
        if (request != null) {
            val shadow = shadowOf(activity)
            shadowOf(below.get()).receiveResult(request.second, shadow.resultCode, shadow.resultIntent)
        }
        if (index == stack.size) { paused.remove(below.get()); below.resume() }
    }

    private fun end(controller: ActivityController<out Activity>) {
        if (!paused.remove(controller.get())) controller.pause()
        controller.stop().destroy()
    }

    fun <T : View> view(id: Int): T = top.findViewById<T>(id) ?: error("no view ${top.resources.getResourceName(id)} on ${top.javaClass.simpleName}")

    /** Taps the view as a user does: where a compound view hands its listener to an inner view, that one. */
    fun click(id: Int): AppRun { tap(view(id)); return settle() }

    private fun tap(v: View) {
        (if (v.hasOnClickListeners()) v else find(v) { it.hasOnClickListeners() } ?: v).performClick()
    }

    /** Clicks the first visible view whose text (or content description) is [text]. */
    fun clickText(text: String): AppRun {
        val v = find(top.window.decorView) { (it as? TextView)?.text?.toString() == text || it.contentDescription?.toString() == text }
            ?: error("no \"$text\" on ${top.javaClass.simpleName}: ${texts()}")
        var target: View? = v
        while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
        tap(target ?: v)
        return settle()
    }

    fun type(id: Int, text: String): AppRun { view<TextView>(id).text = text; return settle(2) }

    /** Every visible text on the top screen, dialogs included. */
    fun texts(): List<String> {
        val out = ArrayList<String>()
        val roots = frontWindows().ifEmpty { listOf(top.window.decorView) }
        roots.forEach { collect(it, out) }
        return out
    }

    /** The top screen's window and the dialogs over it, frontmost last; not the windows of the screens below. */
    fun frontWindows(): List<View> {
        val below = stack.map { it.get() }.filter { it !== top }.map { it.window.decorView }
        return android.view.WindowManagerGlobal.getInstance().windowViews.filter { it !in below }
    }

    private fun collect(v: View, out: MutableList<String>) {
        if (v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
        if (v is TextView && !v.error.isNullOrEmpty()) out.add(v.error.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), out)
    }

    private fun find(v: View, match: (View) -> Boolean): View? {
        if (v.visibility != View.VISIBLE) return null
        if (match(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), match)?.let { return it }
        return null
    }

    companion object {
        const val PORT = 18089

        /**
         * Sets up an activity as a device launches one: its launch and first layout (which ViewRootImpl
         * runs on the next frame, behind a sync barrier) come before the app's messages queued meanwhile
         * (network answers, posts), which Robolectric's paused looper would run first. The host holds
         * them behind a barrier of its own until the first layout is done.
         */
        @JvmStatic
        fun <T : Activity> firstFrame(controller: ActivityController<T>): ActivityController<T> {
            val queue = android.os.Looper.getMainLooper().queue
            var barrier: Int? = queue.postSyncBarrier()
            val release = { barrier?.let { queue.removeSyncBarrier(it) }; barrier = null }
            try {
                controller.create().start().postCreate(null).resume()
                controller.get().window.decorView.viewTreeObserver.addOnGlobalLayoutListener(object : android.view.ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        controller.get().window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        release()
                    }
                })
                controller.visible()
            } finally {
                release()
            }
            return controller.topActivityResumed(true)
        }

        val api: ApiServer by lazy { ApiServer.start(PORT).also { s -> Runtime.getRuntime().addShutdownHook(Thread { s.stop() }) } }

        /** An account made the way a user makes one outside this run: registered, then verified by the emailed link. */
        fun account(email: String, password: String = "Secret123!"): JsonObject {
            api
            val auth = call("POST", "users", null, """{"username":"$email","user_password":"$password","forename":"Ann","surname":"Lee"}""")
                .getAsJsonArray("data")[0].asJsonObject
            val token = auth.get("token").asString
            val userId = auth.get("user_id").asString
            val link = call("POST", "users/$userId/verification", token, "{}").get("verification_token").asString
            call("GET", "verify/$link", null, null)
            return auth
        }

        /** A user who has an account starts the app and logs in with email: MainActivity is on top. */
        fun signedIn(email: String, password: String = "Secret123!"): AppRun {
            account(email, password)
            val run = AppRun().start()
            run.await(com.jalrerel.ui.screens.auth.WelcomeActivity::class.java)
            run.click(R.id.emailButton).await(com.jalrerel.ui.screens.auth.login.LoginActivity::class.java)
            // the login screen asks for the email first, then, for a known one, the password
            run.type(R.id.emailEditText, email).click(R.id.continueCompatButton)
            run.type(R.id.passwordEditText, password)
            run.click(R.id.continueCompatButton).await(com.jalrerel.ui.screens.MainActivity::class.java)
            return run
        }

        fun call(method: String, path: String, token: String?, body: String?): JsonObject {
            val c = URL("http://localhost:$PORT/$path").openConnection() as HttpURLConnection
            c.requestMethod = method
            token?.let { c.setRequestProperty("token", it) }
            if (body != null) {
                c.doOutput = true
                c.setRequestProperty("Content-Type", "application/json")
                c.outputStream.use { it.write(body.toByteArray()) }
            }
            val stream = if (c.responseCode < 400) c.inputStream else c.errorStream
            return JsonParser.parseString(stream.bufferedReader().readText()).asJsonObject
        }

        /** As [signedIn], for an account made beforehand (with its data set up through [call]). */
        /** The firebase-database stand-in's node of feature flag [name], where the app reads it (feature_flags/android/<application id>). */
        fun flag(name: String) = com.google.firebase.database.FirebaseDatabase.getInstance().reference.child("feature_flags").child("android")
            .child(BuildConfig.APPLICATION_ID.replace(".", "_")).child(name)

        fun logIn(email: String, password: String = "Secret123!"): AppRun {
            val run = AppRun().start()
            run.await(com.jalrerel.ui.screens.auth.WelcomeActivity::class.java)
            run.click(R.id.emailButton).await(com.jalrerel.ui.screens.auth.login.LoginActivity::class.java)
            // the login screen asks for the email first, then, for a known one, the password
            run.type(R.id.emailEditText, email).click(R.id.continueCompatButton)
            run.type(R.id.passwordEditText, password)
            run.click(R.id.continueCompatButton).await(com.jalrerel.ui.screens.MainActivity::class.java)
            return run
        }
    }

    /** The user leaves the app: its activities go, top first (the saved session stays). */
    fun close(): AppRun {
        stack.reversed().forEach { end(it) }
        stack.clear()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return this
    }

    /** Taps a tab of the top screen's bottom navigation, as a user does. */
    fun tab(id: Int): AppRun {
        val nav = find(top.window.decorView) { it is com.google.android.material.bottomnavigation.BottomNavigationView }
            as? com.google.android.material.bottomnavigation.BottomNavigationView ?: error("no bottom navigation on ${top.javaClass.simpleName}")
        nav.selectedItemId = id
        return settle()
    }

    /** As [clickText], in any window over the top screen too (dialogs, bottom sheets). */
    fun clickAny(text: String): AppRun {
        val roots = frontWindows().reversed()
        val v = roots.firstNotNullOfOrNull { r -> find(r) { (it as? TextView)?.text?.toString() == text || it.contentDescription?.toString() == text } }
            ?: error("no \"$text\" on ${top.javaClass.simpleName}: ${texts()}")
        var target: View? = v
        while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
        tap(target ?: v)
        return settle()
    }

    /**
     * Taps [id], which opens an outside app for a result (a sign-in page, the browser), and answers
     * that request as the outside app would: [reply] gets the intent that the app started and gives
     * back the result code and data. The host starts no outside app itself.
     */
    fun answer(id: Int, reply: (Intent) -> Pair<Int, Intent?>): AppRun {
        val from = top
        tap(view(id))
        var asked: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        val end = System.currentTimeMillis() + 10_000
        while (asked == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
            asked = shadowOf(from).nextStartedActivityForResult
            if (asked == null) Thread.sleep(40)
        }
        checkNotNull(asked) { "${from.javaClass.simpleName} started nothing: ${texts()}" }
        val (code, data) = reply(asked.intent)
        shadowOf(from).receiveResult(asked.intent, code, data)
        return settle()
    }

    /** As [click], in the front fragment of the top screen, where stacked fragments repeat an id (each step's bottom button). */
    fun clickFront(id: Int): AppRun {
        val front = (top as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.last { it.view != null }
        tap(front.requireView().findViewById(id) ?: error("no view ${top.resources.getResourceName(id)} in ${front.javaClass.simpleName}"))
        return settle()
    }

    /** As [clickText], scrolling the top screen's lists (as a user swipes) until the text shows. */
    fun clickInList(text: String): AppRun = scrollTo { (it as? TextView)?.text?.toString() == text }.clickText(text)

    /** Scrolls the top screen's lists, as a user swipes, until a view that [match]es shows. */
    fun scrollTo(match: (View) -> Boolean): AppRun {
        if (find(top.window.decorView, match) == null) {
            val lists = ArrayList<androidx.recyclerview.widget.RecyclerView>()
            find(top.window.decorView) { if (it is androidx.recyclerview.widget.RecyclerView) lists.add(it); false }
            for (list in lists) {
                for (i in 0 until (list.adapter?.itemCount ?: 0)) {
                    list.scrollToPosition(i)
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                    if (find(list, match) != null) return this
                }
            }
        }
        return this
    }

    /**
     * As [start], with the host's part of a process start first: it makes the manifest's content
     * providers before any activity (Robolectric makes them only when first asked for, so androidx's
     * process lifecycle, started by one, never runs) and, as in a new process, no activity has
     * started yet (Robolectric keeps that lifecycle from the tests before). The app then sees its
     * process come to the front, as on a device.
     */
    fun coldStart(): AppRun {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val owner = androidx.lifecycle.ProcessLifecycleOwner.get()
        for ((name, value) in listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true)) {
            owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
        app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PROVIDERS).providers
            ?.forEach { app.contentResolver.acquireContentProviderClient(it.authority)?.close() }
        return start()
    }

    /** Picks the row showing [text] in a list of choices (a dialog's or the screen's AdapterView), as a user taps it. */
    fun clickItem(text: String): AppRun {
        val roots = frontWindows().reversed()
        val v = roots.firstNotNullOfOrNull { r -> find(r) { (it as? TextView)?.text?.toString() == text } }
            ?: error("no \"$text\" on ${top.javaClass.simpleName}: ${texts()}")
        var row: View = v
        while (row.parent !is android.widget.AdapterView<*>) row = row.parent as? View ?: error("\"$text\" is in no list")
        val list = row.parent as android.widget.AdapterView<*>
        val position = list.getPositionForView(row)
        list.performItemClick(row, position, list.getItemIdAtPosition(position))
        return settle()
    }

    /** As [type], in the topmost window over the top screen that holds [id] (a dialog, a bottom sheet). */
    fun typeAny(id: Int, text: String): AppRun {
        val roots = frontWindows().reversed()
        val v = roots.firstNotNullOfOrNull { it.findViewById<TextView>(id) } ?: error("no view ${top.resources.getResourceName(id)} over ${top.javaClass.simpleName}")
        v.text = text
        return settle(2)
    }

    /** Taps an item of the top screen's options menu (a toolbar action or overflow entry), as a user does. */
    fun menu(id: Int): AppRun { shadowOf(top).clickMenuItem(id); return settle() }

    /**
     * The system's part of Activity.finishAffinity, which Robolectric leaves out (it finishes only the
     * caller): the activities right below the caller in the task that share its task affinity
     * (manifest) finish too, up to the first one with another.
     */
    @Implements(Activity::class)
    class AffinityShadow : ShadowActivity() {
        @RealObject lateinit var activity: Activity

        @Implementation
        override fun finishAffinity() {
            super.finishAffinity()
            val stack = run?.stack?.map { it.get() } ?: return
            var i = stack.indexOf(activity)
            while (--i >= 0 && affinity(stack[i]) == affinity(activity)) stack[i].finish()
        }

        private fun affinity(a: Activity): String? =
            a.packageManager.getActivityInfo(ComponentName(a, a.javaClass), 0).taskAffinity

        companion object {
            /** The run whose activities make up the task (the newest). */
            var run: AppRun? = null
        }
    }
}
