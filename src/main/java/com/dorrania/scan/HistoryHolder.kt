/*
 * Fills one history row from a stored record: the image at its local file path, its time as
 * yyyy-MM-dd HH:mm:ss, and its title. Tapping the row parses the stored JSON into an OcrResponse
 * and opens Image2TxtResultAct with the type, path and parsed result. If anything in that try
 * throws, it opens the same screen with only the type and path.
 */
package com.dorrania.scan

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.dorrania.scan.model.OcrResponse
import com.dorrania.scan.model.db.ResultHistoryTableBean

import java.io.File
import java.text.SimpleDateFormat

class HistoryHolder(var mView: View) : RecyclerView.ViewHolder(mView) {
    fun setData(data: ResultHistoryTableBean) {
        Glide.with(mView).load(File(data.localPath)).into(mView.findViewById<ImageView>(R.id.iv_cover))
        // SimpleDateFormat.format accepts either a Date or a Number of epoch milliseconds, so
        // data.time may be either one.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        itemView.findViewById<TextView>(R.id.tv_date).text = format.format(data.time)
        itemView.findViewById<TextView>(R.id.tv_title).text = data.title
        mView.setOnClickListener {
            try {
                val gson = Gson()
                val fromJson = gson.fromJson(data.resultJson, OcrResponse::class.java)
                val intent = Intent(mView.context, Image2TxtResultAct::class.java)
                intent.putExtra("result_type", data.type)
                intent.putExtra("result_path", data.localPath)
                // This line compiles only against the Parcelable or Serializable overload of
                // putExtra, so OcrResponse must be one of those.
                intent.putExtra("result_data", fromJson)
                mView.context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                val intent = Intent(mView.context, Image2TxtResultAct::class.java)
                intent.putExtra("result_type", data.type)
                intent.putExtra("result_path", data.localPath)
                mView.context.startActivity(intent)
            }
        }
    }

}
