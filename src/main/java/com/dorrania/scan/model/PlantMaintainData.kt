/*
 * Wraps a mutable list of PlantInfo entries in one data field.
 */
package com.dorrania.scan.model

data class PlantMaintainData(
    var data: List<PlantInfo>
)
