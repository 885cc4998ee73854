/*
 * Checks sharing a stop and opening stops from links. Sharing goes through the base activity's
 * plus client fragment, whose client's moments list shared() reads, so its size counts finished
 * shares. Some tests set static fields on f and a_2 before launch and check the dialog that
 * follows; the @After method sets both back to 0 because statics outlive a single test.
 */
package com.zenvevo.transit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import com.google.android.gms.b.a.a.c;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class ShareTest extends Device {

    @After
    public void servicesWorkAgain() {
        com.google.android.gms.common.f.status = 0;
        com.google.android.gms.b.a_2.failWith = 0;
    }

    private List<c> shared() {
        return ((BaseActivity) activity).getPlusClientFragment().plusClient.moments;
    }

    private Dialog dialogShownNow() {
        // Runs only the next main-looper task, so a dialog the share posts is caught before
        // settle() runs the rest; a dismissed dialog counts as none.
        shadowOf(Looper.getMainLooper()).runOneTask();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void aFirstShareSignsInBehindAProgressDialogThenWritesTheShownStop() throws Exception {
        launch();
        step("row:Bank DLR");
        play("menu:share");
        assertTrue(dialogShownNow() instanceof ProgressDialog);
        settle();
        assertEquals(1, shared().size());
        // The link holds stop id 4 and type 3, the numbers the deep link test opens Bank DLR with.
        assertEquals("http://share.example/share.html?stopId=4&type=3", shared().get(0).getTarget().getUrl());

        // Already signed in, the second share shows no progress dialog and adds a second entry.
        play("menu:share");
        assertNull(dialogShownNow());
        settle();
        assertEquals(2, shared().size());
    }

    @Test
    public void aCancelledSignInSharesNothing() throws Exception {
        launch();
        step("row:Bank DLR");
        play("menu:share");
        assertNotNull(dialogShownNow());
        // After cancelling, nothing may be shared and the client's c() must be false.
        step("dialog:cancel");
        assertEquals(0, shared().size());
        assertFalse(((BaseActivity) activity).getPlusClientFragment().plusClient.c());
    }

    @Test
    public void aFailedSignInShowsTheErrorDialog() throws Exception {
        // The error dialog must carry the code 7 set here.
        com.google.android.gms.b.a_2.failWith = 7;
        launch();
        step("row:Bank DLR");
        step("menu:share");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf((android.app.AlertDialog) dialog).getMessage().toString().contains("7"));
        assertEquals(0, shared().size());
    }

    @Test
    public void aPlayServicesErrorShowsItsDialog() throws Exception {
        com.google.android.gms.common.f.status = 2;
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf((android.app.AlertDialog) dialog).getMessage().toString().contains("2"));
    }

    @Test
    public void aDeepLinkOpensTheStopScreenAndALinkWithAPathOrNoTypeOpensNothing() throws Exception {
        // A link with a path, or one lacking type, must finish DeepLinkActivity with nothing
        // taking its place.
        step("deeplink:/share.html?stopId=4&type=3");
        assertTrue(activity.isFinishing());
        assertNull(outside);
        assertEquals(com.zenvevo.transit.deeplink.DeepLinkActivity.class, activity.getClass());
        step("deeplink:?stopId=4");
        assertTrue(activity.isFinishing());
        assertEquals(com.zenvevo.transit.deeplink.DeepLinkActivity.class, activity.getClass());

        // A query alone with stopId and type opens the stop pager on Bank DLR and passes 3 on as
        // transportTypeId.
        step("deeplink:?stopId=4&type=3");
        assertEquals(StopPagerActivity.class, activity.getClass());
        assertTrue(screen().contains("Bank DLR"));
        assertEquals(3, activity.getIntent().getIntExtra("transportTypeId", 0));

        // A stop the database lacks leaves an empty stop screen, whose map button does nothing.
        step("deeplink:?stopId=999&type=1");
        step("mapbutton");
        assertEquals(StopPagerActivity.class, activity.getClass());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void thePendingClickRunsOnlyOnce() throws Exception {
        launch();
        // An array holds the count because a lambda can only capture effectively final locals.
        int[] clicks = new int[1];
        BaseActivity base = (BaseActivity) activity;
        base.setPendingClickListener(v -> clicks[0]++);
        base.getPlusClientFragment().signIn();
        settle();
        base.getPlusClientFragment().signIn();
        settle();
        assertEquals(1, clicks[0]);
    }
}
