// Stand-in for the support library's fragment pager adapter: shows one fragment page at a time in
// the pager's container, through the framework fragment manager.
package android.support.v4.app;

import android.view.ViewGroup;

public abstract class ae {
    private final w manager;

    public ae(w manager) {
        this.manager = manager;
    }

    /** The page at the position. */
    public abstract Fragment a(int position);

    /** The page count. */
    public abstract int b();

    /** The page title. */
    public CharSequence b(int position) {
        return null;
    }

    /** The page now shown. */
    public void b(ViewGroup container, int position, Object object) {
    }

    /** Puts the page at the position into the container. */
    public void show(ViewGroup container, int position) {
        Fragment page = a(position);
        // Replaces the container on each show; the library's adapter keeps earlier pages and
        // reattaches them.
        manager.a().b(container.getId(), page).a();
        b(container, position, page);
    }
}
