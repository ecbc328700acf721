/*
 * Hosts the privacy-policy page: QMUI opens PrivatePolicyFragment first, inside the container
 * whose id getContextViewId returns.
 */
package com.dorrania.scan.v2.fragment.mine;

import com.dorrania.scan.R;
import com.dorrania.scan.v2.base.BaseFragmentActivity;
import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment;

@DefaultFirstFragment(PrivatePolicyFragment.class)
public class PrivacyAct  extends BaseFragmentActivity {

    @Override
    protected int getContextViewId() {
        return R.id.privacy;
    }
}
