/*
 * Draws a top bar for a multi-step flow: a close or back button followed by a row of numbered step
 * markers joined by short lines. The caller passes the step titles and the index of the current
 * step. Each title becomes a round marker, and the line after the current step gets more width so
 * that step stands out. Colors come from the customized theme, with fallbacks. StepMarker animates
 * its fill, outline and text colors, and swaps its number for the full label once its own progress
 * animation settles on the current step.
 */
package com.belrelia.sdk.tickets.ui.shared.flows

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.belrelia.sdk.tickets.R
import com.belrelia.sdk.ui.providers.LocalCustomizedTheme
import com.belrelia.sdk.ui.theme.AxsColors
import com.belrelia.sdk.ui.theme.AxsTheme

import kotlin.math.abs

/**
 * Tapping the leading button calls close, and modal picks a close icon over a back arrow.
 * activeModeIndex is expected to lie within the indices of titles. An index that is too large
 * leaves every step filled, a negative one leaves every step outlined, and in both cases no line
 * is widened.
 */
@Composable
fun AxsTicketsFlowToolbar(
    activeModeIndex: Int,
    titles: List<String>,
    modal: Boolean,
    close: () -> Unit = {}
) {
    val themer = LocalCustomizedTheme.current

    // The background is applied before the paddings, so the toolbar color also fills the padding
    // and the status bar inset.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(themer.color({ toolbarColor }, { surface }))
            .padding(start = 4.dp, end = 16.dp, top = 8.dp, bottom = 8.dp)
            .statusBarsPadding(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(close) {
            Icon(
                if (modal) {
                    Icons.Default.Close
                } else {
                    Icons.AutoMirrored.Filled.ArrowBack
                }, "",
                tint = themer.color({ toolbarIconColor }) ?: LocalContentColor.current
            )
        }

        Row(
            modifier = Modifier
                .weight(1f)
                .animateContentSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // For three titles with activeModeIndex 1, the row is marker "1", a line with weight
            // 1, the marker with the label for step 2, a line with weight 4, then marker "3".
            titles.forEachIndexed { index, title ->
                val label = getLabelForMode(title, index)
                val isActive = index == activeModeIndex

                StepMarker(
                    index = index,
                    activeModeIndex = activeModeIndex,
                    activeLabel = label,
                    activeBackground = themer.color({ toolbarTextColor }, { secondary }),
                    activeText = themer.color({ toolbarColor }, { onSecondary }),
                    inactiveText = themer.color({ toolbarTextColor }, { onSurface })
                )

                // The weight animates between 1 and 4, so the widened line slides over to the new
                // step when activeModeIndex changes.
                val weight by animateFloatAsState(
                    if (!isActive) {
                        1f
                    } else {
                        4f
                    }
                )

                // Every step except the last is followed by a line. When the last step is active,
                // a spacer with weight 4 takes the width that a widened line would have had.
                if (index != titles.lastIndex) {
                    ConnectionLine(
                        modifier = Modifier
                            .padding(horizontal = 8.dp)
                            .weight(weight),
                        color = themer.color({ toolbarTextColor }) ?: Color.Unspecified
                    )
                } else if (isActive) {
                    Spacer(
                        modifier = Modifier
                            .weight(4f)
                    )
                }
            }
        }
    }
}

@Composable
private fun ConnectionLine(modifier: Modifier = Modifier, color: Color = Color.Unspecified) {
    // With no color given, the line falls back to an AxsColors theme color. The 50 percent corners
    // round the ends of the 2dp bar, and the bar is never narrower than 16dp.
    Box(
        modifier = modifier
            .height(2.dp)
            .widthIn(16.dp)
            .background(color.takeIf { it != Color.Unspecified }
                ?: AxsColors.themeColor({ grey300 }, { indigo600 }),
                shape = RoundedCornerShape(percent = 50))
    )
}

@Composable
private fun getLabelForMode(title: String, index: Int): String {
    // The format resource receives the one-based step number and the title, so index 1 with
    // "Second" passes 2 and "Second".
    return stringResource(
        R.string.axs_ticket_flow_menu_format,
        index + 1,
        title
    )
}

@Composable
private fun StepMarker(
    index: Int,
    activeModeIndex: Int,
    activeLabel: String,
    modifier: Modifier = Modifier,
    activeBackground: Color = MaterialTheme.colors.secondary,
    activeText: Color = MaterialTheme.colors.onSecondary,
    inactiveText: Color = MaterialTheme.colors.onSurface
) {
    // Each marker keeps its own Animatable, seeded with the active index at first composition, so
    // it starts already settled.
    val currentStepProgress = remember { Animatable(activeModeIndex.toFloat()) }

    // This reruns whenever activeModeIndex changes. animateTo continues from the current value, so
    // the value passes through every index between the old and new ones.
    LaunchedEffect(activeModeIndex) {
        currentStepProgress.animateTo(activeModeIndex.toFloat())
    }

    // Steps up to and including the active one are filled. Later steps get a transparent fill and
    // an outline in the inactive text color.
    val background by animateColorAsState(
        when {
            index > activeModeIndex -> Color.Transparent
            else -> activeBackground
        }
    )

    val border by animateColorAsState(
        when {
            index > activeModeIndex -> inactiveText
            else -> Color.Transparent
        }
    )

    val text by animateColorAsState(
        when {
            index > activeModeIndex -> inactiveText
            else -> activeText
        }
    )

    Box(
        modifier = Modifier
            .height(24.dp)
            .widthIn(24.dp)
            .background(background, shape = CircleShape)
            .border(1.dp, border, CircleShape)
            .animateContentSize()
            .then(modifier)
    ) {
        // The full label is shown only once the progress animation has reached this step
        val number = when {
            // Because of the 0.1 tolerance, a step passed over mid-animation shows its label
            // briefly. Moving from 0 to 2, step 1 shows its label while progress is between 0.9
            // and 1.1.
            abs(index - currentStepProgress.value) < .1 -> activeLabel
            else -> (index + 1).toString()
        }

        Text(
            number,
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .align(Alignment.Center),
            color = text,
            style = MaterialTheme.typography.h6
        )
    }
}

/**
 * The three previews put the active step first, middle and last, and only the last shows the back
 * arrow instead of close.
 */
@AxsThemePreviews
@Composable
private fun Preview_0() {
    AxsTheme {
        AxsTicketsFlowToolbar(
            activeModeIndex = 0,
            titles = listOf("First", "Second", "Third"),
            modal = true
        )
    }
}

@AxsThemePreviews
@Composable
private fun Preview_1() {
    AxsTheme {
        AxsTicketsFlowToolbar(
            activeModeIndex = 1,
            titles = listOf("First", "Second", "Third"),
            modal = true
        )
    }
}

@AxsThemePreviews
@Composable
private fun Preview_2() {
    AxsTheme {
        AxsTicketsFlowToolbar(
            activeModeIndex = 2,
            titles = listOf("First", "Second", "Third"),
            modal = false
        )
    }
}
