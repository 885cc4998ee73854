// Stand-in for the support library's DialogFragment; hands on to the framework's.
package android.support.v4.app;

import android.app.Dialog;
import android.os.Bundle;

public class m extends android.app.DialogFragment {

    /** Makes the dialog. */
    public Dialog c(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return c(savedInstanceState);
    }

    /** Shows the dialog through the manager under the tag. */
    public void a(w manager, String tag) {
        show(manager.manager, tag);
    }
}
