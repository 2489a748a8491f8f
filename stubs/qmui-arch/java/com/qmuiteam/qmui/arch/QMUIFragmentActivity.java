// Stand-in for QMUI's arch module (com.qmuiteam:arch), which no registry here serves: an activity that hosts QMUIFragments
// and opens the first one from the intent or @DefaultFirstFragment, through the generated <Activity>_FragmentFinder.
package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment;
import com.qmuiteam.qmui.arch.first.FirstFragmentFinder;

/**
 * Unlike QMUI's own fragment activity, this one only adds the first fragment to a plain
 * FrameLayout that carries the container id; it offers no startFragment or back-stack handling of
 * its own, so any later fragment changes must go through the support FragmentManager directly.
 */
public abstract class QMUIFragmentActivity extends QMUIActivity {
    static final String EXTRA_FIRST_FRAGMENT = "qmui_intent_dst_fragment";
    static final String EXTRA_FIRST_FRAGMENT_ARGS = "qmui_intent_fragment_arg";

    /** Id of the container that holds the fragments. */
    protected abstract int getContextViewId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(getContextViewId());
        setContentView(root);
        if (savedInstanceState == null) {
            Class<? extends QMUIFragment> first = null;
            int id = getIntent().getIntExtra(EXTRA_FIRST_FRAGMENT, -1);
            FirstFragmentFinder finder = finderOf(getClass());
            if (id != -1 && finder != null) {
                first = finder.getFragmentClassById(id);
            }
            DefaultFirstFragment defaultFirst = getClass().getAnnotation(DefaultFirstFragment.class);
            if (first == null && defaultFirst != null) {
                first = defaultFirst.value();
            }
            if (first != null) {
                Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                        .instantiate(getClassLoader(), first.getName());
                fragment.setArguments(getIntent().getBundleExtra(EXTRA_FIRST_FRAGMENT_ARGS));
                getSupportFragmentManager().beginTransaction()
                        .add(getContextViewId(), fragment, first.getSimpleName())
                        .commit();
            }
        }
    }

    public static Intent intentOf(Context context, Class<? extends QMUIFragmentActivity> activity,
                                  Class<? extends QMUIFragment> firstFragment) {
        return intentOf(context, activity, firstFragment, null);
    }

    public static Intent intentOf(Context context, Class<? extends QMUIFragmentActivity> activity,
                                  Class<? extends QMUIFragment> firstFragment, @Nullable Bundle fragmentArgs) {
        FirstFragmentFinder finder = finderOf(activity);
        int id = finder == null ? -1 : finder.getIdByFragmentClass(firstFragment);
        if (id == -1) {
            throw new IllegalArgumentException(firstFragment.getName() + " is not a first fragment of " + activity.getName());
        }
        Intent intent = new Intent(context, activity);
        intent.putExtra(EXTRA_FIRST_FRAGMENT, id);
        if (fragmentArgs != null) {
            intent.putExtra(EXTRA_FIRST_FRAGMENT_ARGS, fragmentArgs);
        }
        return intent;
    }

    private static FirstFragmentFinder finderOf(Class<?> activity) {
        try {
            return (FirstFragmentFinder) Class.forName(activity.getName() + "_FragmentFinder")
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
