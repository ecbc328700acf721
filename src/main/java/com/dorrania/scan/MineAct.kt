/*
 * Opens on MineFragment, named by the annotation, inside the container view whose id
 * getContextViewId returns, R.id.mine.
 */
package com.dorrania.scan

import com.dorrania.scan.v2.base.BaseFragmentActivity
import com.dorrania.scan.v2.fragment.MineFragment
import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment

/**
 * Hosts MineFragment, the "mine" area.
 */
@DefaultFirstFragment(MineFragment::class)
class MineAct : BaseFragmentActivity() {
    override fun getContextViewId(): Int = R.id.mine
}
