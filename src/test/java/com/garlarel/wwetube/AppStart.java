/*
 * Runs the app's launch under Robolectric as a program rather than as a test: main hands the class
 * to JUnitCore and turns the result into the exit code. start runs a local search server, points
 * Main2Activity.search at it, and builds the activity named by the launcher intent. It then
 * advances the main looper and prints either the showing dialog's texts or the next activity
 * started.
 */
package com.garlarel.wwetube;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import searchstub.SearchServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, with Robolectric as its host: mvn -q test-compile exec:exec@start.
 * It starts the search stand-in from stubs/, launches the launcher activity that the
 * PackageManager gives, lets SplashScreen's 600 ms delay run and prints what the screen shows.
 * Its name keeps surefire from running it with the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        // Each failure is printed with its trace; exit code 0 means the start succeeded and 1
        // means it failed.
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures())
            System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        SearchServer server = new SearchServer(0, new File(SearchServer.CATALOGUE));
        // Main2Activity.search reads this property on every call, so it has to be set before any
        // search starts.
        System.setProperty("youtube.search.url", server.url());
        try {
            Application application = RuntimeEnvironment.getApplication();
            Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            // Runs the main-looper tasks due within the next 600 ms; a task posted with a longer
            // delay would not fire.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

            System.out.println("Started " + activity.getClass().getSimpleName() + " (" + application.getClass().getSimpleName() + ")");
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog that has been built but is not showing counts as no dialog.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("The screen shows a dialog:");
                printTexts(dialog.getWindow().getDecorView());
            } else {
                // Takes the first activity started so far, or reports nothing when none was
                // started.
                Intent next = shadowOf(application).getNextStartedActivity();
                System.out.println("It opened " + (next == null ? "nothing" : next.getComponent().getShortClassName()));
            }
        } finally {
            // Stops the server even when the launch throws.
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // An invisible or gone view hides its whole subtree, so its children are skipped as well.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Buttons extend TextView, so their labels print too, while empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
