/*
 * Builds a plant-care tips screen: a vertical list of tips from the app's assets, with feed ads
 * slotted in. After the view is inflated, the top bar gets a back button and title, and the
 * adapter starts with every tip wrapped as type 2. Two ad loads of three ads each follow, one at
 * once and one after an 800 ms timer. Each callback adds the ads it received as type 1 entries at
 * fixed positions. The timer subscription is kept in obs so it can be disposed with the view.
 */
package com.dorrania.scan

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.dorrania.scan.ad.AdSdk
import com.dorrania.scan.ad.model.FeedAdWrap
import com.dorrania.scan.ad.pos.AdFeed
import com.dorrania.scan.utils.AssetUtil
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qq.e.ads.nativ.NativeExpressADView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class PlantInfoFragment : Fragment() {

    /**
     * Set in onViewCreated; the ad callbacks reach it through safe calls, so they do nothing while
     * it is null.
     */
    var feedAdapter: FlowerFeedAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_plant_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The back button finishes the hosting activity, not only this fragment.
        view.findViewById<QMUITopBar>(R.id.top_bar).addLeftBackImageButton().apply {
            setImageResource(R.drawable.ic_black_nav_back)
            setOnClickListener {
                activity?.finish()
            }
        }

        view.findViewById<QMUITopBar>(R.id.top_bar).setTitle("养护技巧").setTextColor(Color.parseColor("#333333"))
        view.findViewById<RecyclerView>(R.id.plant_info_list).layoutManager = LinearLayoutManager(context)

        // Each entry from AssetUtil.getPlantMaintain becomes a type 2 wrap in a mutable list given
        // to the adapter.
        feedAdapter = FlowerFeedAdapter(AssetUtil.getPlantMaintain(activity).map {
            FeedAdWrap(2, it)
        }.toMutableList())
        view.findViewById<RecyclerView>(R.id.plant_info_list).adapter = feedAdapter

        AdSdk.getInstance().loadFeed(activity, 3, object : AdFeed.OnAdListInterface{
            override fun onTTAd(ads: List<TTNativeExpressAd>?) {
                // Each ad that arrived is added as a type 1 wrap at position 1, 4 or 8. With two
                // ads only 1 and 4 are used; with a null or empty list nothing is added.
                if(ads != null && ads.size > 0)
                    feedAdapter?.addData(1, FeedAdWrap(1, ads[0]))
                if(ads != null && ads.size > 1)
                    feedAdapter?.addData(4, FeedAdWrap(1, ads[1]))
                if(ads != null && ads.size > 2)
                    feedAdapter?.addData(8, FeedAdWrap(1, ads[2]))
            }

            override fun onQQAd(ads: List<NativeExpressADView>?) {

            }
        })
        // Load a second batch of feed ads shortly after the first one
        obs = Observable.timer(800, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe {
            AdSdk.getInstance().loadFeed(activity, 3, object : AdFeed.OnAdListInterface{
                override fun onTTAd(ads: List<TTNativeExpressAd>?) {
                    // The second batch uses positions 12, 15 and 18, with the same size checks as
                    // the first.
                    if(ads != null && ads.size > 0)
                        feedAdapter?.addData(12, FeedAdWrap(1, ads[0]))
                    if(ads != null && ads.size > 1)
                        feedAdapter?.addData(15, FeedAdWrap(1, ads[1]))
                    if(ads != null && ads.size > 2)
                        feedAdapter?.addData(18, FeedAdWrap(1, ads[2]))
                }

                override fun onQQAd(ads: List<NativeExpressADView>?) {

                }
            })
        }
    }

    /**
     * Holds the delayed second load so onDestroyView can cancel it if the 800 ms have not yet
     * passed.
     */
    var obs: Disposable? = null


    override fun onDestroyView() {
        super.onDestroyView()
        obs?.dispose()
    }
}
