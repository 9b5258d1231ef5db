package com.sellara.valmevo.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.res.Resources;
import android.graphics.*;
import android.os.*;
import android.preference.PreferenceManager;
import android.view.*;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.*;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.*;
import androidx.compose.ui.text.AnnotatedString;
import backend.BackendStandIn;
import backend.CoreRoutes;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel;
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager;
import java.io.*;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import android.os.SystemClock;
import android.view.MotionEvent;
import java.time.Duration;
import org.robolectric.shadows.ShadowChoreographer;
import java.lang.reflect.Field;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * UI helpers for Robolectric tests and AppLauncher: find Views and Compose nodes (merged semantics
 * tree, through ViewRootForTest) by text, content description, hint, "#idName" or "#testTag";
 * click, type, tap, the keyboard's action, back, wait, swipe; settle the main looper and the app's worker threads;
 * follow the activities the app starts; screenshots; presets; the backend stand-in rule and its returning user.
 */
public final class Ui {
    public static long timeoutMs = 10_000;
    private static final String[] WORKERS = {"OkHttp", "DefaultDispatcher", "pool-", "backend-stand-in",
            "AsyncTask", "arch_disk_io", "glide", "Thread-"};
    private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The request code each activity of the stack was started for (absent: not for a result). */
    private static final Map<Activity, Integer> requestCodes = new HashMap<>();

    private Ui() {}

    /** Rule: starts the stand-in, points the app at it (preference "backend_base_url"), stops it after. */
    public static final class Backend extends ExternalResource {
        public BackendStandIn server;

        @Override protected void before() {
            server = BackendStandIn.start();
            // On a device the manifest's FirebaseInitProvider starts Firebase; Robolectric runs no provider.
            if (com.google.firebase.FirebaseApp.getApps(app()).isEmpty()) com.google.firebase.FirebaseApp.initializeApp(app());
            // The same for androidx.startup's InitializationProvider: WorkManager is started there.
            reviveComposeDispatchers();
            forgetEarlierApplication();
            try {
                // this JVM is the app's one process: WorkManager runs its work here
                androidx.work.WorkManager.initialize(app(), new androidx.work.Configuration.Builder()
                        .setDefaultProcessName(android.app.Application.getProcessName()).build());
            } catch (IllegalStateException startedByAnEarlierTest) { }
            PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("backend_base_url", server.baseUrl()).commit();
            // the device is online: its active network reaches the internet (Robolectric's has no capabilities)
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
            android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        }
        @Override protected void after() { server.stop(); }

        /**
         * A returning user, "Name;gender;YYYY-MM-DD;HH:MM;Place": signs in on the stand-in as the app's email sign-in
         * does (the mailed code, then its check), saves that profile there with the place's coordinates from the
         * stand-in's place search and its time zone on the birth date, as the profile form asks them, then presets
         * what the app keeps on the device after sign-in and the first profile: the token, the sign-in flags and the
         * profile store.
         */
        public void returningUser(String profile) {
            String[] f = profile.split(";"), date = f[2].trim().split("-"), time = f[3].trim().split(":");
            String name = f[0].trim(), email = name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", ".") + "@example.org";
            post("api.example/user/login", null, "email", email, "name", name);
            String token = post("api.example/user/validate-otp", null, "email", email, "otp", CoreRoutes.codeSentTo(server, email))
                    .getAsJsonObject().getAsJsonObject("response").get("token").getAsString();
            JsonObject place = post("astrology-api.example/geo_details", null, "country", "", "name", f[4].trim()).getAsJsonArray().get(0).getAsJsonObject();
            String lat = place.get("latitude").getAsString(), lon = place.get("longitude").getAsString();
            String zone = post("astrology-api.example/timezone_with_dst", null, "latitude", lat, "longitude", lon,
                    "date", date[1] + "-" + date[2] + "-" + date[0]).getAsJsonObject().get("timezone").getAsString();
            JsonElement saved = post("api.example/user/profile", token, "name", name, "gender", f[1].trim(), "relationship_status", "",
                    "birth_date", date[2], "birth_month", date[1], "birth_year", date[0], "birth_hour", time[0], "birth_min", time[1],
                    "birth_lat", lat, "birth_lon", lon, "birth_place", place.get("place").getAsString() + " " + place.get("country").getAsString(),
                    "birth_timezone", zone, "is_unknown_time", "false").getAsJsonObject().get("response");
            String id = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("id").getAsString();
            prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;TOKEN=" + token + ";IS_LOGGED_IN=bool:true;"
                    + "IS_INITIAL_FLOW_SHOW=bool:true;OTP_LOGIN=bool:true;user_name_otp=" + name + ";user_email_otp=" + email
                    + ";AppPrefs:LOGIN_USER_ID=" + id + ";AppPrefs:CORE_LOGIN_ONCE=bool:true");
            ProfileListManager.INSTANCE.saveUserProfiles(app(), List.of(new Gson().fromJson(saved, NewProfileListModel.class)));
        }

        /** Posts name/value pairs as JSON to the stand-in's HOST/PATH (with the user's token if given); its answer. */
        private JsonElement post(String hostPath, String token, String... fields) {
            JsonObject body = new JsonObject();
            for (int i = 0; i < fields.length; i += 2) body.addProperty(fields[i], fields[i + 1]);
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/" + hostPath).openConnection();
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
                try (OutputStream out = c.getOutputStream()) { out.write(body.toString().getBytes(StandardCharsets.UTF_8)); }
                if (c.getResponseCode() != 200) throw new AssertionError(hostPath + " answered " + c.getResponseCode());
                try (InputStream in = c.getInputStream()) { return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)); }
            } catch (IOException e) { throw new UncheckedIOException(e); }
        }
    }

    /**
     * AndroidViewModelFactory keeps its first instance in a static, with the Application of the test
     * that made it; each test has a new Application, so AndroidViewModels would read an old one's files.
     */
    static void forgetEarlierApplication() {
        try {
            Field f = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) { throw new AssertionError(e); }
    }

    /**
     * Compose keeps its main-thread dispatchers in statics, made in the first test of a JVM. Robolectric
     * drops the main looper's messages and makes a new Choreographer for each test, so a dispatcher that
     * had a dispatch posted stays "scheduled" forever and waits on the old Choreographer. This points
     * them at this test's Choreographer and lets them post again (their queued work runs then).
     */
    static void reviveComposeDispatchers() {
        try {
            Class<?> d = Class.forName("androidx.compose.ui.platform.AndroidUiDispatcher");
            Field main = d.getDeclaredField("Main$delegate"), current = d.getDeclaredField("currentThread");
            main.setAccessible(true); current.setAccessible(true);
            kotlin.Lazy<?> lazy = (kotlin.Lazy<?>) main.get(null);
            List<Object> contexts = new ArrayList<>();
            if (lazy.isInitialized()) contexts.add(lazy.getValue());
            contexts.add(((ThreadLocal<?>) current.get(null)).get());
            android.view.Choreographer now = android.view.Choreographer.getInstance();
            for (Object c : contexts) {
                Object dispatcher = ((kotlin.coroutines.CoroutineContext) c).get(kotlin.coroutines.ContinuationInterceptor.Key);
                Object clock = ((kotlin.coroutines.CoroutineContext) c).get(androidx.compose.runtime.MonotonicFrameClock.Key);
                for (Object o : new Object[] {dispatcher, clock}) {
                    if (o == null) continue;
                    for (Field f : o.getClass().getDeclaredFields()) {
                        f.setAccessible(true);
                        if (f.getType() == android.view.Choreographer.class) f.set(o, now);
                        else if (f.getName().startsWith("scheduled")) f.setBoolean(o, false);
                    }
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new IllegalStateException("Compose's dispatchers changed shape", e);
        }
    }

    public static Application app() { return RuntimeEnvironment.getApplication(); }

    // ---- a back stack that follows what the app starts

    /** Starts an activity as the system would, then each activity it starts in turn; returns the top one. */
    public static Activity start(Intent i) {
        // Frames come only as the clock moves, 16 ms apart, so that screens animating every frame settle.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        stack.clear();
        requestCodes.clear();
        launch(i);
        settle();
        follow();
        return current();
    }

    /** The top activity of the stack begun by start(), or null. */
    public static Activity current() {
        if (!stack.isEmpty() && stack.get(0).get().getApplication() != app()) stack.clear();
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Starts each activity the app asked for and closes finished ones, until neither is left. */
    public static void follow() {
        for (int n = 0; n < 50 && current() != null; n++, settle()) {
            Intent next = shadowOf(app()).getNextStartedActivity();
            ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
            if (next != null) {
                int requestCode = requestCodeOf(next);
                launch(next);
                if (requestCode >= 0 && current() != top.get()) requestCodes.put(current(), requestCode);
            } else if (!top.get().isFinishing() || stack.size() == 1) return;
            else {
                Integer requestCode = requestCodes.remove(top.get());
                destroy(top.pause().stop());
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                // As the system does: the result reaches the activity below before it starts again.
                if (requestCode != null) ReflectionHelpers.callInstanceMethod(Activity.class, below.get(), "dispatchActivityResult",
                        ReflectionHelpers.ClassParameter.from(String.class, null),
                        ReflectionHelpers.ClassParameter.from(int.class, requestCode),
                        ReflectionHelpers.ClassParameter.from(int.class, shadowOf(top.get()).getResultCode()),
                        ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(top.get()).getResultIntent()),
                        ReflectionHelpers.ClassParameter.from(String.class, "ACTIVITY_RESULT"));
                below.restart().resume();
            }
        }
    }

    /** The request code an activity was started for, as the instrumentation recorded it (-1: none). */
    private static int requestCodeOf(Intent i) {
        Object instrumentation = ReflectionHelpers.callInstanceMethod(RuntimeEnvironment.getActivityThread(), "getInstrumentation");
        Map<?, ?> codes = ReflectionHelpers.getField(org.robolectric.shadow.api.Shadow.extract(instrumentation), "intentRequestCodeMap");
        Object code = codes.get(new Intent.FilterComparison(i));
        return code == null ? -1 : ReflectionHelpers.<Integer>getField(code, "requestCode");
    }

    private static void launch(Intent i) {
        ComponentName c = i.getComponent() != null ? i.getComponent() : i.resolveActivity(app().getPackageManager());
        Class<? extends Activity> cls;
        try { cls = Class.forName(c.getClassName()).asSubclass(Activity.class); }
        catch (ClassNotFoundException | NullPointerException e) { System.out.println("   (not started, not in the app: " + i + ")"); return; }
        ActivityController<? extends Activity> prev = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (prev != null) prev.pause();
        stack.add(Robolectric.buildActivity(cls, new Intent(i).setComponent(c)).setup());
        if (prev != null) prev.stop();
        boolean clear = (i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        for (ActivityController<? extends Activity> a : new ArrayList<>(stack.subList(0, stack.size() - 1)))
            if (clear || a.get().isFinishing()) destroy(a);
    }

    private static void destroy(ActivityController<? extends Activity> c) {
        stack.remove(c);
        View d = c.destroy().get().getWindow().peekDecorView();
        if (d != null && d.isAttachedToWindow()) c.get().getWindowManager().removeViewImmediate(d);
    }

    // ---- finding

    /** Shown window roots from the current activity's window up; the top window last. */
    public static List<View> roots() {
        List<View> all = new ArrayList<>();
        try {
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            java.lang.reflect.Field f = g.getDeclaredField("mViews");
            f.setAccessible(true);
            for (Object v : (List<?>) f.get(g.getMethod("getInstance").invoke(null))) if (((View) v).isShown()) all.add((View) v);
        } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
        int k = current() == null ? -1 : all.indexOf(current().getWindow().getDecorView());
        return k > 0 ? new ArrayList<>(all.subList(k, all.size())) : all;
    }

    /** Shown Views and Compose nodes: the top window first, each window in tree order. */
    public static List<Object> shown() {
        List<View> rs = roots();
        List<Object> out = new ArrayList<>();
        for (int k = rs.size() - 1; k >= 0; k--) collect(rs.get(k), out);
        return out;
    }

    private static void collect(View v, List<Object> out) {
        if (!v.isShown()) return;
        out.add(v);
        if (v instanceof ViewRootForTest) collect(((ViewRootForTest) v).getSemanticsOwner().getRootSemanticsNode(), out);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static void collect(SemanticsNode n, List<Object> out) {
        out.add(n);
        for (SemanticsNode c : n.getChildren()) collect(c, out);
    }

    /** Texts, hints, content descriptions and "#id" / "#testTag" of a View or Compose node. */
    public static List<String> labels(Object o) {
        List<String> l = new ArrayList<>();
        if (o instanceof View) {
            View v = (View) o;
            if (v instanceof TextView) add(l, ((TextView) v).getText(), ((TextView) v).getHint());
            add(l, v.getContentDescription());
            try { if (v.getId() != View.NO_ID) l.add("#" + v.getResources().getResourceEntryName(v.getId())); }
            catch (Resources.NotFoundException ignored) { }   // an id aapt did not name
            return l;
        }
        SemanticsConfiguration c = ((SemanticsNode) o).getConfig();
        SemanticsProperties p = SemanticsProperties.INSTANCE;
        for (AnnotatedString s : get(c, p.getText(), List.<AnnotatedString>of())) add(l, s.getText());
        AnnotatedString e = get(c, p.getEditableText(), null);
        String tag = get(c, p.getTestTag(), null);
        add(l, e == null ? null : e.getText(), tag == null ? null : "#" + tag);
        for (String s : get(c, p.getContentDescription(), List.<String>of())) add(l, s);
        return l;
    }

    private static void add(List<String> l, CharSequence... ss) {
        for (CharSequence s : ss) if (s != null && s.length() > 0) l.add(s.toString());
    }

    private static <T> T get(SemanticsConfiguration c, SemanticsPropertyKey<T> k, T otherwise) {
        return c.contains(k) ? c.get(k) : otherwise;
    }

    /** All labels shown, the top window first. */
    public static List<String> texts() {
        Set<String> s = new LinkedHashSet<>();
        for (Object o : shown()) s.addAll(labels(o));
        return new ArrayList<>(s);
    }

    /** The first View or node with a label equal to spec, else containing it ignoring case ("#id": equal only). */
    public static Object find(String spec) { return find(spec, false); }
    public static boolean shows(String spec) { return find(spec) != null; }

    /** editable: the first EditText / Compose text field at or after the first match (its hint, #id, or a label before it). */
    private static Object find(String spec, boolean editable) { return find(shown(), spec, editable); }

    private static Object find(List<Object> all, String spec, boolean editable) {
        String low = spec.toLowerCase(Locale.ROOT);
        for (int pass = 0; pass < (spec.startsWith("#") ? 1 : 2); pass++)
            for (int i = 0; i < all.size(); i++)
                for (String s : labels(all.get(i)))
                    if (pass == 0 ? s.trim().equals(spec) : s.toLowerCase(Locale.ROOT).contains(low))
                        for (int j = i; j < all.size(); j++) if (!editable || isEditable(all.get(j))) return all.get(j);
        return null;
    }

    private static boolean isEditable(Object o) {
        return o instanceof EditText || o instanceof SemanticsNode && ((SemanticsNode) o).getConfig().contains(SemanticsActions.INSTANCE.getSetText());
    }

    private static Object need(List<Object> all, String spec, boolean editable) {
        Object o = find(all, spec, editable);
        if (o == null) throw new AssertionError("no " + (editable ? "field " : "") + "'" + spec + "' shown; shown: " + texts());
        return o;
    }

    // ---- acting; each settles and follows started activities afterwards

    /** Clicks the match, or its nearest clickable ancestor (an AdapterView item: performItemClick). */
    public static void click(String spec) {
        Object o = need(shown(), spec, false);
        if (o instanceof SemanticsNode) {
            SemanticsNode n = (SemanticsNode) o;
            while (n != null && !n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) n = n.getParent();
            if (n == null) throw new AssertionError("'" + spec + "' is not clickable");
            n.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        } else for (View p = (View) o; ; p = (View) p.getParent()) {
            if (!p.isClickable() && p.getParent() instanceof AdapterView) {
                AdapterView<?> av = (AdapterView<?>) p.getParent();
                int pos = av.getPositionForView(p);
                av.performItemClick(p, pos, av.getItemIdAtPosition(pos));
                break;
            } else if (p.isClickable() || !(p.getParent() instanceof View)) {
                (p.isClickable() ? p : (View) o).performClick();
                break;
            }
        }
        after();
    }

    public static void type(String spec, String value) {
        Object o = need(shown(), spec, true);
        // as typing leaves it: the cursor after the text
        if (o instanceof EditText) { EditText e = (EditText) o; e.requestFocus(); e.setText(value); e.setSelection(e.length()); }
        else ((SemanticsNode) o).getConfig().get(SemanticsActions.INSTANCE.getSetText()).getAction()
                .invoke(new AnnotatedString(value, List.of(), List.of()));
        after();
    }

    /** A finger's tap at the fractions fx, fy of the match's bounds (0.5, 0.5: its centre), for controls that read raw touches. */
    public static void tap(String spec, float fx, float fy) {
        List<Object> all = shown();
        Object o = need(all, spec, false);
        if (o instanceof View) {
            View v = (View) o;
            int[] at = new int[2];
            v.getLocationInWindow(at);
            touch(v.getRootView(), at[0] + fx * v.getWidth(), at[1] + fy * v.getHeight());
            return;
        }
        int k = all.indexOf(o);
        while (!(all.get(k) instanceof ViewRootForTest)) k--;   // the Compose view that holds the node
        androidx.compose.ui.geometry.Rect r = ((SemanticsNode) o).getBoundsInWindow();
        touch(((View) all.get(k)).getRootView(), r.getLeft() + fx * r.getWidth(), r.getTop() + fy * r.getHeight());
    }

    /** A finger's tap at a point of the screen as the screenshots show it, x and y in dp from its top left, on the top window. */
    public static void tapAt(float x, float y) {
        List<View> rs = roots();
        View top = rs.get(rs.size() - 1), base = current().getWindow().getDecorView();
        int[] at = top == base ? new int[2] : origin(top, base);
        float dp = app().getResources().getDisplayMetrics().density;
        touch(top, x * dp - at[0], y * dp - at[1]);
    }

    private static void touch(View root, float x, float y) {
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            root.dispatchTouchEvent(e);
            e.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        after();
    }

    /** The keyboard's action key on the focused text field: its IME action, or the Enter key where it has none. */
    public static void enter() {
        View focused = null;
        for (View r : roots()) if (r.findFocus() != null) focused = r.findFocus();
        EditorInfo ei = new EditorInfo();
        InputConnection ic = focused == null ? null : focused.onCreateInputConnection(ei);
        if (ic == null) throw new AssertionError("no text field has the focus; shown: " + texts());
        if ((ei.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0)
            ic.performEditorAction(ei.imeOptions & EditorInfo.IME_MASK_ACTION);
        else for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP})
            focused.getRootView().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_ENTER));
        after();
    }

    /** The back key: to a dialog or popup window on top, else to the current activity. */
    public static void back() {
        List<View> rs = roots();
        Activity a = current();
        View top = rs.isEmpty() ? null : rs.get(rs.size() - 1);
        if (top != null && (a == null || top != a.getWindow().getDecorView())) {
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (a != null) a.onBackPressed();
        after();
    }

    /** A slow swipe over 40% of the current window towards dir (up, down, left, right), held before lifting. */
    public static void swipe(String dir) { drag(dir, true); }

    /** The same swipe lifted while still moving, fast enough to turn a pager. */
    public static void fling(String dir) { drag(dir, false); }

    private static void drag(String dir, boolean hold) {
        View v = current().getWindow().getDecorView();
        float dx = dir.equals("left") ? -0.04f : dir.equals("right") ? 0.04f : 0, dy = dir.equals("up") ? -0.04f : dir.equals("down") ? 0.04f : 0;
        float x = v.getWidth() * (0.5f - 5 * dx), y = v.getHeight() * (0.5f - 5 * dy);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            if (i == 11 && hold) for (int f = 0; f < 12; f++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            int k = Math.min(i, 10);
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + v.getWidth() * dx * k, y + v.getHeight() * dy * k, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        after();
    }

    /** Advances the clock by ms (running what falls due), then settles. */
    public static void waitMs(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        after();
    }

    private static void after() {
        settle();
        follow();
    }

    // ---- idling

    /** Runs frames (16 ms of clock each) until no worker thread is busy for three polls (at most timeoutMs). */
    public static void settle() { poll(() -> true); }

    /** Runs frames and lets workers run until cond holds; fails after timeoutMs. */
    public static void waitFor(BooleanSupplier cond) {
        if (!poll(cond)) throw new AssertionError("timed out; shown: " + texts());
    }

    private static boolean poll(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + timeoutMs;
        for (int quiet = 0; ; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            quiet = busy().isEmpty() ? quiet + 1 : 0;
            if (quiet >= 3) drawRoots();
            if (quiet >= 3 && cond.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) {
                System.out.println("   (still busy after " + timeoutMs + " ms: " + busy() + ")");
                return false;
            }
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new IllegalStateException(e); }
        }
    }

    /** Draws each window once, unseen: Compose lays out lazy lists' rows only when it draws. */
    private static void drawRoots() {
        Activity a = current();
        View r = a == null ? null : a.getWindow().getDecorView();
        if (r == null || r.getWidth() == 0 || r.getHeight() == 0) return;
        if (canvasBitmap == null || canvasBitmap.getWidth() != r.getWidth() || canvasBitmap.getHeight() != r.getHeight()) {
            canvasBitmap = Bitmap.createBitmap(r.getWidth(), r.getHeight(), Bitmap.Config.ARGB_8888);
        }
        try {
            PixelCopy.request(a.getWindow(), canvasBitmap, result -> { }, new Handler(Looper.getMainLooper()));
        } catch (RuntimeException ignored) { }
    }
    private static Bitmap canvasBitmap;

    /** The app's worker threads (OkHttp, coroutines, executors, the stand-in) now running or sleeping, not waiting. */
    public static List<String> busy() {
        List<String> b = new ArrayList<>();
        Thread.getAllStackTraces().forEach((t, st) -> {
            boolean sleeping = st.length > 0 && st[0].getClassName().equals("java.lang.Thread") && st[0].getMethodName().startsWith("sleep");
            if (Arrays.stream(WORKERS).anyMatch(t.getName()::startsWith) && (t.getState() == Thread.State.RUNNABLE || sleeping)) b.add(t.getName());
        });
        return b;
    }

    /** PNG of the current activity's window (PixelCopy, else View.draw), the windows above it drawn over. */
    public static void screenshot(File file) throws IOException {
        List<View> rs = roots();
        Activity a = current();
        View base = a != null ? a.getWindow().getDecorView() : rs.get(0);
        if (base.getWidth() == 0 || base.getHeight() == 0) return;
        Bitmap b = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        boolean[] copied = {false};
        try {
            PixelCopy.request(a.getWindow(), b, r -> copied[0] = r == PixelCopy.SUCCESS, new Handler(Looper.getMainLooper()));
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException ignored) { }   // then View.draw
        Canvas c = new Canvas(b);
        if (!copied[0]) base.draw(c);
        for (View r : rs) {
            if (r == base) continue;
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) r.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) c.drawColor((int) (lp.dimAmount * 255) << 24);
            int[] at = origin(r, base);
            c.save();
            c.translate(at[0], at[1]);
            r.draw(c);
            c.restore();
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Where a window above base shows on the screen: placed by its gravity when centred or at the bottom. */
    private static int[] origin(View r, View base) {
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) r.getLayoutParams();
        int[] xy = new int[2];
        r.getLocationOnScreen(xy);
        int h = lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK, v = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
        return new int[] {h == Gravity.CENTER_HORIZONTAL ? (base.getWidth() - r.getWidth()) / 2 : xy[0],
                v == Gravity.CENTER_VERTICAL ? (base.getHeight() - r.getHeight()) / 2 : v == Gravity.BOTTOM ? base.getHeight() - r.getHeight() : xy[1]};
    }

    // ---- placement: for the 360 by 740 dp walk and the start command's -Ddump

    /** Each shown View: class, #id, text, place and size in dp; ZERO (no size), OFF (off the screen, nothing scrolls it)
     *  and COVERED (a painting view drawn later lies over its middle) mark faults. */
    public static List<String> layout() {
        List<String> out = new ArrayList<>();
        for (View r : roots()) {
            List<View> order = new ArrayList<>();
            drawOrder(r, order);
            for (int i = 0; i < order.size(); i++) {
                View v = order.get(i);
                Rect b = bounds(v);
                String mark = v.getWidth() == 0 || v.getHeight() == 0 ? " ZERO"
                        : !Rect.intersects(b, bounds(r)) && !scrolls(v) ? " OFF" : "";
                for (int j = i + 1; j < order.size() && mark.isEmpty() && v.getWidth() > 0; j++) {
                    View u = order.get(j);
                    if (!isInside(u, v) && paints(u) && bounds(u).contains(b.centerX(), b.centerY()) && !isInside(v, u))
                        mark = " COVERED by " + name(u);
                }
                float dp = app().getResources().getDisplayMetrics().density;
                out.add(String.format("%s %s @%.0f,%.0f %.0fx%.0f%s", "  ".repeat(depth(v, r)), name(v),
                        b.left / dp, b.top / dp, v.getWidth() / dp, v.getHeight() / dp, mark));
            }
        }
        return out;
    }

    /** A finger's tap at the middle of the match, once it is checked to have a size, to lie on the screen (scrolled to,
     *  as a user would) and to be what a touch there reaches: no other clickable view over it. */
    public static void reach(String spec) {
        Object o = need(shown(), spec, false);
        if (o instanceof View) {
            View v = (View) o;
            if (v.getWidth() == 0 || v.getHeight() == 0) throw new AssertionError("'" + spec + "' is 0 px: " + name(v));
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            settle();
            Rect b = bounds(v), screen = bounds(v.getRootView());
            if (!screen.contains(b.centerX(), b.centerY())) throw new AssertionError("'" + spec + "' is off the screen at " + b + " of " + screen);
            View taker = taker(v.getRootView(), b.centerX(), b.centerY()), self = v;
            while (self != null && !self.isClickable() && self.getParent() instanceof View) self = (View) self.getParent();
            if (taker != null && taker != self && !isInside(taker, v))
                throw new AssertionError("a touch on '" + spec + "' reaches " + name(taker) + ", not " + name(v));
        } else {
            androidx.compose.ui.geometry.Rect r = ((SemanticsNode) o).getBoundsInWindow();
            View root = current().getWindow().getDecorView();
            if (r.getWidth() <= 0 || r.getHeight() <= 0) throw new AssertionError("'" + spec + "' is 0 px");
            float cx = (r.getLeft() + r.getRight()) / 2, cy = (r.getTop() + r.getBottom()) / 2;
            if (cx < 0 || cy < 0 || cx > root.getWidth() || cy > root.getHeight())
                throw new AssertionError("'" + spec + "' is off the screen at " + r);
        }
        tap(spec, 0.5f, 0.5f);
        waitMs(100);   // a list's tap clicks its row once the pressed state's 64 ms are over
    }

    private static void drawOrder(View v, List<View> out) {
        if (!v.isShown()) return;
        out.add(v);
        if (!(v instanceof ViewGroup)) return;
        List<View> kids = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) kids.add(((ViewGroup) v).getChildAt(i));
        kids.sort(Comparator.comparingDouble(View::getZ));
        for (View k : kids) drawOrder(k, out);
    }

    /** The topmost clickable view (or Compose host) under a point of the window, as touch dispatch finds it. */
    private static View taker(View v, int x, int y) {
        if (!v.isShown() || !bounds(v).contains(x, y)) return null;
        if (v instanceof ViewGroup) {
            List<View> kids = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) kids.add(((ViewGroup) v).getChildAt(i));
            kids.sort(Comparator.comparingDouble(View::getZ));
            for (int i = kids.size() - 1; i >= 0; i--) { View t = taker(kids.get(i), x, y); if (t != null) return t; }
        }
        return v.isClickable() || v instanceof ViewRootForTest ? v : null;
    }

    private static Rect bounds(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    private static boolean scrolls(View v) {
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent())
            if (((View) p).canScrollVertically(1) || ((View) p).canScrollVertically(-1) || ((View) p).canScrollHorizontally(1)
                    || ((View) p).canScrollHorizontally(-1) || p instanceof AdapterView || p.getClass().getName().contains("RecyclerView")) return true;
        return false;
    }

    private static boolean paints(View u) {
        return u.getBackground() != null && u.getBackground().getAlpha() > 0 || u instanceof ImageView && ((ImageView) u).getDrawable() != null
                || u instanceof TextView && ((TextView) u).length() > 0 || u instanceof ViewRootForTest;
    }

    private static boolean isInside(View v, View group) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) if (p == group) return true;
        return false;
    }

    private static int depth(View v, View root) {
        int d = 0;
        for (View p = v; p != root && p.getParent() instanceof View; p = (View) p.getParent()) d++;
        return d;
    }

    private static String name(View v) {
        String id = "";
        try { if (v.getId() != View.NO_ID) id = " #" + v.getResources().getResourceEntryName(v.getId()); }
        catch (Resources.NotFoundException ignored) { }
        String t = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        return v.getClass().getSimpleName() + id + (t.length() > 32 ? t.substring(0, 30) + "..\"" : t);
    }

    // ---- presets "key=value;key2=int:5": values are text, or typed by int:, long:, bool:, float:

    /** Into the default SharedPreferences; a key "file:key" goes into the prefs file "file". */
    public static void prefs(String spec) {
        for (String[] kv : pairs(spec)) {
            int c = kv[0].indexOf(':');
            String k = kv[0].substring(c + 1);
            SharedPreferences.Editor e = (c < 0 ? PreferenceManager.getDefaultSharedPreferences(app())
                    : app().getSharedPreferences(kv[0].substring(0, c), 0)).edit();
            Object v = typed(kv[1]);
            if (v instanceof Integer) e.putInt(k, (Integer) v); else if (v instanceof Long) e.putLong(k, (Long) v);
            else if (v instanceof Boolean) e.putBoolean(k, (Boolean) v); else if (v instanceof Float) e.putFloat(k, (Float) v);
            else e.putString(k, (String) v);
            e.commit();
        }
    }

    public static Bundle extras(String spec) {
        Bundle b = new Bundle();
        for (String[] kv : pairs(spec)) {
            String k = kv[0];
            Object v = typed(kv[1]);
            if (v instanceof Integer) b.putInt(k, (Integer) v); else if (v instanceof Long) b.putLong(k, (Long) v);
            else if (v instanceof Boolean) b.putBoolean(k, (Boolean) v); else if (v instanceof Float) b.putFloat(k, (Float) v);
            else b.putString(k, (String) v);
        }
        return b;
    }

    private static List<String[]> pairs(String spec) {
        List<String[]> l = new ArrayList<>();
        for (String p : spec.split(";")) if (p.indexOf('=') > 0) l.add(p.split("=", 2));
        return l;
    }

    private static Object typed(String v) {
        String t = v.substring(v.indexOf(':') + 1);
        switch (v.substring(0, Math.max(0, v.indexOf(':')))) {
            case "int": return Integer.valueOf(t);
            case "long": return Long.valueOf(t);
            case "bool": return Boolean.valueOf(t);
            case "float": return Float.valueOf(t);
            default: return v;
        }
    }
}
