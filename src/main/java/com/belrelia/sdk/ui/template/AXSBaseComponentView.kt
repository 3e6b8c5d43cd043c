package com.belrelia.sdk.ui.template

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Base of the SDK's component views, which are hosted by a fragment or an activity: once the
 * host is set ([initFragment], [initActivity]), [onDestroy] runs when the host (a fragment's
 * view) is destroyed.
 */
abstract class AXSBaseComponentView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var host: LifecycleOwner? = null

    private val hostObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            this@AXSBaseComponentView.onDestroy()
        }
    }

    protected fun initFragment(fragment: Fragment) {
        observeHost(fragment.viewLifecycleOwnerLiveData.value ?: fragment)
    }

    protected fun initActivity(activity: AppCompatActivity) {
        observeHost(activity)
    }

    private fun observeHost(owner: LifecycleOwner) {
        host?.lifecycle?.removeObserver(hostObserver)
        host = owner
        owner.lifecycle.addObserver(hostObserver)
    }

    open fun show() {
        visibility = View.VISIBLE
    }

    /**
     * The host is gone: release what the view holds of it.
     */
    open fun onDestroy() {
        host?.lifecycle?.removeObserver(hostObserver)
        host = null
    }
}
