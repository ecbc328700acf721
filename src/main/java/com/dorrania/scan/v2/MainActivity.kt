/*
 * Builds the start screen: one grid button per pair in TITLE_LIST, a history button and the
 * encyclopedia fragment. A category button stores its type in pickType and opens the system image
 * picker. onActivityResult then copies the picked image into the cache and starts
 * Image2TxtResultAct with that type and the copy's path.
 */
package com.dorrania.scan.v2

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.GridLayout
import androidx.appcompat.app.AppCompatActivity
import com.dorrania.scan.HistoryAct
import com.dorrania.scan.HistoryFragment
import com.dorrania.scan.Image2TxtResultAct
import com.dorrania.scan.PlantBaiKeFragment
import com.dorrania.scan.R
import java.io.File

/**
 * The start: one control per scan category, the history, and the plant encyclopedia below.
 */
class MainActivity : AppCompatActivity() {

    companion object {
        /**
         * Each scan category's title with the Image2TxtResultAct RESULT_TYPE it scans under.
         */
        val TITLE_LIST = HistoryFragment.HISTORY_LIST.map { it.name to it.type } +
                ("文字" to Image2TxtResultAct.RESULT_TYPE_NET_WORD)
        /**
         * Request code that onActivityResult checks before handling a pick.
         */
        private const val PICK_IMAGE = 1
    }

    /**
     * Kept only in memory: if the activity is re-created while the picker is open, this falls back
     * to RESULT_TYPE_GENERIC.
     */
    private var pickType = Image2TxtResultAct.RESULT_TYPE_GENERIC

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val categories = findViewById<GridLayout>(R.id.category_list)
        // The row spec is UNDEFINED and the column spec has weight 1 with width 0, so the buttons
        // flow across the grid's columns and share each row's width equally.
        TITLE_LIST.forEach { (title, type) ->
            categories.addView(Button(this).apply {
                text = title
                setOnClickListener { pickImage(type) }
            }, GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f)).apply { width = 0 })
        }
        findViewById<Button>(R.id.btn_history).setOnClickListener {
            startActivity(Intent(this, HistoryAct::class.java))
        }
        // Added only on first creation, because a restored state already holds the fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.baike_container, PlantBaiKeFragment()).commit()
        }
    }

    private fun pickImage(type: Int) {
        // The result arrives in a separate callback, so the type has to be stored until then.
        pickType = type
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE)
    }

    /**
     * The picked image is copied into the cache, so the result screen and the history keep a file
     * of their own.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancel, a different request code or a missing URI returns here without starting
        // anything.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || uri == null) return
        // The name carries the current millisecond count, so each pick gets its own file.
        val copy = File(cacheDir, "scan_${System.currentTimeMillis()}")
        // !! throws if the resolver gives no stream. Both streams are closed by use.
        contentResolver.openInputStream(uri)!!.use { input -> copy.outputStream().use { input.copyTo(it) } }
        startActivity(Intent(this, Image2TxtResultAct::class.java)
            .putExtra(Image2TxtResultAct.RESULT_TYPE, pickType)
            .putExtra(Image2TxtResultAct.RESULT_PATH, copy.absolutePath))
    }
}
