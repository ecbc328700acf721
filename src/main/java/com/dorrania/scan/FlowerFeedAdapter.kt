/*
 * Binds FeedAdWrap items into either a native express ad row (type 1) or a flower content card
 * (type 2). The card's layout is chosen by the caller through contentLayoutRes.
 * FlowerMultiTypeDelegate registers the two layouts, and convert casts item.data to the ad class
 * or PlantInfo according to the holder's type. Disliking an ad removes that item, and tapping a
 * card opens its link in WebPage. Only title and cover are bound, so any custom card layout must
 * contain R.id.title and R.id.cover views.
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

class FlowerFeedAdapter(
    data: MutableList<FeedAdWrap>,
    private val contentLayoutRes: Int = R.layout.item_flower_info_card
) : BaseDelegateMultiAdapter<FeedAdWrap, BaseViewHolder>(data) {

    init {
        // The layout resource is handed to the delegate at construction, so it stays fixed for
        // this adapter's lifetime.
        setMultiTypeDelegate(FlowerMultiTypeDelegate(contentLayoutRes))
    }

    override fun convert(helper: BaseViewHolder, item: FeedAdWrap) {
        if (helper.itemViewType == 1) {
            // 穿山甲原生广告
            val data = item.data as TTNativeExpressAd
            val view = helper.getView<FrameLayout>(R.id.feed_ad_container)
            // The callback captures this item, so picking a dislike reason empties this row's
            // container and removes exactly this entry.
            data.setDislikeCallback(context as Activity, object : TTAdDislike.DislikeInteractionCallback {
                override fun onShow() {}

                override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                    view.removeAllViews()
                    remove(item)
                }

                override fun onCancel() {}
            })
            // A recycled ad view can still be attached to another row. A View allows one parent
            // only, so it is detached before addView to avoid an exception.
            if (data.expressAdView.parent != null) {
                val parent = data.expressAdView.parent as ViewGroup
                parent.removeAllViews()
            }
            view.removeAllViews()
            view.addView(data.expressAdView)
            // render is called on every bind, after the view is in place.
            data.render()
        } else {
            val data = item.data as PlantInfo
            helper.itemView.setOnClickListener {
                WebPage.startUrl(context, data.title, data.link)
            }
            helper.getView<TextView>(R.id.title).text = data.title
            Glide.with(context).load(data.pic).into(helper.getView<ImageView>(R.id.cover))
        }
    }

    class FlowerMultiTypeDelegate(private val contentLayoutRes: Int) :
        BaseMultiTypeDelegate<FeedAdWrap>() {
        init {
            addItemType(1, R.layout.item_feed_ad)
            addItemType(2, contentLayoutRes)
        }

        /**
         * The type code is read straight from the item. Codes other than 1 or 2 have no layout
         * registered.
         */
        override fun getItemType(data: List<FeedAdWrap>, position: Int): Int {
            return data[position].type
        }
    }
}
