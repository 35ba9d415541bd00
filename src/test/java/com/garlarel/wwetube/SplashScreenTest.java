/*
 * Tests SplashScreen's first-run flow: after a 600 ms delay, a terms dialog appears until it has
 * been accepted once. Accept starts MainActivity and finishes the splash. Cancel finishes without
 * starting anything, and the next launch asks again. Pressing back during the delay stops the
 * dialog from showing. The privacy link in the dialog's subtitle opens LoadWebview. Launches
 * within one test share the app's stored preferences, so later launches see what earlier ones
 * saved.
 */
package com.garlarel.wwetube;

import android.app.Dialog;
import android.content.Intent;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.garlarel.wwetube.fragments.LoadWebview;
import com.garlarel.wwetube.fragments.TextViewLinkHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static com.garlarel.wwetube.HomeTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics gives the TextView a real text layout, which the link test needs in order to
 * turn a character offset into touch coordinates.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashScreenTest {

    @Before
    public void forgetEarlierLinkListener() throws Exception {
        // TextViewLinkHandler keeps the listener of the first SplashScreen of the process.
        Field instance = TextViewLinkHandler.class.getDeclaredField("sInstance");
        // Reflection is used because the field is private; it is static, so set takes null as its
        // target object.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Launches SplashScreen, lets its 600 ms delay run and returns the terms dialog, if any. */
    private static Dialog launch(ActivityController<SplashScreen> controller) {
        controller.setup();
        // Moves the paused clock 600 ms ahead, so the splash's delayed step runs.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog may still return a dialog from an earlier launch in the same test, so
        // only one that is showing counts.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void firstLaunchAsksForTermsAndAcceptOpensHome() {
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class);
        Dialog dialog = launch(controller);
        assertEquals("Terms of Service", ((TextView) dialog.findViewById(R.id.termsOfServiceTitle)).getText().toString());
        assertEquals("By tapping Accept you agree to our Terms of Service and Privacy Policy.",
                ((TextView) dialog.findViewById(R.id.termsOfServiceSubtitleTextView)).getText().toString());
        assertEquals("Cancel", ((TextView) dialog.findViewById(R.id.cancelTextView)).getText().toString());
        // Nothing is started while the dialog waits for an answer.
        assertNull(nextStarted());

        dialog.findViewById(R.id.acceptButton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());

        // accepted: the next launch goes straight to MainActivity
        ShadowDialog.reset();
        // The dialog shown by the first launch is still the latest, so it is reset first;
        // otherwise launch could return it.
        assertNull(launch(Robolectric.buildActivity(SplashScreen.class)));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Compare with the cancel test, where three launches without accepting leave this value at
        // "1".
        assertEquals("0", new AppPrefs(RuntimeEnvironment.getApplication()).getRATE_INCR());
    }

    @Test
    public void cancelClosesAndTheNextLaunchAsksAgain() {
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class);
        launch(controller).findViewById(R.id.cancelButton).performClick();
        assertTrue(controller.get().isFinishing());
        assertNull(nextStarted());
        // Cancel stored no acceptance, so the second launch shows the dialog again.
        assertTrue(launch(Robolectric.buildActivity(SplashScreen.class)).isShowing());
        launch(Robolectric.buildActivity(SplashScreen.class));
        assertEquals("1", new AppPrefs(RuntimeEnvironment.getApplication()).getRATE_INCR());
    }

    @Test
    public void backDuringTheDelayShowsNoDialog() {
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        // Pressed before the 600 ms have passed, so the delayed step runs after the activity is
        // finishing.
        controller.get().onBackPressed();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(nextStarted());
    }

    @Test
    public void privacyLinkOpensTheBrowser() {
        Dialog dialog = launch(Robolectric.buildActivity(SplashScreen.class));
        TextView subtitle = dialog.findViewById(R.id.termsOfServiceSubtitleTextView);
        Spannable text = (Spannable) subtitle.getText();
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        // The test takes the last link as the privacy one and checks that it is.
        assertEquals(MyApplication.PRIVACY, links[links.length - 1].getURL());

        // One character past the span start lands inside the link rather than on its edge.
        int offset = text.getSpanStart(links[links.length - 1]) + 1;
        Layout layout = subtitle.getLayout();
        int line = layout.getLineForOffset(offset);
        float x = layout.getPrimaryHorizontal(offset) + subtitle.getTotalPaddingLeft();
        // The vertical middle of the link's line, shifted by the view's padding like x, turns the
        // offset into view coordinates.
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + subtitle.getTotalPaddingTop();
        // Only ACTION_UP is sent; the movement method acts on the up event over a link.
        subtitle.getMovementMethod().onTouchEvent(subtitle, text, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));

        Intent intent = nextStarted();
        assertEquals(LoadWebview.class.getName(), intent.getComponent().getClassName());
        assertEquals("Privacy Policy", intent.getStringExtra("HeaderText"));
        assertEquals(MyApplication.PRIVACY, intent.getStringExtra("Data"));
    }
}
