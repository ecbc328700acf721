// Stand-in for QMUI's arch library (com.qmuiteam:arch, not served): an activity base class, as the app uses it.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {
}
