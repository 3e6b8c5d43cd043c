/*
 * Base activity that hosts a navigation graph inside a layout chosen by the subclass. onCreate
 * applies the saved special theme and then inflates and sets the content view. It binds that view
 * twice, once as the subclass binding and once as the shared integration content binding. It then
 * sets the graph with getNavArgs and installs the toolbar. Subclass views are read through these
 * bindings, so they are only valid after onCreate.
 */
package com.belrelia.sdk.ui.integration

import android.os.Bundle
import android.view.View
import androidx.annotation.NavigationRes
import androidx.navigation.NavController
import androidx.viewbinding.ViewBinding
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.template.BaseActivity
import com.belrelia.sdk.ui.base.utils.ext.applyTheme
import com.belrelia.sdk.ui.base.utils.ext.getThemePixelSize
import com.belrelia.sdk.ui.base.utils.ext.inflate
import com.belrelia.sdk.ui.data.repositories.UiPreferencesRepository
import com.belrelia.sdk.ui.databinding.AxsIntegrationContentBinding
import org.koin.android.ext.android.inject

abstract class AXSBaseIntegrationActivity<Binding : ViewBinding>(@NavigationRes val navGraphId: Int) :
        BaseActivity() {

    /**
     * By default the launching intent's extras become the arguments of the graph's start
     * destination.
     */
    open fun getNavArgs(): Bundle? = intent.extras
    abstract fun getContentViewRes(): Int
    abstract fun bind(view: View): Binding
    abstract fun findNavController(): NavController

    private val uiPreferencesRepository: UiPreferencesRepository by inject()

    /**
     * Stays unset until onCreate runs, and reading it earlier throws.
     */
    lateinit var rootBinding: Binding
    lateinit var contentBinding: AxsIntegrationContentBinding

    override val bottomBar: View?
        get() = null
    override val bottomBarSize: Int
        get() = 0
    override val toolbarSize: Int
        get() = getThemePixelSize(R.attr.actionBarSize)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyTheme(uiPreferencesRepository.getCurrentSpecialTheme().id)

        val view = inflate(getContentViewRes())
        setContentView(view)
        rootBinding = bind(view)
        // Binds the integration content views found inside the same root, which toolbar getters
        // rely on.
        contentBinding = AxsIntegrationContentBinding.bind(rootBinding.root)

        // Runs after setContentView, because the nav host must already be in the layout.
        findNavController().setGraph(navGraphId, getNavArgs())
        setSupportActionBar(toolbar)
    }

}
