// Stand-in for QMUI's arch library (not served): an activity that hosts QMUIFragments in a
// container with the id getContextViewId(), opens the one named by @DefaultFirstFragment, and
// hands the back key to the fragment on top.
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment;

public abstract class QMUIFragmentActivity extends QMUIActivity {

    protected abstract int getContextViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(getContextViewId());
        setContentView(container);
        DefaultFirstFragment first = getClass().getAnnotation(DefaultFirstFragment.class);
        if (savedInstanceState == null && first != null) {
            Fragment fragment;
            try {
                fragment = first.value().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            String tag = fragment.getClass().getSimpleName();
            getSupportFragmentManager().beginTransaction()
                    .add(getContextViewId(), fragment, tag)
                    .addToBackStack(tag)
                    .commit();
        }
    }

    /** Pops the top fragment; the last one closes the activity. */
    public void popBackStack() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 1) {
            manager.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment top = getSupportFragmentManager().findFragmentById(getContextViewId());
        if (top instanceof QMUIFragment) {
            ((QMUIFragment) top).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
