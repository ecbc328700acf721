/*
 * Holds one entry's icon, name and type as mutable values.
 */
package com.dorrania.scan.model

data class HistoryItem(var icon: Int, var name: String, var type: Int)
