/*
 * Tags one feed list entry, an ad or a tip, with its numeric type.
 */
package com.dorrania.scan.ad.model

data class FeedAdWrap(
        var type: Int, // 1：广告列表  2:养护技巧列表
        var data: Any
)
