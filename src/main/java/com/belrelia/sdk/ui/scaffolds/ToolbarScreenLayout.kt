/*
 * Lays out a standard screen as a vertical stack. It holds a Material top app bar, then an
 * optional banner, then optional extras, then a content column that takes all the height left. The
 * outer column always fills the screen and paints backgroundColor. The caller's modifier goes only
 * to the inner content column. The toolbar colour defaults to backgroundColor, and its text and
 * icon colour is derived from it.
 */
package com.belrelia.sdk.ui.scaffolds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.contentColorFor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.belrelia.sdk.ui.widgets.custom.AxsBanner
import com.belrelia.sdk.ui.widgets.custom.AxsBannerState

/**
 * A screen with a toolbar (title and, when [topButtonOnClick] is given, a back button), the
 * banner of [bannerState] and the [toolbarExtras] under it, and [content] in a column below; the
 * toolbar's [topButtonContent] (its actions) follow the title, and [elevate] gives it a shadow.
 */
@Composable
fun ToolbarScreenLayout(
    modifier: Modifier = Modifier,
    title: String = "",
    bannerState: AxsBannerState? = null,
    backgroundColor: Color = MaterialTheme.colors.surface,
    toolbarColor: Color = backgroundColor,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    topButtonOnClick: (() -> Unit)? = null,
    toolbarExtras: (@Composable () -> Unit)? = null,
    elevate: Boolean = false,
    topButtonContent: (@Composable androidx.compose.foundation.layout.RowScope.() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Deliberately ignores the modifier parameter, so padding passed by a caller never shifts the
    // toolbar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor),
    ) {
        // contentColorFor gives the theme's matching on-colour when toolbarColor is a theme
        // colour. With the default surface background, for example, it yields onSurface. For any
        // other colour it keeps the surrounding content colour.
        TopAppBar(
            title = { Text(text = title) },
            modifier = Modifier.fillMaxWidth(),
            navigationIcon = topButtonOnClick?.let { onClick ->
                {
                    // Only built when topButtonOnClick is non-null. Otherwise navigationIcon is
                    // null and the bar shows no navigation slot at all.
                    IconButton(onClick = onClick) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                }
            },
            backgroundColor = toolbarColor,
            contentColor = contentColorFor(toolbarColor),
            actions = { topButtonContent?.invoke(this) },
            elevation = if (elevate) 4.dp else 0.dp,
        )
        // The banner and the extras sit outside the weighted column, so they take their own height
        // first and the content shrinks to fit.
        if (bannerState != null) {
            AxsBanner(bannerState)
        }
        toolbarExtras?.invoke()
        // weight(1f) gives this column the rest of the height. then(modifier) appends the caller's
        // modifier after the size, so, for example, padding applies inside the filled area.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .then(modifier),
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment,
            content = content,
        )
    }
}
