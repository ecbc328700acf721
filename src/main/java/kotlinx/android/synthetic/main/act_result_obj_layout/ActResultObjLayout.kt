// The views of act_result_obj_layout as Kotlin Android Extensions named them (that plugin is gone
// in Kotlin 2): each property finds its view in the activity.
package kotlinx.android.synthetic.main.act_result_obj_layout

import android.app.Activity
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.dorrania.scan.R
import com.qmuiteam.qmui.widget.QMUITopBar

/**
 * Nothing is cached: each read searches again. The content view must be set first, and a missing
 * id fails instead of giving null.
 */
val Activity.top_bar: QMUITopBar get() = findViewById(R.id.top_bar)
val Activity.btn_copy: TextView get() = findViewById(R.id.btn_copy)
val Activity.tv_keyword: TextView get() = findViewById(R.id.tv_keyword)
val Activity.iv_result: ImageView get() = findViewById(R.id.iv_result)
val Activity.web_view: WebView get() = findViewById(R.id.web_view)
