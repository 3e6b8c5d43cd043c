/*
 * Shows the AXSProximity log in a scrolling list with a Clear button below it, built in code with
 * no layout resource. A timer started in onResume fetches the whole log every second on its own
 * thread. It then posts a replace-and-redraw to the UI thread, so the local list changes only
 * where the adapter reads it. onPause cancels the timer, so polling runs only while the activity
 * is in front.
 */
package com.belrelia.sdk.proximity.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.belrelia.sdk.proximity.AXSProximity
import java.util.Timer
import kotlin.concurrent.timer

/**
 * An activity that displays logs from the AXSProximity API. The logs help with debugging internal states.
 */
@SuppressLint("SetTextI18n")
class AXSProximityLogActivity : Activity() {

    /**
     * Filled with lines fetched by the timer thread, and read by the adapter, on the UI thread.
     */
    private val log = arrayListOf<String>()

    private val logAdapter = object : BaseAdapter() {
        override fun getCount() = log.size

        override fun getItem(position: Int): String = log[position]

        // Ids come from the line text's hash, so identical lines share an id.
        override fun getItemId(position: Int) = getItem(position).hashCode().toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Recycled rows are reused as they are; only new TextViews get styled, and because the
            // styling is the same for every row, reused views keep it.
            val v = convertView ?: TextView(parent.context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
                // Converts 8dp to pixels; for example, a density of 2.0 gives 16 px of padding on
                // each side.
                val doublePadding = (resources.displayMetrics.density * 8f).toInt()
                setPadding(doublePadding, doublePadding, doublePadding, doublePadding)
                setBackgroundColor(Color.WHITE)
                setTextColor(Color.BLACK)
            }

            (v as? TextView)?.text = getItem(position)

            return v
        }
    }

    private var refreshTimer: Timer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = "AXS Proximity Log"

        LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL

            addView(
                ListView(this@AXSProximityLogActivity).apply {
                    // With weight 1, the list takes the height the button leaves, while the button
                    // has weight 0 and wraps its content.
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1f
                    )
                    adapter = logAdapter
                }
            )

            addView(
                Button(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        0f
                    )
                    text = "Clear"
                    setOnClickListener {
                        // Clears both the stored log and the shown copy at once; the next timer
                        // tick fetches again, showing any lines appended since.
                        AXSProximity.clearLog()
                        log.clear()
                        logAdapter.notifyDataSetChanged()
                    }
                }
            )
        }.also { setContentView(it) }
    }

    override fun onPause() {
        super.onPause()
        // Stops the polling thread while the activity is hidden; onResume creates a fresh timer.
        refreshTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Fetches the whole log every second on a background thread, then replaces the shown
        // copy and redraws on the UI thread.
        refreshTimer = timer(period = 1000) {
            // Reads the log on the timer thread, keeping the fetch off the UI thread.
            val fresh = AXSProximity.getLog()
            runOnUiThread {
                log.clear()
                fresh?.let { log.addAll(it) }
                logAdapter.notifyDataSetChanged()
            }
        }
    }
}
