/*
 * Puts FlowerInfoFragment into the activity's whole content area when the screen is first created.
 */
package com.dorrania.scan

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows FlowerInfoFragment, the flower words.
 */
class FlowerAct : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With a restored state, the fragment manager has already brought the fragment back, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, FlowerInfoFragment()).commit()
        }
    }
}
