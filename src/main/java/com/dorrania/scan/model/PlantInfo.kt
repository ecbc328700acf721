/*
 * Holds one plant entry as mutable title, link, pic and date strings.
 */
package com.dorrania.scan.model

data class PlantInfo(
    var title: String,
    var link: String,
    var pic: String,
    var date: String
)
