package com.belrelia.sdk.ui.template

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

/**
 * Base of the SDK's component views, which are hosted by a fragment or an activity: once the
 * host is set ([initFragment], [initActivity]), [onDestroy] runs when the host (a fragment's
 * view) is destroyed. The view is a [LifecycleOwner] with its host's lifecycle, so what it observes (and
 * its [scope]) lives as long as its host.
 */
abstract class AXSBaseComponentView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : FrameLayout(context, attrs, defStyleAttr), LifecycleOwner {

    private var host: LifecycleOwner? = null

    private var hostLifecycle: Lifecycle? = null

    override val lifecycle: Lifecycle
        get() = hostLifecycle ?: throw IllegalStateException("${javaClass.simpleName} has no host yet")

    protected val scope get() = lifecycleScope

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
        hostLifecycle = owner.lifecycle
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
