/*
 * Binds each saved history record in list to the package-level HistoryHolder, one item_history row
 * per record in list order. The row count is read from list.size, so changes to list show only
 * after the adapter is notified.
 */
package com.dorrania.scan

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dorrania.scan.model.db.ResultHistoryTableBean

class HistoryAdapter(var list: MutableList<ResultHistoryTableBean>) : RecyclerView.Adapter<HistoryHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false)
        return HistoryHolder(view)
    }

    override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
        holder.setData(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

}
