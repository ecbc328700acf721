// The views of fragment_baike_layout as Kotlin Android Extensions named them (that plugin is gone
// in Kotlin 2): each property finds its view in the fragment's view.
package kotlinx.android.synthetic.main.fragment_baike_layout

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorrania.scan.R

/**
 * requireView() throws before the fragment has a view and after that view is destroyed. Use these
 * only in between. Each read searches again.
 */
val Fragment.ad_container: FrameLayout get() = requireView().findViewById(R.id.ad_container)
val Fragment.banner: View get() = requireView().findViewById(R.id.banner)
val Fragment.iv_mine: ImageView get() = requireView().findViewById(R.id.iv_mine)
val Fragment.baike_func1: View get() = requireView().findViewById(R.id.baike_func1)
val Fragment.baike_func2: View get() = requireView().findViewById(R.id.baike_func2)
val Fragment.cover1: ImageView get() = requireView().findViewById(R.id.cover1)
val Fragment.plant_list: RecyclerView get() = requireView().findViewById(R.id.plant_list)
