/*
 * Hosts the about page: QMUI opens AboutUsFragment first, inside the container whose id
 * getContextViewId returns.
 */
package com.dorrania.scan.v2.fragment.mine;

import com.dorrania.scan.R;
import com.dorrania.scan.v2.base.BaseFragmentActivity;
import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment;

@DefaultFirstFragment(AboutUsFragment.class)
public class AboutAct extends BaseFragmentActivity {

    @Override
    protected int getContextViewId() {
        return R.id.about;
    }
}
