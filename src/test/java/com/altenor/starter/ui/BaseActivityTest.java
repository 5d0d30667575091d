/*
 * Checks BaseActivity's shared behaviour on a freshly set up main screen: the loading dialog and
 * its percent text, pool work gated on a network, the permission request made at start and the
 * logging of its answers, and the badge's animator and drawing.
 */
package com.altenor.starter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import com.altenor.starter.R;
import com.altenor.starter.TestHost;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** What every screen inherits from BaseActivity, through the main screen, and its SafeView badge. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseActivityTest {

    private MainActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs every message already due on the main looper; the tests call it after each action whose
     * effect on the views is posted rather than done at once.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadingDialogShowsItsProgressAndCloses() {
        activity.showLoading("Loading");
        assertTrue(activity.loadingDialog.isShowing());
        assertEquals("Loading", activity.loadingDialog.messageView.getText().toString());

        // The string resource and the percent are joined into the dialog's text, giving "checking
        // 40%" while the dialog stays open.
        activity.updateProgress(R.string.update_check, 40);
        idle();
        assertTrue(activity.loadingDialog.isShowing());
        assertEquals("checking 40%", activity.loadingDialog.messageView.getText().toString());

        activity.dismissLoading();
        idle();
        assertFalse(activity.loadingDialog.isShowing());
    }

    @Test
    public void workRunsOnThePoolOnlyWithANetwork() throws Exception {
        AtomicBoolean ran = new AtomicBoolean();
        // With no active network the runnable is dropped and only the network hint appears; with
        // Wi-Fi it runs on a pool thread, so waitFor polls the flag instead of asserting at once.
        TestHost.setNetwork(-1);
        activity.runIfNetworkAvailable(() -> ran.set(true));
        idle();
        assertEquals(activity.getString(R.string.ui_hint_network), ShadowToast.getTextOfLatestToast());
        assertFalse(ran.get());

        TestHost.setNetwork(android.net.ConnectivityManager.TYPE_WIFI);
        activity.runIfNetworkAvailable(() -> ran.set(true));
        TestHost.waitFor(ran::get);
    }

    @Test
    public void permissionsAreRequestedAndTheAnswerLogged() {
        // Setup already asked for the permissions with request code 666; a denial and then a grant
        // are fed back, and each must leave its own line under the BaseAppCompatActivity tag.
        assertEquals(666, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(666, activity.permissions, new int[]{PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(666, activity.permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowLog.getLogsForTag("BaseAppCompatActivity").stream().anyMatch(l -> l.msg.equals("权限拒绝")));
        assertTrue(ShadowLog.getLogsForTag("BaseAppCompatActivity").stream().anyMatch(l -> l.msg.equals("权限允许")));
    }

    @Test
    public void badgeSpinsWhileBusyStopsOnIdleAndDrawsItsDisc() {
        SafeView badge = activity.safeView;
        // frames come only as the clock is moved on, so the animators left running can be counted
        ShadowChoreographer.setPaused(true);
        activity.showBusy(R.string.switch_on);
        idle();
        assertEquals("switching on", badge.label);
        assertNotNull(badge.animator);
        // Moving the clock 200 ms lets frames reach the badge's animator, so its first pass is
        // under way before the badge goes idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        activity.showIdle(R.string.idle);
        idle();
        assertEquals("idle", badge.label);
        assertNull(badge.animator);
        // the first pass hands over to one endless turn, which the idle badge cancels
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Zero running animators shows the idle badge cancelled the turn rather than only dropping
        // its reference.
        assertEquals(0, ValueAnimator.getCurrentAnimationsCount());

        Bitmap bitmap = Bitmap.createBitmap(badge.getWidth(), badge.getHeight(), Bitmap.Config.ARGB_8888);
        badge.draw(new Canvas(bitmap));
        // The sampled pixel sits on the vertical centre line, a quarter diameter above the centre
        // plus 4 px: with diameter 100 and height 200, y = 100 − 25 + 4 = 79.
        int edge = bitmap.getPixel(badge.getWidth() / 2, badge.getHeight() / 2 - badge.diameter / 4 + 4);
        assertTrue(Color.blue(edge) > Color.red(edge) + 50);
    }
}
