/*
 * Stand-in for the support library's FragmentTransaction, handing on to the platform's. Fragments
 * are added into the activity's content view.
 */
package android.support.v4.app;

public final class FragmentTransaction {

	private final android.app.FragmentTransaction transaction;

	FragmentTransaction(android.app.FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	public FragmentTransaction add(Fragment fragment) {
		transaction.add(android.R.id.content, fragment);
		return this;
	}

	public FragmentTransaction hide(Fragment fragment) {
		transaction.hide(fragment);
		return this;
	}

	public FragmentTransaction show(Fragment fragment) {
		transaction.show(fragment);
		return this;
	}

	public FragmentTransaction setTransition(int transition) {
		transaction.setTransition(transition);
		return this;
	}

	public int commit() {
		return transaction.commit();
	}
}
