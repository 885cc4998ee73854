// Stand-in for the support library's drawer toggle: shows the drawer icon as the action bar's home
// button and listens to the drawer.
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

public class a implements DrawerLayout.DrawerListener {

    public a(Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes,
            int closeDrawerContentDescRes) {
        // Registers itself as listener; the library's toggle leaves that to its caller.
        drawerLayout.setDrawerListener(this);
        activity.getActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getActionBar().setHomeAsUpIndicator(drawerImageRes);
    }

    /** The drawer opened. */
    @Override
    public void a(View drawerView) {
    }

    /** The drawer closed. */
    @Override
    public void b(View drawerView) {
    }
}
