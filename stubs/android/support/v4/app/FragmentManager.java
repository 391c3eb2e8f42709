/*
 * Stand-in for the support library's FragmentManager, handing on to the platform's.
 */
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public final class FragmentManager {

	private final android.app.FragmentManager manager;

	FragmentManager(android.app.FragmentManager manager) {
		this.manager = manager;
	}

	public FragmentTransaction beginTransaction() {
		return new FragmentTransaction(manager.beginTransaction());
	}

	/** The added fragments, in the order they were added. */
	public List<Fragment> getFragments() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		for (android.app.Fragment fragment : manager.getFragments()) {
			fragments.add((Fragment) fragment);
		}
		return fragments;
	}
}
