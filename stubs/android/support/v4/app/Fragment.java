/*
 * Stand-in for the support library's Fragment, which no registry serves in this form: only the
 * members the app calls, handing on to the platform's android.app.Fragment.
 */
package android.support.v4.app;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {

	/** Runs from onCreate. */
	public void a(Bundle savedInstanceState) {
	}

	/** Builds the view, from onCreateView. */
	public View a(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	/** Runs from onActivityCreated. */
	public void b(Bundle savedInstanceState) {
	}

	/** Runs from onDestroy. */
	public void n() {
	}

	public final String c() {
		return getTag();
	}

	public final FragmentActivity d() {
		return (FragmentActivity) getActivity();
	}

	public final Resources e() {
		return getResources();
	}

	public final boolean g() {
		return isVisible();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return a(inflater, container);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		b(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		n();
	}
}
