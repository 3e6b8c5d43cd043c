/*
 * Replaces the fragment shown in a container and applies the change at once.
 */
package com.belrelia.android.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentUtils {

	public static void openFragment(FragmentActivity fragmentActivity, int fragContainer, Fragment fragment, boolean addToBackStack) {
		FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();

		FragmentTransaction ft = fragmentManager.beginTransaction();        
		ft.replace(fragContainer, fragment);
		if (addToBackStack) {
			// A null name leaves the entry unnamed; pressing Back pops it and restores the
			// previous fragment.
			ft.addToBackStack(null);
		}
		ft.commit();
		// commit() only queues the transaction; running pending transactions here means the new
		// fragment is attached before this method returns.
		fragmentManager.executePendingTransactions();
	}

}
