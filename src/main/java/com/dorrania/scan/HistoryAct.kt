/*
 * Opens on HistoryFragment, named by the annotation, inside the view whose id getContextViewId
 * returns.
 */
package com.dorrania.scan

import com.dorrania.scan.v2.base.BaseFragmentActivity
import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment

/**
 * Hosts HistoryFragment, the history's categories.
 */
@DefaultFirstFragment(HistoryFragment::class)
class HistoryAct : BaseFragmentActivity() {
    override fun getContextViewId(): Int = R.id.history
}
