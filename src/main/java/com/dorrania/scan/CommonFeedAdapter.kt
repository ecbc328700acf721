/*
 * Binds a mixed RecyclerView list of FeedAdWrap items, where each item's type field picks the row:
 * 1 shows a native express ad view and 2 shows a plant info card. CommonMultiTypeDelegate maps
 * those type codes to layouts. convert then casts item.data according to the holder's view type,
 * so an item's type and the class of its data must agree or the cast throws. Dismissing an ad
 * through its dislike dialog removes that item from the adapter's list, and tapping a plant card
 * opens its link in WebPage.
 */
package com.dorrania.scan

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorrania.scan.ad.model.FeedAdWrap
import com.dorrania.scan.model.PlantInfo

class CommonFeedAdapter(data: MutableList<FeedAdWrap>) : BaseDelegateMultiAdapter<FeedAdWrap, BaseViewHolder>(data) {

    init {
        // The delegate has to be installed here, before any binding, because view types and
        // layouts are resolved through it for every position.
        setMultiTypeDelegate(CommonMultiTypeDelegate())
    }

    /**
     * Returns the adapter's own data list. Callers that change it directly must notify the adapter
     * themselves.
     */
    fun getList():MutableList<FeedAdWrap>{
        return data
    }

    override fun convert(helper: BaseViewHolder, item: FeedAdWrap) {
        if (helper.itemViewType == 1) {
            //穿山甲原生广告
            val data = item.data as TTNativeExpressAd
            val view = helper.getView<FrameLayout>(R.id.feed_ad_container)
            // The callback captures this item, so choosing a dislike reason clears this row's
            // container and removes exactly this entry from the list.
            data.setDislikeCallback(context as Activity,object :TTAdDislike.DislikeInteractionCallback{
                override fun onShow() {

                }

                override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                    view.removeAllViews()
                    remove(item)
                }

                override fun onCancel() {

                }

            })
            // After recycling, the ad view may still sit in another row's container. A View cannot
            // have two parents, so it is detached first; otherwise addView would throw.
            if(data.getExpressAdView().parent!=null) {
                val parent = data.getExpressAdView().parent as ViewGroup
                parent.removeAllViews()
            }
            view.removeAllViews()
            view.addView(data.getExpressAdView())
            // render runs again on every bind, after the view has been attached to this row's
            // container.
            data.render()
        } else {
            val data = item.data as PlantInfo
            helper.itemView.setOnClickListener {
                WebPage.startUrl(context, data.title, data.link)
            }
            helper.getView<TextView>(R.id.date).text = data.date
            helper.getView<TextView>(R.id.title).text = data.title
            Glide.with(context).load(data.pic).into(helper.getView<ImageView>(R.id.cover))
        }
    }

    /**
     * Registers type code 1 to the ad layout and 2 to the plant layout. Any other type code has no
     * layout registered.
     */
    class CommonMultiTypeDelegate : BaseMultiTypeDelegate<FeedAdWrap>() {
        init {
            addItemType(1, R.layout.item_feed_ad)
            addItemType(2, R.layout.item_plant_info)
        }

        override fun getItemType(data: List<FeedAdWrap>, position: Int): Int {
            return getType(position, data[position])
        }

        private fun getType(pos: Int, news: FeedAdWrap): Int {
            return news.type
        }
    }
}
