package com.zensatix.education.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host does: the manifest's launcher activity, in the application Robolectric made from the manifest;
 * and works its screens as a user does: finds, clicks and taps what they show.
 */
public final class Launcher {

    private Launcher() {
    }

    public static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, launch).setup().get();
    }

    /** Waits for the app to ask for an activity, then starts it as the system would. */
    public static Activity next() throws ClassNotFoundException {
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Like next(), and the activity is of this type. */
    public static <T extends Activity> T next(Class<T> type) throws ClassNotFoundException {
        Activity next = next();
        if (next.getClass() != type) {
            throw new AssertionError("expected " + type.getName() + " but " + next + " was started");
        }
        return type.cast(next);
    }

    /** The texts a user sees on the screen, in the order of the view tree. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof QMUIBasicTabSegment) {
            // tabs draw their own texts
            for (int i = 0; i < ((QMUIBasicTabSegment) view).getTabCount(); i++) {
                texts.add(((QMUIBasicTabSegment) view).getTab(i).getText().toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Lets the screen load until what it shows has stayed the same for a second. */
    public static List<String> settle(Activity activity) {
        List<String> last = visibleTexts(activity);
        long still = System.currentTimeMillis();
        long end = still + 20000;
        while (System.currentTimeMillis() - still < 1000 && System.currentTimeMillis() < end) {
            TestBackend.await(() -> true);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            List<String> now = visibleTexts(activity);
            if (!now.equals(last)) {
                last = now;
                still = System.currentTimeMillis();
            }
        }
        return last;
    }

    /** Taps the entry with this text on the loaded screen and starts the screen that it asks for, loaded. */
    public static Activity open(Activity from, String text) throws ClassNotFoundException {
        settle(from);
        click(from, text);
        Activity next = next();
        settle(next);
        return next;
    }

    /** Clicks the shown text as a user does: on the view or the clickable parent that takes the click, or on the list row. */
    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the shown text under root as a user does: on the view or the clickable parent that takes the click, or on the list row. */
    public static void click(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (!view.isClickable() && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        TestBackend.await(() -> true);
    }

    /** The first view under root that shows this text on the screen; where none is in sight yet (a dialog not laid out), the first shown one. */
    public static View findText(View root, String text) {
        View inSight = findText(root, text, true);
        return inSight != null ? inSight : findText(root, text, false);
    }

    private static View findText(View view, String text, boolean inSight) {
        if (!view.isShown() || inSight && !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text, inSight);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The views of this type under view, in the order of the view tree. */
    public static <T extends View> List<T> findAll(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The tab pages of the main screen, which MainFragment keeps in its own fragment manager. */
    public static List<Fragment> pages(Activity main) {
        return ((FragmentActivity) main).getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments();
    }

    /** Taps a tab of the screen's shown tab bar with a finger, as QMUI tabs take no clicks, and lets the screen settle. */
    public static void tapTab(Activity activity, int index) {
        for (QMUIBasicTabSegment tabs : findAll(activity.getWindow().getDecorView(), QMUIBasicTabSegment.class)) {
            if (tabs.isShown()) {
                tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(index));
                settle(activity);
                return;
            }
        }
        throw new AssertionError("no tabs shown");
    }

    /** A finger's tap in the middle of the view, a second after the last so that it is no double tap; a second passes after it. */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
