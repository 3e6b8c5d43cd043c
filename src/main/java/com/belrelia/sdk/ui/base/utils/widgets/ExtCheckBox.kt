/*
 * A checkbox with three states, Checked, Unchecked and Intermediate, changed only through
 * setChecked, setIntermediate and setUnchecked. isChecked reports true for Intermediate as well,
 * and a custom drawable state lets the button drawable show Intermediate on its own.
 */
package com.belrelia.sdk.ui.base.utils.widgets

import android.content.Context
import android.util.AttributeSet
import com.belrelia.sdk.ui.base.R

class ExtCheckBox : FixedCheckBox {
  /**
   * setState refreshes the drawable state, so onCreateDrawableState reads the new value.
   */
  private var state = State.Unchecked

  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  enum class State {
    Checked,
    Unchecked,
    Intermediate,
  }

  private fun setState(value: State) {
    state = value
    refreshDrawableState()
  }

  /**
   * The inherited checked flag is not read; this field alone decides.
   */
  override fun isChecked(): Boolean = (state == State.Checked || state == State.Intermediate)

  fun isIntermediate(): Boolean = state == State.Intermediate

  fun isUnchecked(): Boolean = state == State.Unchecked

  public override fun onCreateDrawableState(extraSpace: Int): IntArray {
    // One extra slot is reserved for the intermediate state merged below.
    val drawableState = super.onCreateDrawableState(extraSpace + 1)
    if (isIntermediate()) mergeDrawableStates(drawableState, STATE_INTERMEDIATE)
    return drawableState
  }

  fun setChecked() {
    setState(State.Checked)
  }

  fun setIntermediate() {
    setState(State.Intermediate)
  }

  fun setUnchecked() {
    setState(State.Unchecked)
  }

  // the state changes only through the explicit setters
  override fun toggle() {
  }

  companion object {
    private val STATE_INTERMEDIATE = intArrayOf(R.attr.state_axs_ui_intermediate)
  }
}
