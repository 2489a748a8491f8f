package com.zensatix.education.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as its host does: the manifest's launcher activity, in the application Robolectric made from the manifest. */
public final class Launcher {

    private Launcher() {
    }

    public static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, launch).setup().get();
    }

    /** Starts the activity that the app asked for last, as the system would. */
    public static Activity next() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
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
}
