/*
 * Pairs each hit action with a fixed integer code: ENTER is 1, EXIT is 2.
 */
package com.belrelia.android.api.usercontext.models;

public enum UserContextHitAction {
  ENTER(1),
  EXIT(2);

  private final int value;

  UserContextHitAction(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
