package com.belrelia.sdk.ui.base.utils.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * A row of page indicators for a ViewPager2: one view (inflated from a layout) per page; the
 * current page's view is selected.
 */
class RecyclerViewPagerIndicator
  @JvmOverloads
  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
  ) : LinearLayout(context, attrs, defStyleAttr) {
    private var pager: ViewPager2? = null
    private var pageCallback: ViewPager2.OnPageChangeCallback? = null
    private var observedAdapter: RecyclerView.Adapter<*>? = null
    private var adapterObserver: RecyclerView.AdapterDataObserver? = null
    private var itemLayout: Int = 0
    private var clickListener: ((View, Int) -> Unit)? = null
    private var viewBinder: (View, Int, Boolean) -> Unit = DEFAULT_BINDER

    /**
     * Shows one [layout] view per page of [pager]. A tap on an indicator calls [clickListener]
     * with its page; [viewBinder] shows whether a page's view is the current one (by default
     * the view is selected).
     */
    fun bind(
      pager: ViewPager2,
      @LayoutRes layout: Int,
      clickListener: ((View, Int) -> Unit)? = null,
      viewBinder: (View, Int, Boolean) -> Unit = DEFAULT_BINDER,
    ) {
      unbind()
      this.pager = pager
      this.itemLayout = layout
      this.clickListener = clickListener
      this.viewBinder = viewBinder
      pageCallback =
        object : ViewPager2.OnPageChangeCallback() {
          override fun onPageSelected(position: Int) = updateSelection()
        }.also { pager.registerOnPageChangeCallback(it) }
      observeAdapter(pager.adapter)
      removeAllViews()
      rebuild()
    }

    /**
     * Shows the indicators anew for the pager's current pages; with [force] their views are
     * inflated again too.
     */
    fun flush(force: Boolean = false) {
      if (force) removeAllViews()
      rebuild()
    }

    private fun unbind() {
      pageCallback?.let { pager?.unregisterOnPageChangeCallback(it) }
      adapterObserver?.let { observedAdapter?.unregisterAdapterDataObserver(it) }
      pageCallback = null
      adapterObserver = null
      observedAdapter = null
      pager = null
    }

    private fun observeAdapter(adapter: RecyclerView.Adapter<*>?) {
      adapter ?: return
      adapterObserver =
        object : RecyclerView.AdapterDataObserver() {
          override fun onChanged() = rebuild()
          override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = rebuild()
          override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = rebuild()
        }.also { adapter.registerAdapterDataObserver(it) }
      observedAdapter = adapter
    }

    private fun rebuild() {
      val count = pager?.adapter?.itemCount ?: 0
      if (childCount != count) {
        removeAllViews()
        val inflater = LayoutInflater.from(context)
        repeat(count) { index ->
          val view = inflater.inflate(itemLayout, this, false)
          clickListener?.let { listener -> view.setOnClickListener { listener(it, index) } }
          addView(view)
        }
      }
      updateSelection()
    }

    private fun updateSelection() {
      val current = pager?.currentItem ?: return
      for (index in 0 until childCount) {
        viewBinder(getChildAt(index), index, index == current)
      }
    }

    private companion object {
      val DEFAULT_BINDER: (View, Int, Boolean) -> Unit = { view, _, selected -> view.isSelected = selected }
    }
  }
