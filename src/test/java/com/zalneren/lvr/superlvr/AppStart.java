/*
 * Runs the app's Activities inside one Robolectric test, drives them from a script file line by
 * line and prints what each step leaves on screen. run starts the API, sign-in and tracker servers
 * and adds sensors. Then, for each line, it calls step, then settle, which pumps the main looper
 * and turns started Intents into Activities on its own back stack, then printScreen. The stack and
 * the parallel resumed list hold the open controllers, top last; launch pushes, and settle pops
 * finished ones and hands results down.
 */
package com.zalneren.lvr.superlvr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import com.zalneren.lvr.superlvr.vr.Scene;

import org.elreren.GVRSceneObject;
import org.elreren.LevrActivity;
import org.elreren.LevrViewManager;

import cm.ActivityPauseHandler;
import stubnative.ShadowVRChannelActivity;
import stubserver.TrackerCollector;

/**
 * The start: runs the app under Robolectric (the Android host) against the stand-in servers and
 * drives it with a command script, one command a line ('#' starts a comment):
 * <pre>
 *   start &lt;ActivityClass&gt; [key=value ...]   start a declared Activity with String extras
 *                                         (name.key=value: in the Bundle extra 'name')
 *                                         (Type.field=value: a model for the screen's own launch)
 *   call &lt;method&gt; [arg ...]                call a public method of the shown Activity
 *   sensor &lt;light|proximity|gyroscope&gt; &lt;v[,v...]&gt; [n]   a reading (n times) to that sensor's listeners
 *   tap &lt;idName&gt; [n]                       touch the n-th (default 1st) view with that id
 *   drag &lt;idName&gt; &lt;dx&gt; &lt;dy&gt;               drag a finger across that view
 *   type &lt;idName&gt; &lt;text&gt;                  set the text of an EditText
 *   back                                  press back (on the dialog, when one shows)
 *   wait &lt;ms&gt;                             let time pass
 *   dump                                  list the visible views: id, type, text; on a VR scene host also
 *                                         the scene's views, numbered: type, text, focused
 *   gaze &lt;n&gt;                              look at the scene's n-th view (as dump numbers them) and tap
 *                                         the headset's touchpad
 *   shot &lt;file.png&gt;                       save a screenshot
 * </pre>
 * The script is the file named by -Dapp.script. Without a first 'start' the
 * launcher Activity of the manifest is launched. Activities the app starts are launched as
 * Android would; finished ones are closed. Not named *Test, so surefire does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Controllers of the open Activities, bottom first; top() is the last one. Kept index-aligned
     * with resumed.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
    /**
     * resumed.get(i) tells whether stack.get(i) was left resumed, so launch and settle pause or
     * resume each Activity once and never twice.
     */
    private final List<Boolean> resumed = new ArrayList<Boolean>();
    /**
     * Number of toasts already reported, so printScreen prints a toast only when the count has
     * grown.
     */
    private int toastsSeen;
    /**
     * Receives tracker reports; the app finds it through the tracker.* system properties set in
     * startServers.
     */
    private TrackerCollector collector;

    @Test
    public void run() throws Exception {
        startServers();
        sensors();
        // Without -Dapp.script the script is empty, so only the launcher screen is opened and
        // printed.
        List<String> script = readScript(System.getProperty("app.script", ""));
        // The launcher opens only when the script does not begin with a start line; a script that
        // does begin with one opens its own first screen.
        if (script.isEmpty() || !script.get(0).startsWith("start ")) {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            System.out.println("> (launcher) " + launch.getComponent().getShortClassName());
            launch(launch);
            settle(300);
            printScreen();
        }
        for (String line : script) {
            // $API becomes the API server's base URL in every line, so scripts can pass it as an
            // extra without knowing the port.
            line = line.replace("$API", TestServers.api().baseUrl());
            System.out.println("> " + line);
            step(line);
            settle(300);
            printScreen();
        }
        // A final wait of up to 3 s, ending after 1 s with an idle looper, so late reports can
        // reach the collector before they are printed.
        settle(1000);
        System.out.println("Page analytics events: " + ActivityPauseHandler.getEvents());
        System.out.println("Tracker collector received " + collector.getFrames().size() + " report(s)");
        for (TrackerCollector.Frame frame : collector.getFrames()) {
            System.out.println("  " + frame);
        }
    }

    private void startServers() throws Exception {
        System.out.println("API server: " + TestServers.api().baseUrl());
        TestServers.registerMedia();
        System.out.println("Sign-in server: " + TestServers.sso().baseUrl());
        collector = new TrackerCollector(0, 0, new Properties());
        collector.start();
        // Set before the first Activity launches, so the app's tracker code finds the collector
        // when it reads them.
        System.setProperty("tracker.host", "127.0.0.1");
        System.setProperty("tracker.port", String.valueOf(collector.getPort()));
        System.setProperty("tracker.config.url", collector.getConfigUrl());
        System.out.println("Tracker collector: 127.0.0.1:" + collector.getPort());
    }

    private static List<String> readScript(String name) throws Exception {
        List<String> lines = new ArrayList<String>();
        if (name.isEmpty()) {
            return lines;
        }
        // Read as UTF-8 so typed text and extras may hold non-ASCII characters.
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(name), "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            // Blank lines and lines starting with '#' after trimming are dropped; a '#' later in a
            // line stays part of it.
            if (!line.isEmpty() && !line.startsWith("#")) {
                lines.add(line);
            }
        }
        reader.close();
        return lines;
    }

    private void step(String line) throws Exception {
        // Split on runs of whitespace; only type goes back to the raw line, so its text may keep
        // spaces.
        String[] words = line.split("\\s+");
        String command = words[0];
        if (command.equals("start")) {
            Intent intent = new Intent();
            intent.setClassName(RuntimeEnvironment.getApplication(), activityName(words[1]));
            Object model = null;
            // Each word after the class name must be key=value; a word without '=' makes indexOf
            // return -1 and substring throw.
            for (int i = 2; i < words.length; i++) {
                int eq = words[i].indexOf('=');
                String key = words[i].substring(0, eq);
                int dot = key.indexOf('.');
                // The key's form picks the target. 'Video.title=x' (a dot, capital first) sets a
                // model field. 'extras.title=x' (a dot, lower case) goes into the Bundle extra
                // 'extras'. 'title=x' becomes a plain String extra.
                if (dot > 0 && Character.isUpperCase(key.charAt(0))) {
                    // Type.field=value: a field of one app model (com.zalneren.lvr.superlvr.model.Type)
                    if (model == null) {
                        // One model per start line, made on the first Type.field word. Later Type
                        // words reuse it whatever type they name, since only the field name is
                        // looked up on the existing object.
                        model = Class.forName("com.zalneren.lvr.superlvr.model." + key.substring(0, dot)).newInstance();
                    }
                    // Field.set with a String value works only for String fields; any other field
                    // type throws IllegalArgumentException.
                    field(model.getClass(), key.substring(dot + 1)).set(model, words[i].substring(eq + 1));
                } else if (dot > 0) {
                    // Several name.key words with the same name fill one shared Bundle.
                    Bundle bundle = intent.getBundleExtra(key.substring(0, dot));
                    if (bundle == null) {
                        bundle = new Bundle();
                        intent.putExtra(key.substring(0, dot), bundle);
                    }
                    bundle.putString(key.substring(dot + 1), words[i].substring(eq + 1));
                } else {
                    intent.putExtra(key, words[i].substring(eq + 1));
                }
            }
            Method own = null;
            // Looks for a static launch(Context, X) declared on the target class; when several
            // match, the last one found is used.
            for (Method method : Class.forName(intent.getComponent().getClassName()).getDeclaredMethods()) {
                if (method.getName().equals("launch") && Modifier.isStatic(method.getModifiers())
                        && method.getParameterTypes().length == 2 && method.getParameterTypes()[0] == Context.class) {
                    own = method;
                }
            }
            if (own != null) {
                // the screen's own start: it builds the Intent, which settle() then opens
                System.out.println("  (through " + own.getDeclaringClass().getSimpleName() + ".launch)");
                // The model, null when no Type.field word was given, is the second argument. An
                // Activity started from the application context needs FLAG_ACTIVITY_NEW_TASK,
                // hence the wrapper.
                own.invoke(null, new ContextWrapper(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void startActivity(Intent intent) {
                        // started as a home screen starts an app, in a new task
                        super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }, model);
            } else {
                launch(intent);
            }
        } else if (command.equals("sensor")) {
            // The count defaults to 1: 'sensor light 40' sends the reading [40.0] once.
            sensor(words[1], words[2], words.length > 3 ? Integer.parseInt(words[3]) : 1);
        } else if (command.equals("call")) {
            call(top(), words[1], Arrays.copyOfRange(words, 2, words.length));
        } else if (command.equals("tap")) {
            // Counting starts at 1: 'tap item 2' touches the second visible view with id item.
            tap(find(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 1));
        } else if (command.equals("drag")) {
            drag(find(words[1], 1), Float.parseFloat(words[2]), Float.parseFloat(words[3]));
        } else if (command.equals("type")) {
            // The text is the rest of the raw line after the id, so 'type name Ann Lee' sets 'Ann
            // Lee' with its inner space.
            String text = line.substring(line.indexOf(words[1]) + words[1].length()).trim();
            ((EditText) find(words[1], 1)).setText(text);
        } else if (command.equals("back")) {
            // A showing dialog takes the back press. Otherwise the top Activity gets a down and an
            // up, since Activity's default back handling acts on the key-up that follows a tracked
            // key-down.
            Dialog dialog = showingDialog();
            if (dialog != null) {
                dialog.onBackPressed();
            } else {
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
        } else if (command.equals("wait")) {
            settle(Long.parseLong(words[1]));
        } else if (command.equals("dump")) {
            // Lists the showing dialog's views if there is one, otherwise the top Activity's.
            dump(screen(), 0);
            // On a LevrActivity the scene's views are listed too, numbered as gaze expects.
            if (top() instanceof LevrActivity) {
                List<GVRSceneObject> objects = Scene.objects();
                for (int i = 0; i < objects.size(); i++) {
                    System.out.println("  scene [" + i + "] " + Scene.describe(objects.get(i)));
                }
            }
        } else if (command.equals("gaze")) {
            // The index is the number dump printed for that scene view.
            Scene.aim(Scene.objects().get(Integer.parseInt(words[1])));
            // look as long as the views' focus animations take, then tap
            shadowOf(android.os.Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
            Scene.touch(top());
        } else if (command.equals("shot")) {
            shot(words[1]);
        } else {
            // Any other first word ends the run with this exception.
            throw new IllegalArgumentException("unknown command: " + line);
        }
    }

    /**
     * Parallel arrays: the name at index i selects the sensor type at index i of SENSOR_TYPES.
     */
    private static final String[] SENSOR_NAMES = {"light", "proximity", "gyroscope"};
    private static final int[] SENSOR_TYPES = {Sensor.TYPE_LIGHT, Sensor.TYPE_PROXIMITY, Sensor.TYPE_GYROSCOPE};

    /** The phone's light, proximity and gyroscope sensors, which the screens look for. */
    private static SensorManager sensors() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // All three are added only when no light sensor exists yet, so calling sensors() again, as
        // sensor() does, adds no duplicates.
        if (sensors.getDefaultSensor(Sensor.TYPE_LIGHT) == null) {
            for (int type : SENSOR_TYPES) {
                shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
            }
        }
        return sensors;
    }

    /** Hands a reading (values split by commas) to the listeners of the named sensor, the given times. */
    private static void sensor(String name, String values, int times) {
        // A name not in SENSOR_NAMES gives index -1 and an ArrayIndexOutOfBoundsException.
        Sensor sensor = sensors().getDefaultSensor(SENSOR_TYPES[Arrays.asList(SENSOR_NAMES).indexOf(name)]);
        // '1.5,0,-2' becomes the reading [1.5, 0.0, -2.0]; the same array goes out each time.
        String[] parts = values.split(",");
        float[] reading = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            reading[i] = Float.parseFloat(parts[i]);
        }
        for (int i = 0; i < times; i++) {
            shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, reading).build());
        }
    }

    /**
     * Searches the class, then each superclass, so inherited private fields are found too. The
     * match nearest the given class wins, and setAccessible lets private fields be set.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("no field " + name + " in " + type.getSimpleName());
    }

    /**
     * Calls a public method of the shown Activity by name, as the Unity and native hosts do, with
     * the string args converted to its parameter types ("null" for none), and prints what it returns.
     */
    private static void call(Activity activity, String name, String[] args) throws Exception {
        // getMethods lists public methods only, inherited ones included. The first with the right
        // name and argument count whose arguments all convert is invoked; a failed conversion
        // moves on to the next overload.
        for (Method method : activity.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(name) || types.length != args.length) {
                continue;
            }
            Object[] values = new Object[args.length];
            try {
                for (int i = 0; i < args.length; i++) {
                    values[i] = convert(types[i], args[i]);
                }
            } catch (IllegalArgumentException notThisOne) {
                continue;
            }
            // An exception thrown by the called method comes back as InvocationTargetException and
            // ends the run.
            Object result = method.invoke(activity, values);
            // Only non-void results are printed.
            if (method.getReturnType() != void.class) {
                System.out.println("  = " + brief(result));
            }
            return;
        }
        throw new IllegalArgumentException("no public " + name + " with " + args.length + " args on "
                + activity.getClass().getSimpleName());
    }

    /** A value as JSON, cut at 300 characters, with a list's size. */
    private static String brief(Object value) {
        // Serialised with Gson. A 500-character JSON shows as its first 300 characters plus '...',
        // and a List also gets its size, as in ' (12 items)'.
        String json = new Gson().toJson(value);
        return (json.length() > 300 ? json.substring(0, 300) + "..." : json)
                + (value instanceof List ? " (" + ((List<?>) value).size() + " items)" : "");
    }

    /**
     * A parse failure throws NumberFormatException, an IllegalArgumentException, so call tries the
     * next overload. 'null' fits only object types, a String parameter takes any other text, and
     * any other type is refused.
     */
    private static Object convert(Class<?> type, String arg) {
        if (type == int.class) {
            return Integer.parseInt(arg);
        } else if (type == long.class) {
            return Long.parseLong(arg);
        } else if (type == float.class) {
            return Float.parseFloat(arg);
        } else if (type == double.class) {
            return Double.parseDouble(arg);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(arg);
        } else if (arg.equals("null") && !type.isPrimitive()) {
            return null;
        } else if (type == String.class) {
            return arg;
        }
        throw new IllegalArgumentException(type.getSimpleName());
    }

    /** A declared Activity by its class name, simple or full. */
    private static String activityName(String name) throws Exception {
        // Matches the full name or a dot-led suffix, so 'Home' finds 'a.b.Home'; the first
        // manifest entry that matches wins.
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            if (info.name.equals(name) || info.name.endsWith("." + name)) {
                return info.name;
            }
        }
        throw new IllegalArgumentException("no Activity " + name + " in the manifest");
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        // Robolectric can only build an Activity from a named component, so an Intent without one
        // is just reported.
        if (intent.getComponent() == null) {
            // an implicit Intent (share sheet, system settings) goes outside the app
            System.out.println("  (outside the app: " + intent.getAction() + ")");
            return;
        }
        String name = intent.getComponent().getClassName();
        Class<? extends Activity> type;
        // A class named in the Intent but absent from the classpath is reported and skipped, and
        // the run goes on.
        try {
            type = (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println("  (not built yet: " + name + ")");
            return;
        }
        // The old top is paused and stopped only if still resumed, so no Activity is paused twice.
        // The new one is set up (created, started, resumed) and recorded as resumed.
        if (!stack.isEmpty() && resumed.get(stack.size() - 1)) {
            stack.get(stack.size() - 1).pause().stop();
            resumed.set(stack.size() - 1, false);
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
        resumed.add(true);
    }

    /**
     * Runs the main looper, with the clock, for at least the given time and until nothing more
     * comes (server answers arrive on it); then launches what was started and closes what finished.
     */
    @SuppressWarnings("unchecked")
    private void settle(long millis) throws Exception {
        // The deadline is max(millis, 3000) and the loop stops after millis without pending work.
        // So settle(300) ends after 300 quiet ms or at 3 s at most, and settle(5000) runs its full
        // 5 s.
        long end = System.currentTimeMillis() + Math.max(millis, 3000);
        long quietFrom = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            // Busy is sampled before idling, so any pending work restarts the quiet window. The
            // real sleep gives server threads time to post their answers.
            boolean busy = !shadowOf(android.os.Looper.getMainLooper()).isIdle();
            // idleFor also moves the looper's clock 10 ms ahead, so delayed posts come due as wall
            // time passes.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            if (busy) {
                quietFrom = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietFrom >= millis) {
                break;
            }
        }
        Intent started;
        // Intents started during the wait are launched in the order they were started, each on top
        // of the last.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            launch(started);
        }
        Intent service;
        // Each started service is created and given one start command (flags 0, start id 1); it is
        // not stopped or kept afterwards.
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            System.out.println("  (service " + service.getComponent().getShortClassName() + ")");
            Robolectric.buildService((Class<? extends Service>) Class.forName(service.getComponent().getClassName()), service)
                    .create().startCommand(0, 1);
        }
        // Walks from the top down so removing index i leaves lower indices valid. A finished
        // Activity is stopped if still resumed, destroyed, and its result handed to the one now
        // below it.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                ActivityController<? extends Activity> gone = stack.remove(i);
                if (resumed.remove(i)) {
                    gone.pause().stop();
                }
                gone.destroy();
                if (i > 0) {
                    giveResult(stack.get(i - 1).get(), gone.get());
                }
            }
        }
        // A top that an earlier launch paused is brought back through restart, start and resume.
        if (!stack.isEmpty() && !resumed.get(stack.size() - 1)) {
            stack.get(stack.size() - 1).restart().start().resume();
            resumed.set(stack.size() - 1, true);
        }
        // A last idle runs what those lifecycle calls posted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private Activity top() {
        if (stack.isEmpty()) {
            throw new IllegalStateException("no Activity is open");
        }
        return stack.get(stack.size() - 1).get();
    }

    private static Dialog showingDialog() {
        // Only the latest dialog is looked at; once it is dismissed this returns null even if an
        // earlier dialog still shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** What takes the input: the showing dialog, else the top Activity. */
    private View screen() {
        Dialog dialog = showingDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private View find(String idName, int nth) {
        // Resolves the id name through the app's resources. An unknown name gives 0 and the
        // exception below, as does asking for more matches than are visible.
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<View> found = new ArrayList<View>();
        // Matches are collected depth-first, so 'the n-th' follows the order of the view tree.
        collect(screen(), id, found);
        if (id == 0 || found.size() < nth) {
            throw new IllegalArgumentException("no visible view '" + idName + "'" + (nth > 1 ? " #" + nth : "")
                    + " on " + (showingDialog() != null ? "the dialog" : top().getClass().getSimpleName()));
        }
        return found.get(nth - 1);
    }

    private static void collect(View view, int id, List<View> found) {
        // An invisible or gone view hides its whole subtree, so none of its children are
        // collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** A finger down and up in the middle of the view: touch listeners and clicks both see it. */
    /** Hands a finished Activity's result to the one below it, when that one started it for a result. */
    private static void giveResult(Activity caller, Activity finished) {
        try {
            // The finished Activity's own Intent is what the caller's pending request for a result
            // is matched against.
            shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        } catch (RuntimeException notForResult) {
            // started without a request code: nothing to hand back
        }
    }

    /**
     * Touches the middle of the view, as a finger would: the touch goes to the nearest view that
     * takes it (the view, a clickable parent, or the list that holds the row).
     */
    private static void tap(View view) {
        // Starts at the view's centre in its own coordinates.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Climbs to the nearest clickable ancestor, turning the point into each parent's
        // coordinates: plus the child's left and top, minus the parent's scroll. A 100x40 label at
        // left 20, top 300 in an unscrolled clickable row gives (70, 320). The climb also stops at
        // a row of an AdapterView and at the root.
        while (!view.isClickable() && !(view.getParent() instanceof AdapterView) && view.getParent() instanceof View) {
            x += view.getLeft() - ((View) view.getParent()).getScrollX();
            y += view.getTop() - ((View) view.getParent()).getScrollY();
            view = (View) view.getParent();
        }
        // A non-clickable row of a list passes the touch to the list itself, so the list's item
        // click fires for that row.
        if (view.getParent() instanceof AdapterView && !view.isClickable()) {
            x += view.getLeft();
            y += view.getTop();
            view = (View) view.getParent();
        }
        long now = SystemClock.uptimeMillis();
        // Both events share one down time; the up comes 50 ms later, so it reads as a short press.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        // Events taken with obtain are handed back with recycle once dispatched.
        down.recycle();
        up.recycle();
    }

    /** A finger down in the middle of the view, moved by (dx, dy) in ten steps, then lifted. */
    private static void drag(View view, float dx, float dy) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Twelve events 20 ms apart: down at the centre (i = 0), moves at i/10 of the way for i =
        // 1..10, and the up at the end point (i = 11). With dx = 100 the moves land 10, 20 ... 100
        // px right of centre and the up at +100.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float step = Math.min(i, 10) / 10f;
            MotionEvent event = MotionEvent.obtain(now, now + 20 * i, action, x + dx * step, y + dy * step, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private void printScreen() {
        if (stack.isEmpty()) {
            System.out.println("  (no Activity open)");
        } else {
            StringBuilder texts = new StringBuilder();
            texts(top().getWindow().getDecorView(), texts);
            System.out.println("  " + top().getClass().getSimpleName() + ":" + texts);
        }
        Dialog dialog = showingDialog();
        if (dialog != null) {
            StringBuilder dialogTexts = new StringBuilder();
            texts(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("  dialog:" + dialogTexts);
        }
        if (!stack.isEmpty() && top() instanceof LevrActivity && LevrViewManager.getViewManager() != null) {
            System.out.println("  scene: " + LevrViewManager.getViewManager().getClass().getSimpleName());
        }
        // Each call from ShadowVRChannelActivity.take() is printed. One whose third element is a
        // List shows as its first two elements plus that list in brief form, such as 'name[3,
        // [...] (5 items)]'.
        for (Object[] call : ShadowVRChannelActivity.take()) {
            String text = ShadowVRChannelActivity.describe(call);
            if (call.length > 2 && call[2] instanceof List) {
                text = call[0] + "[" + call[1] + ", " + brief(call[2]) + "]";
            }
            System.out.println("  native received: " + text);
        }
        // Only the latest toast text is printed, so if two toasts appeared during one step, only
        // the last one shows.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; each other one is appended as ' [text]' in tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void dump(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        // Ids of 0 or below, such as View.NO_ID (-1), count as none. A positive id with no
        // resource entry, such as a generated one, shows as '#' plus its hex value.
        if (view.getId() > 0) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                id = "#" + Integer.toHexString(view.getId());
            }
        }
        String text = "";
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            text = " \"" + textView.getText() + "\"";
            // An empty TextView shows its hint instead when it has one; with neither it prints
            // empty quotes.
            if (textView.getText().length() == 0 && textView.getHint() != null) {
                text = " hint=\"" + textView.getHint() + "\"";
            }
        }
        // A view with neither id nor text is not printed, but its children still are, indented by
        // 2 + depth spaces.
        if (!id.isEmpty() || !text.isEmpty()) {
            char[] indent = new char[2 + depth];
            Arrays.fill(indent, ' ');
            System.out.println(new String(indent) + (id.isEmpty() ? "-" : id) + " " + view.getClass().getSimpleName() + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), depth + 1);
            }
        }
    }

    private void shot(String file) throws Exception {
        View decor = top().getWindow().getDecorView();
        // The bitmap takes the window's size: a full-screen window at the configured 360x640 dp,
        // xhdpi (2x), is 720x1280 px.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        Dialog dialog = showingDialog();
        if (dialog != null && dialog.getWindow().getDecorView().getWidth() > 0) {
            View dialogDecor = dialog.getWindow().getDecorView();
            Canvas canvas = new Canvas(bitmap);
            // A dialog that has been laid out is drawn centred over a dimmed copy (black at alpha
            // 100 of 255). A 600x400 dialog on 720x1280 lands at (60, 440).
            canvas.drawARGB(100, 0, 0, 0);
            canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
        }
        File out = new File(file).getAbsoluteFile();
        // Parent directories that do not exist yet are created; a bare file name resolves against
        // the working directory.
        out.getParentFile().mkdirs();
        OutputStream stream = new FileOutputStream(out);
        try {
            // PNG is lossless, so the quality value 100 has no effect; the stream is closed even
            // if compression throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } finally {
            stream.close();
        }
        System.out.println("  saved " + out + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
