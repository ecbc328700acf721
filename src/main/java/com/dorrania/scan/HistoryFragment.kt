/*
 * Presents a fixed menu of history categories as a RecyclerView list, each row showing a category
 * icon. Tapping a row opens ResultHistoryAct with that category's type and name as extras. The
 * nested adapter reads the shared HISTORY_LIST directly for both row count and binding. Inside
 * this class the nested HistoryAdapter and HistoryHolder shadow the package-level classes of the
 * same names, so initView builds the nested pair. Both the system back press and the top bar's
 * back button pop the fragment back stack.
 */
package com.dorrania.scan

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dorrania.scan.model.HistoryItem
import com.dorrania.scan.v2.MainActivity
import com.qmuiteam.qmui.arch.QMUIFragment
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class HistoryFragment : QMUIFragment() {

    /**
     * HISTORY_LIST lives in the companion, so every instance shares one list, and rows appear on
     * screen in the order of this list.
     */
    companion object {
        /**
         * The third field is the type passed on to ResultHistoryAct, and RESULT_TYPE_GENERIC (1000)
         * for the smart entry is set apart from the 100 to 108 range the other categories use.
         */
        val HISTORY_LIST = mutableListOf(
            HistoryItem(R.drawable.img_his_smart, "智能", Image2TxtResultAct.RESULT_TYPE_GENERIC),
            HistoryItem(R.drawable.img_his_animal, "动物", Image2TxtResultAct.RESULT_TYPE_ANIMAL),
            HistoryItem(R.drawable.img_his_plant, "植物", Image2TxtResultAct.RESULT_TYPE_PLANT),
            HistoryItem(R.drawable.img_his_flower, "花卉", Image2TxtResultAct.RESULT_TYPE_FLOWER),
            HistoryItem(R.drawable.img_his_land, "城市建筑", Image2TxtResultAct.RESULT_TYPE_LAND),
            HistoryItem(R.drawable.img_his_fruit, "水果", Image2TxtResultAct.RESULT_TYPE_FRUIT),
            HistoryItem(R.drawable.img_his_logo, "品牌LOGO", Image2TxtResultAct.RESULT_TYPE_LOGO),
            HistoryItem(R.drawable.img_his_dish, "菜品", Image2TxtResultAct.RESULT_TYPE_DISH),
            HistoryItem(R.drawable.img_his_moneny, "货币", Image2TxtResultAct.RESULT_TYPE_MONEY),
            HistoryItem(R.drawable.img_his_good, "商品", Image2TxtResultAct.RESULT_TYPE_GOOD),
        )

    }

    override fun onBackPressed() {
        baseFragmentActivity.popBackStack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MainActivity.TITLE_LIST.forEach {
        }
    }


    /**
     * Both overrides inflate the same layout. The parameterless one is the variant the
     * QMUIFragment base declares, and it inflates with no parent, so the layout root's own layout
     * params are not applied.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragmnet_history_layout, container, false)

    override fun onCreateView(): View {
        return LayoutInflater.from(context).inflate(R.layout.fragmnet_history_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        // Does the same thing as onBackPressed.
        requireView().findViewById<QMUITopBarLayout>(R.id.top_bar).addLeftBackImageButton().setOnClickListener {
            baseFragmentActivity.popBackStack()
        }
    }

    /**
     * requireView() returns the same view that is passed in here, because this runs from
     * onViewCreated.
     */
    private fun initView(view: View) {
        requireView().findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(view.context)
        requireView().findViewById<RecyclerView>(R.id.rv_list).adapter = HistoryAdapter(HISTORY_LIST)


    }


    class HistoryAdapter(var list: MutableList<HistoryItem>) : RecyclerView.Adapter<HistoryHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_new_history, parent, false)
            return HistoryHolder(view)
        }

        override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
            holder.setData(HISTORY_LIST[position])
        }

        override fun getItemCount(): Int {
            return HISTORY_LIST.size
        }

    }

    class HistoryHolder(var view: View) : RecyclerView.ViewHolder(view) {
        fun setData(item: HistoryItem) {
            // The icon resource id is first resolved to a Drawable and then handed to Glide to
            // display.
            Glide.with(view).load(ContextCompat.getDrawable(view.context, item.icon)).into(view.findViewById<ImageView>(R.id.iv_cover))
            view.setOnClickListener {
                val context = it.context
                // The type and display name both come from the tapped HistoryItem, so the opened
                // screen gets the category that the row shows.
                val intent = Intent(it.context, ResultHistoryAct::class.java)
                intent.putExtra(ResultHistoryAct.RESULT_TYPE, item.type)
                intent.putExtra(ResultHistoryAct.RESULT_TITLE, item.name)
                ContextCompat.startActivity(context, intent, null)
            }
        }

    }



}
