// Stand-in for QMUI's arch library (not served): a fragment whose view comes from onCreateView()
// and which answers the back key of its QMUIFragmentActivity.
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class QMUIFragment extends Fragment {

    protected abstract View onCreateView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView();
    }

    /** Where a swipe back would start, from the screen's edge; this stand-in has no swipe back. */
    protected int backViewInitOffset() {
        return 0;
    }

    protected void onBackPressed() {
        getBaseFragmentActivity().popBackStack();
    }

    public QMUIFragmentActivity getBaseFragmentActivity() {
        return (QMUIFragmentActivity) getActivity();
    }
}
