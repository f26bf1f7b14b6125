package com.neusoft.gopayzmd;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import com.neusoft.gopayzmd.function.account.LoginActivity;
import com.neusoft.gopayzmd.home.HomeActivity;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Starts the backend replacement with fresh data around each test; opens screens as the app does. */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeTestBase {
    protected ActivityController<HomeActivity> controller;
    protected HomeActivity home;

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    protected HomeActivity launch() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        settle();
        return home;
    }

    /** Runs the main looper until no request has been in flight for a while. */
    protected static void settle() {
        for (int quiet = 0; quiet < 5; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            boolean busy = Thread.getAllStackTraces().keySet().stream()
                    .anyMatch(t -> t.getName().startsWith("Retrofit-") && !t.getName().equals("Retrofit-Idle"));
            quiet = busy ? 0 : quiet + 1;
        }
    }

    protected static LoginActivity login(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editTextAccount)).setText(account);
        ((EditText) login.findViewById(R.id.editTextPassword)).setText(password);
        login.findViewById(R.id.buttonLogin).performClick();
        settle();
        return login;
    }

    /** The next activity started, or null. */
    protected static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The simple class name of the next activity started, or null. */
    protected static String started() {
        Intent intent = next();
        return intent == null ? null : intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /** The view with this id in a shown popup window, or null. */
    protected static View popup(int id) {
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View root : roots) {
            if (root.isShown() && root.findViewById(id) != null) return root.findViewById(id);
        }
        return null;
    }

    /** The texts of the children of the view with this id, joined by "|". */
    protected String texts(int id) {
        ViewGroup group = home.findViewById(id);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.append(i > 0 ? "|" : "").append(((TextView) group.getChildAt(i)).getText());
        }
        return texts.toString();
    }
}
