/*
 * Adds no members of its own; all behavior comes from DashFragmentBase.
 */
package com.belrelia.android.fragment;

public class DashFragment extends DashFragmentBase {
}
