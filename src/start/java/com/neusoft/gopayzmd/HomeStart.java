/*
 * Runs the app's launcher activity under Robolectric against a local backend and reports what the
 * screen shows. start opens the launcher and settles. It then replays the steps property, printing
 * after each step, and finally show prints the visible text and writes a PNG. open and settle keep
 * two deques, one of activity controllers and one of the requests that opened them, pushed and
 * popped together so a finishing activity's result reaches the one below. settle counts the screen
 * as stable after ten quiet rounds in which no Retrofit worker was active and no activity was
 * opened or closed.
 */
package com.neusoft.gopayzmd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: Robolectric is the host. Starts the backend replacement, opens the launcher activity
 * as Android would, lets the replies arrive, then prints what the screen shows and writes
 * target/home.png. -Dsteps="a|b|..." first does what a user would, one step at a time: "back",
 * "hint=text" types into the field with that hint, anything else taps the view showing that text.
 * Activities that the app starts are opened on top, and a finished one hands its result back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeStart {
    /**
     * The head of this deque is the visible activity, and it always holds the same number of
     * entries as requests.
     */
    private final Deque<ActivityController<?>> stack = new ArrayDeque<>();
    private final Deque<ShadowActivity.IntentForResult> requests = new ArrayDeque<>();
    /**
     * The toast count already reported, so toast() only reports newer toasts.
     */
    private int toasts;

    @Test
    public void start() throws Exception {
        BackendServer.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Request code -1 means no result is ever handed back for the launcher.
            open(new ShadowActivity.IntentForResult(launcher, -1, null));
            settle();
            String steps = System.getProperty("steps", "");
            // An empty property gives no steps. The bar is escaped because split takes a regex, so
            // "Phone=123|OK|back" gives three steps.
            for (String step : steps.isEmpty() ? new String[0] : steps.split("\\|")) {
                act(step);
                settle();
                System.out.println("> " + step + "  => " + top().getClass().getSimpleName() + " " + top().getTitle() + toast());
            }
            show();
        } finally {
            BackendServer.stop();
        }
    }

    /** The latest toast, if one was shown since the last call. */
    private String toast() {
        // An unchanged count means no new toast since the last call, so an empty string is
        // returned.
        if (ShadowToast.shownToastCount() == toasts) return "";
        toasts = ShadowToast.shownToastCount();
        return "  toast: " + ShadowToast.getTextOfLatestToast();
    }

    private Activity top() {
        return (Activity) stack.peek().get();
    }

    private void open(ShadowActivity.IntentForResult request) throws Exception {
        // An intent with no component is only printed, and the stack is left as it was.
        if (request.intent.getComponent() == null) {
            System.out.println("(opens outside the app: " + request.intent + ")");
            return;
        }
        Class<? extends Activity> cls = Class.forName(request.intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The current top is paused and stopped before the new one is pushed, as happens when
        // another activity covers it.
        if (!stack.isEmpty()) stack.peek().pause().stop();
        stack.push(Robolectric.buildActivity(cls, request.intent).setup());
        requests.push(request);
    }

    private void settle() throws Exception {
        // Each round advances the main looper 50 ms and sleeps 20 ms of real time so network
        // threads can progress. Any busy round, opening or closing resets the quiet count to zero.
        for (int quiet = 0; quiet < 10; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            draw(); // a frame, as the screen would: it moves scrolling pages on
            quiet = busy() ? 0 : quiet + 1;
            ShadowActivity.IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
            if (next != null) {
                open(next);
                quiet = 0;
            } else if (top().isFinishing() && stack.size() > 1) {
                ShadowActivity finished = shadowOf(top());
                stack.pop().pause().stop().destroy();
                ShadowActivity.IntentForResult request = requests.pop();
                // Only requests with a code of 0 or more get a result, so the launcher's -1 never
                // receives one.
                if (request.requestCode >= 0)
                    shadowOf(top()).receiveResult(request.intent, finished.getResultCode(), finished.getResultIntent());
                // Restart followed by resume brings the revealed activity back to the foreground.
                stack.peek().restart().resume();
                quiet = 0;
            }
        }
    }

    /** Draws the top activity's window with the popups and dialogs above it. */
    private Bitmap draw() {
        View decor = top().getWindow().getDecorView();
        // The bitmap is sized from the decor view: w360dp-h640dp at xhdpi (2x) gives 720×1280.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<View> windows = windows();
        // Windows are drawn from the bottom up, so popups are painted over the activity window.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View root = windows.get(i);
            canvas.save();
            // Other windows are centred both ways, while the decor view stays at the origin. For
            // example, a 600-pixel-wide dialog on a 720-pixel decor is shifted 60 pixels to the
            // right.
            canvas.translate((decor.getWidth() - root.getWidth()) / 2f, root == decor ? 0 : (decor.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    private static boolean busy() {
        // Any thread whose name starts with "Retrofit-", except "Retrofit-Idle", counts as a
        // request in progress.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Retrofit-") && !thread.getName().equals("Retrofit-Idle")) return true;
        }
        return false;
    }

    /** The top activity's window and the popups and dialogs above it, topmost first. */
    private List<View> windows() {
        // This reflected list holds the root view of every window in the order added. Taking the
        // sublist from the top activity's decor keeps that window and those added after it.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        List<View> shown = new ArrayList<>();
        for (View root : roots.subList(roots.indexOf(top().getWindow().getDecorView()), roots.size())) {
            // Inserting at index 0 reverses the order, so the topmost window comes first.
            if (root.isShown()) shown.add(0, root);
        }
        return shown;
    }

    private void act(String step) {
        // The finish this may trigger is handled by the next settle.
        if (step.equals("back")) {
            top().onBackPressed();
            return;
        }
        // The topmost window is searched first, so a dialog's matching text wins over the page
        // beneath it.
        for (View root : windows()) {
            View view = find(root, step);
            if (view == null) continue;
            if (view instanceof EditText) {
                ((EditText) view).setText(step.substring(step.indexOf('=') + 1));
                return;
            }
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            view.performClick();
            return;
        }
        // A step that matches nothing on screen stops the whole run.
        throw new IllegalArgumentException("nothing on the screen shows " + step);
    }

    /** Shown and not scrolled or paged out of sight. */
    private static boolean onScreen(View view) {
        // getGlobalVisibleRect returns false when the view is completely clipped, for example
        // scrolled away.
        return view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect());
    }

    private static View find(View view, String step) {
        if (!onScreen(view)) return null;
        // An edit text matches when the step starts with its hint followed by "=".
        if (view instanceof EditText && step.startsWith(((EditText) view).getHint() + "=")) return view;
        // Edit texts are excluded here, so typed text never becomes a tap target.
        if (view instanceof TextView && !(view instanceof EditText) && step.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), step);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void show() throws Exception {
        System.out.println("== " + top().getClass().getSimpleName());
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            // A separator is printed before every window except the bottom activity window.
            if (i < windows.size() - 1) System.out.println("-- popup or dialog:");
            print(windows.get(i));
        }
        String toast = toast();
        if (!toast.isEmpty()) System.out.println("--" + toast);
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            draw().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(picture: target/home.png)");
    }

    private static void print(View view) {
        if (!onScreen(view)) return;
        // An EditText is also a TextView, so one holding text prints that text, and only an empty
        // one reaches the hint branch.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof EditText) {
            System.out.println("[" + ((EditText) view).getHint() + "]");
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            System.out.println("[" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
