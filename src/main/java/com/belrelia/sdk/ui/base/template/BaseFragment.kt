package com.belrelia.sdk.ui.base.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType
import com.belrelia.sdk.ui.base.utils.LifecycleCoroutineScope
import com.belrelia.sdk.ui.base.utils.getNavController

/**
 * Base of the fragment screens. A screen describes itself in its [FragmentConfig] (layout, title,
 * menu, home icon, whether the toolbar and the bottom bar show) through [configureFragment]; the
 * host activity, a [BaseActivity], applies it whenever the screen resumes and when the screen
 * calls [invalidateFragmentConfig]. The view is inflated from [FragmentConfig.layout] and bound
 * with [bind].
 */
abstract class BaseFragment<Binding : ViewBinding> : Fragment() {

    /**
     * What a screen asks of its host. Resource ids of 0 mean none: no title, menu or home icon.
     */
    class FragmentConfig {
        @LayoutRes
        @set:JvmName("layout")
        var layout: Int = 0

        @StringRes
        @set:JvmName("title")
        var title: Int = 0

        /**
         * A title given as text; it wins over [title].
         */
        @set:JvmName("titleText")
        var titleText: String? = null

        @MenuRes
        @set:JvmName("menu")
        var menu: Int = 0

        @DrawableRes
        @set:JvmName("homeIcon")
        var homeIcon: Int = 0

        @set:JvmName("botBarVisible")
        var botBarVisible: Boolean = true

        @set:JvmName("toolbarVisible")
        var isToolbarVisible: Boolean = true

        /**
         * A view shown over the toolbar, e.g. a search field; null shows the plain toolbar.
         */
        @set:JvmName("toolbarOverlay")
        var toolbarOverlay: View? = null

        /**
         * The toolbar's elevation as a dimension resource; 0 keeps the host's default.
         */
        @DimenRes
        @set:JvmName("toolbarElevation")
        var toolbarElevation: Int = 0

        /**
         * The screen draws behind the status bar (and a translucent toolbar); [secure] keeps its
         * window out of screenshots, e.g. for a barcode.
         */
        var translucentStatusBar: Boolean = false
        var translucentToolbar: Boolean = false
        var secure: Boolean = false

        var layoutId: Int
            get() = layout
            set(value) { layout = value }

        var menuId: Int
            get() = menu
            set(value) { menu = value }

        var toolbarVisible: Boolean
            get() = isToolbarVisible
            @JvmName("toolbarVisibleAlias") set(value) { isToolbarVisible = value }

        fun setLayout(@LayoutRes layout: Int) { this.layout = layout }
        fun setTitle(@StringRes title: Int) { this.title = title }
        fun setTitleText(titleText: String?) { this.titleText = titleText }
        fun setMenu(@MenuRes menu: Int) { this.menu = menu }
        fun setHomeIcon(@DrawableRes homeIcon: Int) { this.homeIcon = homeIcon }
        fun setBotBarVisible(visible: Boolean) { botBarVisible = visible }
        fun setToolbarVisible(visible: Boolean) { isToolbarVisible = visible }
        fun setToolbarOverlay(overlay: View?) { toolbarOverlay = overlay }
        fun setToolbarElevation(@DimenRes elevation: Int) { toolbarElevation = elevation }
    }

    val fragmentConfig = FragmentConfig()

    private var _binding: Binding? = null

    /**
     * The binding of the current view; only between onViewCreated and onDestroyView.
     */
    val binding: Binding
        get() = _binding ?: throw IllegalStateException("${javaClass.simpleName} has no view")

    val rawNavController: NavController
        get() = NavHostFragment.findNavController(this)

    /**
     * Binds the view with the static bind(View) of the screen's binding class, the type argument.
     */
    @Suppress("UNCHECKED_CAST")
    open fun bind(view: View): Binding {
        var type = javaClass.genericSuperclass
        while (type !is ParameterizedType) type = (type as Class<*>).genericSuperclass
        return (type.actualTypeArguments[0] as Class<*>).getMethod("bind", View::class.java).invoke(null, view) as Binding
    }

    /**
     * The host activity while attached, null otherwise.
     */
    val lifecycleActivity: FragmentActivity?
        get() = activity

    val scope by LifecycleCoroutineScope()


    fun isPermissionsGranted(vararg permissions: String): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
    }

    fun isPermissionNeedExplanation(permission: String): Boolean = shouldShowRequestPermissionRationale(permission)

    /**
     * Asks for the permissions; the answer comes to [onRequestPermissionsResult] with [requestCode].
     */
    fun requestPermissions(requestCode: Int, vararg permissions: String) {
        @Suppress("DEPRECATION")
        requestPermissions(permissions, requestCode)
    }

    /**
     * The answer to [requestPermissions]: granted when every permission asked for was granted.
     */
    open fun onRequestPermissionsResult(requestCode: Int, granted: Boolean) {}

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        @Suppress("DEPRECATION")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
    }

    fun configureFragment(block: FragmentConfig.() -> Unit) {
        fragmentConfig.block()
    }

    /**
     * Has the host apply the config again, e.g. after the title changed. With [invalidateMenu]
     * the options menu is built again too.
     */
    fun invalidateFragmentConfig(invalidateMenu: Boolean = true) {
        if (!isResumed) return
        (activity as? BaseActivity)?.applyFragmentConfig(fragmentConfig, invalidateMenu)
    }

    /**
     * Back was pressed while this screen shows. True when the screen handled it; otherwise the
     * host navigates up.
     */
    open fun onBackPressed(): Boolean = false

    /**
     * The toolbar's home button was pressed. True when the screen handled it; otherwise the host
     * navigates up.
     */
    open fun onHomePressed(): Boolean = false

    // open, returning nothing, as the screens that override it (to hide the keyboard first) declare it
    open fun navigateUp() {
        getNavController().navigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        setHasOptionsMenu(fragmentConfig.menu != 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (fragmentConfig.layout != 0) inflater.inflate(fragmentConfig.layout, container, false)
        else View(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (fragmentConfig.layout != 0) _binding = bind(view)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        invalidateFragmentConfig()
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (fragmentConfig.menu != 0) inflater.inflate(fragmentConfig.menu, menu)
        @Suppress("DEPRECATION")
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
