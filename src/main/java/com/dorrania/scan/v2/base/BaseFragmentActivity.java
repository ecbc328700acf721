/*
 * Empty shared parent for the app's QMUI fragment-hosting activities.
 */
package com.dorrania.scan.v2.base;

import com.qmuiteam.qmui.arch.QMUIFragmentActivity;

public abstract class BaseFragmentActivity extends QMUIFragmentActivity {
}
