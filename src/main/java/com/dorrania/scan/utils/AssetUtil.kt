/*
 * Parses each list with Gson from its JSON file in the assets into a wrapper class and returns
 * that wrapper's data list.
 */
package com.dorrania.scan.utils

import android.app.Activity
import com.dorrania.scan.model.PlantInfo
import com.dorrania.scan.model.PlantMaintainData
import com.dorrania.scan.model.PlantWordData
import com.google.gson.Gson

/**
 * Reads the encyclopedia lists shipped as JSON assets.
 */
object AssetUtil {

    fun getFlowerWord(activity: Activity?): List<PlantInfo> =
        read(activity, "flower_word.json", PlantWordData::class.java).data

    fun getPlantMaintain(activity: Activity?): List<PlantInfo> =
        read(activity, "plant_maintain.json", PlantMaintainData::class.java).data

    /**
     * The activity must not be null, or !! throws. The reader is closed by use even when parsing
     * fails.
     */
    private fun <T> read(activity: Activity?, name: String, type: Class<T>): T =
        activity!!.assets.open(name).reader().use { Gson().fromJson(it, type) }
}
