/*
 * Shows a scrolling list of flower-word entries read from app assets and mixes feed ads into it in
 * three rounds: one request as soon as the view exists, one after 800 ms and one after 1200 ms.
 * Every row goes through feedAdapter as a FeedAdWrap, tagged 2 for asset entries and 1 for ads.
 * Each round places its results at fixed indexes. Both delayed rounds keep a Disposable so
 * onDestroyView can cancel one that has not fired yet.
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
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qq.e.ads.nativ.NativeExpressADView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

class FlowerInfoFragment : Fragment() {

    /**
     * Created in onViewCreated before the first ad request starts, so the ad callbacks have an
     * adapter to add into.
     */
    var feedAdapter: FlowerFeedAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_plant_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Back closes the whole host activity instead of popping a fragment.
        val backButton: QMUIAlphaImageButton =
            requireView().findViewById<QMUITopBar>(R.id.top_bar).addLeftBackImageButton()
        backButton.setImageResource(R.drawable.ic_black_nav_back)
        backButton.setOnClickListener {
            activity?.finish()
        }
        requireView().findViewById<QMUITopBar>(R.id.top_bar)
            .setTitle("花语大全").setTextColor(Color.parseColor("#333333"))

        requireView().findViewById<RecyclerView>(R.id.plant_info_list).layoutManager = LinearLayoutManager(context)
        // Each asset flower word becomes a row tagged 2, and the result is turned into a
        // MutableList for the adapter.
        feedAdapter = FlowerFeedAdapter(AssetUtil.getFlowerWord(activity).map { FeedAdWrap(2, it) }.toMutableList())
        requireView().findViewById<RecyclerView>(R.id.plant_info_list).adapter = feedAdapter
        // This first round requests 3 ads. The null and size checks below place only the ads that
        // arrived, so a result of 2 ads fills indexes 1 and 4 and never touches 8.
        AdSdk.getInstance().loadFeed(activity, 3, object : AdFeed.OnAdListInterface {
            override fun onQQAd(list: MutableList<NativeExpressADView>?) {

            }

            override fun onTTAd(list: MutableList<TTNativeExpressAd>?) {
                if (list != null && list.size > 0) {
                    feedAdapter?.addData(1, FeedAdWrap(1, list[0]))
                }

                if (list != null && list.size > 1) {
                    feedAdapter?.addData(4, FeedAdWrap(1, list[1]))
                }

                if (list != null && list.size > 2) {
                    feedAdapter?.addData(8, FeedAdWrap(1, list[2]))
                }
            }
        })
        // The second round starts 800 ms later and uses indexes 12, 15 and 18, past the first
        // round's slots. Its Disposable is kept in firstAdObs so it can be cancelled.
        firstAdObs = Observable.timer(800, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe {
            AdSdk.getInstance().loadFeed(activity, 3, object : AdFeed.OnAdListInterface {
                override fun onQQAd(list: MutableList<NativeExpressADView>?) {

                }

                override fun onTTAd(list: MutableList<TTNativeExpressAd>?) {
                    if (list != null && list.size > 0) {
                        feedAdapter?.addData(12, FeedAdWrap(1, list[0]))
                    }

                    if (list != null && list.size > 1) {
                        feedAdapter?.addData(15, FeedAdWrap(1, list[1]))
                    }

                    if (list != null && list.size > 2) {
                        feedAdapter?.addData(18, FeedAdWrap(1, list[2]))
                    }
                }
            })
        }

        // The third round starts at 1200 ms. It requests 3 ads, but only the first two results are
        // placed, at 21 and 24, and any third is dropped.
        obs = Observable.timer(1200, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe {
            AdSdk.getInstance().loadFeed(activity, 3, object : AdFeed.OnAdListInterface {
                override fun onQQAd(list: MutableList<NativeExpressADView>?) {

                }

                override fun onTTAd(list: MutableList<TTNativeExpressAd>?) {
                    if (list != null && list.size > 0) {
                        feedAdapter?.addData(21, FeedAdWrap(1, list[0]))
                    }

                    if (list != null && list.size > 1) {
                        feedAdapter?.addData(24, FeedAdWrap(1, list[1]))
                    }
                }
            })
        }
    }

    /**
     * Holds the 1200 ms round so onDestroyView can cancel it.
     */
    var obs: Disposable? = null

    // Pending 800 ms ad load, kept apart so it can be cancelled too
    private var firstAdObs: Disposable? = null

    /**
     * Disposing both timers stops a round that has not fired from requesting ads for a view that
     * is gone. A round whose request is already out is not stopped here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        firstAdObs?.dispose()
        obs?.dispose()
    }
}
