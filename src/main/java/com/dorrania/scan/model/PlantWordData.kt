/*
 * Wraps a PlantInfo list in one data field, the same shape as PlantMaintainData.
 */
package com.dorrania.scan.model

data class PlantWordData(
    var data: List<PlantInfo>
)
