/*
 * Base for the app's QMUI fragments; sets the back-gesture starting offset to 100 dp, in pixels.
 */
package com.dorrania.scan.v2.base;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public abstract class BaseFragment extends QMUIFragment {

    @Override
    protected int backViewInitOffset() {
        return QMUIDisplayHelper.dp2px(getContext(), 100);
    }
}
