/*
 * Builds the plant encyclopedia tab. It inflates a fixed layout, then in onViewCreated fills a
 * native ad slot, links the banner, cover and function tiles to web pages or activities, loads the
 * cover image, and lists the first two plant-care articles. Views are reached through Kotlin
 * synthetic properties, so this setup has to run after the view exists, which is why it is in
 * onViewCreated.
 */
package com.dorrania.scan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.dorrania.scan.ad.AdSdk
import com.dorrania.scan.ad.model.FeedAdWrap
import com.dorrania.scan.utils.AssetUtil

import kotlinx.android.synthetic.main.fragment_baike_layout.*

class PlantBaiKeFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_baike_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ad call needs the host activity, so it only works while the fragment is attached.
        AdSdk.getInstance().showQQNative(activity as Activity, ad_container)
        banner.setOnClickListener {
            // context?.apply skips the click while the fragment is detached and supplies the
            // Context that WebPage.startUrl needs.
            context?.apply {
                WebPage.startUrl(
                    this,
                    "花草与春天",
                    "https://app.yinxiang.com/fx/f37385de-5743-485c-8198-02ca51e41bc4"
                )
            }
        }
        iv_mine.setOnClickListener {
            startActivity(Intent(activity, MineAct::class.java))
        }
        baike_func2.setOnClickListener {
            startActivity(Intent(activity, FlowerAct::class.java))
        }
        baike_func1.setOnClickListener {
            startActivity(Intent(activity, PlantAct::class.java))
        }
        cover1.setOnClickListener {
            context?.apply {
                WebPage.startUrl(
                    this,
                    "如何能快速学好花艺和掌握其技巧(图)",
                    "https://app.yinxiang.com/fx/cb04d0e8-cacd-4848-a5f7-6f7eb7728d1d"
                )
            }
        }
        Glide.with(this).load("https://app.yinxiang.com/FileSharing.action?hash=1/ae8c685fa811d330ea60ae5537a4c831-170509").into(cover1)
        // With nested scrolling off, the list moves with its scrolling parent instead of scrolling
        // on its own.
        plant_list.isNestedScrollingEnabled = false
        plant_list.layoutManager = LinearLayoutManager(activity)
        // Takes exactly the first two plant-care entries, so the asset list must hold at least
        // two. Each entry is wrapped in FeedAdWrap with 2 as its first argument, then shown with
        // the article card layout.
        plant_list.adapter = FlowerFeedAdapter(AssetUtil.getPlantMaintain(activity).subList(0, 2).map { FeedAdWrap(2, it) }.toMutableList(), R.layout.item_baike_article_card)

    }
}
