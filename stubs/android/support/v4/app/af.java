// Stand-in for the support library's FragmentTransaction; hands on to the framework's.
package android.support.v4.app;

public class af {
    private final android.app.FragmentTransaction transaction;

    af(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Adds the fragment to the container. */
    public af a(int containerId, android.app.Fragment fragment) {
        transaction.add(containerId, fragment);
        return this;
    }

    /** Replaces what the container holds. */
    public af b(int containerId, android.app.Fragment fragment) {
        transaction.replace(containerId, fragment);
        return this;
    }

    /** Removes the fragment. */
    public af a(android.app.Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    /** Commits. */
    public int a() {
        return transaction.commit();
    }
}
