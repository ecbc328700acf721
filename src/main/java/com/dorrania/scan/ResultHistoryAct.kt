/*
 * Shows saved scan history rows filtered by a type read from the launching intent, with the top
 * bar title also taken from the intent. onCreate sets the layout and back button. It then queries
 * ResultHistoryDao for that type, hands the rows to HistoryAdapter, sets the title and shows an
 * interstitial ad.
 */
package com.dorrania.scan

import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrania.scan.ad.AdSdk
import com.dorrania.scan.model.db.ResultHistoryDao
import com.qmuiteam.qmui.arch.QMUIActivity
import com.qmuiteam.qmui.widget.QMUITopBar

class ResultHistoryAct : QMUIActivity() {

    companion object {
        /**
         * Intent extra keys: RESULT_TYPE carries the int type and RESULT_TITLE the top bar title.
         */
        val RESULT_TYPE = "HISTORY_RESULT_TYPE"
        val RESULT_TITLE = "HISTORY_RESULT_TITLE"
    }

    var type = 0
    var title = "历史记录"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_result_list_laout)
        findViewById<QMUITopBar>(R.id.top_bar).addLeftBackImageButton().apply {
            setImageDrawable(ContextCompat.getDrawable(this@ResultHistoryAct, R.drawable.ic_black_nav_back))
            setOnClickListener {
                finish()
            }
        }

        // Any exception here leaves the screen without its list, its title or the interstitial ad;
        // only its stack trace reports the failure.
        try {
            // A missing extra gives type 0.
            type = intent.getIntExtra(RESULT_TYPE, 0)
            // This local title, not the field, is what the top bar shows.
            var title = intent.getStringExtra(RESULT_TITLE)

            // The query returns its rows directly, so it runs on the main thread inside onCreate.
            var list = ResultHistoryDao(this).queryHistoryByType(type)
            findViewById<RecyclerView>(R.id.history_list).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.history_list).adapter = HistoryAdapter(list)
            findViewById<QMUITopBar>(R.id.top_bar).setTitle(title).setTextColor(Color.parseColor("#000000"))

            AdSdk.getInstance().showInterAd(this)
        }catch (ex: Exception){
            ex.printStackTrace()
        }
    }

}
