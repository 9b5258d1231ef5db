package com.sellara.valmevo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import backend.CoreRoutes;
import com.sellara.valmevo.testing.Ui;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (its name keeps it out of surefire's default run). It starts the backend
 * stand-in and points the app at it, presets preferences, starts the launcher activity (or a named
 * one, or a deep link), follows the activities it starts, runs the steps, and after each writes
 * target/run/NN-step.png and prints "NN step -> Activity" (also into target/run/activities.txt).
 * <pre>
 * mvn -q test -Dtest=AppLauncher -Dsteps='click:Next;;type:Email=a@b.co;;click:#btnLogin;;back;;wait:3000'
 *     [-Dprofile='Ada;female;1990-12-10;08:30;London'] [-Dactivity=com.sellara.valmevo.pkg.SomeActivity] [-Ddata=scheme://host/path]
 *     [-Dextras='type=tarot;id=int:3'] [-Dprefs='is_login=bool:true;user_data:name=Ada']
 *     [-Dpermissions=RECORD_AUDIO,POST_NOTIFICATIONS] [-Dqualifiers=w360dp-h740dp-xhdpi] [-Ddump=1]
 * </pre>
 * Steps, separated by ";;": click:TEXT (text, content description or hint of a View or Compose
 * node; exact, else contained ignoring case), click:#idName (resource id, or Compose testTag),
 * type:TARGET=VALUE (TARGET: the field's hint, #idName, or a label shown before it; "{code}" in a step is
 * the last sign-in code the stand-in mailed), tap:X,Y (a finger at a point of the screen, in dp),
 * tap:TARGET or tap:TARGET@FX,FY (at the centre of a node, or at fractions of its bounds), enter (the
 * keyboard's action key on the focused field), back, wait:MILLIS (advances the clock),
 * swipe:up|down|left|right, fling:up|down|left|right (a fast swipe that turns a pager). -Dprofile:
 * a returning user "Name;gender;YYYY-MM-DD;HH:MM;Place", signed in on the stand-in with that profile
 * and the device preset as the app leaves it (Ui.Backend.returningUser). Prefs and extras: "key=value" separated by ";"; values are
 * text, or int:5, long:5, bool:true, float:1.5; a prefs key "file:key" writes into the prefs file
 * "file" instead of the default SharedPreferences. -Ddata sends ACTION_VIEW with that uri (to
 * -Dactivity if given, else to the activity whose intent filter takes it). -Dpermissions: the
 * runtime permissions the user has granted (android.permission.NAME). -Dqualifiers: another screen, e.g.
 * w360dp-h740dp-xhdpi. -Ddump=1: after each step also target/run/NN-step.txt, each shown view's place and size
 * in dp, marked ZERO, OFF or COVERED where it has no size, lies off the screen or is painted over (Ui.layout).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class AppLauncher {
    @Rule public final Ui.Backend backend = new Ui.Backend();
    private final File dir = new File("target/run");
    private final StringBuilder log = new StringBuilder();

    @Test
    public void run() throws IOException {
        if (!prop("qualifiers").isEmpty()) RuntimeEnvironment.setQualifiers(prop("qualifiers"));
        Context app = RuntimeEnvironment.getApplication();
        if (!prop("profile").isEmpty()) backend.returningUser(prop("profile"));
        Ui.prefs(prop("prefs"));
        for (String p : prop("permissions").split(","))
            if (!p.isBlank()) org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission." + p.trim());
        String activity = prop("activity"), data = prop("data");
        Intent i = activity.isEmpty() && data.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(data.isEmpty() ? Intent.ACTION_MAIN : Intent.ACTION_VIEW).setPackage(app.getPackageName());
        if (i == null) throw new AssertionError("the manifest names no launcher activity");
        if (!activity.isEmpty()) i.setClassName(app, activity);
        if (!data.isEmpty()) i.setData(Uri.parse(data));
        i.putExtras(Ui.extras(prop("extras")));
        dir.mkdirs();
        for (File f : dir.listFiles()) f.delete();
        if (Ui.start(i) == null) throw new AssertionError("no activity of the app takes " + i);
        shot(0, "start");
        int n = 0;
        for (String s : prop("steps").split(";;")) {
            if ((s = s.trim()).isEmpty()) continue;
            try {
                step(s = s.replace("{code}", String.valueOf(CoreRoutes.lastCodeMailed(backend.server))));
            } catch (RuntimeException | AssertionError e) {
                shot(++n, s + " FAILED");
                throw e;
            }
            shot(++n, s);
        }
    }

    private static void step(String s) {
        String verb = s.replaceAll(":.*", ""), arg = s.substring(Math.min(s.length(), verb.length() + 1));
        int eq = arg.indexOf('=');
        switch (verb) {
            case "click": Ui.click(arg); break;
            case "type": Ui.type(arg.substring(0, eq), arg.substring(eq + 1)); break;
            case "tap": {
                Matcher m = Pattern.compile("(?:(.+)@)?([\\d.]+),([\\d.]+)").matcher(arg);
                if (!m.matches()) Ui.tap(arg, 0.5f, 0.5f);
                else if (m.group(1) == null) Ui.tapAt(Float.parseFloat(m.group(2)), Float.parseFloat(m.group(3)));
                else Ui.tap(m.group(1), Float.parseFloat(m.group(2)), Float.parseFloat(m.group(3)));
                break;
            }
            case "enter": Ui.enter(); break;
            case "back": Ui.back(); break;
            case "wait": Ui.waitMs(Long.parseLong(arg)); break;
            case "swipe": Ui.swipe(arg); break;
            case "fling": Ui.fling(arg); break;
            default: throw new IllegalArgumentException("unknown step '" + s + "' (click: type: tap: enter back wait: swipe: fling:)");
        }
    }

    private void shot(int n, String step) throws IOException {
        Activity a = Ui.current();
        String file = String.format("%02d-%.40s", n, step.replaceAll("[^A-Za-z0-9._-]+", "_"));
        Ui.screenshot(new File(dir, file + ".png"));
        if (!prop("dump").isEmpty()) Files.write(new File(dir, file + ".txt").toPath(), Ui.layout());
        String line = String.format("%02d %s -> %s%s", n, step,
                a.getClass().getName().replace(a.getPackageName() + ".", ""), a.isFinishing() ? " (finished)" : "");
        System.out.println(line);
        Files.writeString(new File(dir, "activities.txt").toPath(), log.append(line).append('\n'));
    }

    private static String prop(String name) { return System.getProperty(name, "").trim(); }
}
