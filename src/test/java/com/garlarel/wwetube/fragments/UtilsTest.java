/*
 * Checks the static helpers in Utils: time and number parsing, number formatting, dates, text
 * validation, stream reading, the store fallback in showApp, and cache files. The helpers are
 * independent of each other. The only order that matters is inside the file test, where a file is
 * written, read, then deleted with its folder.
 */
package com.garlarel.wwetube.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void numbersAndTimesFollowTheirRules() {
        // "2:30" gives 2.5 but "2:10" gives 2.0, so the minutes are not simply divided by 60; text
        // with no colon gives 0.
        assertEquals(2.5f, Utils.convertTimeToFloat("2:30"), 0f);
        assertEquals(2.0f, Utils.convertTimeToFloat("2:10"), 0f);
        assertEquals(0f, Utils.convertTimeToFloat("2"), 0f);
        // A trailing dot still counts as a double, while a blank or a lone dot does not.
        assertTrue(Utils.HasDoubleValue("3."));
        assertFalse(Utils.HasDoubleValue(" "));
        assertFalse(Utils.HasDoubleValue("."));
        // Text that can't be parsed gives 0 rather than throwing.
        assertEquals(0d, Utils.getDoubleValue("x"), 0d);
        // A double is cut to two decimals (3.14159 to "3.14"), and a string comes back unchanged.
        assertEquals("3.14", Utils.getFormatedString(3.14159));
        assertEquals("abc", Utils.getFormatedString("abc"));

        Date date = Utils.convertStringToDate("yyyy-MM-dd", "2019-03-04");
        assertEquals("04/03/2019", Utils.convertDateToString("dd/MM/yyyy", date));
        // Text that doesn't fit the pattern gives null, and a null date formats as "".
        assertNull(Utils.convertStringToDate("yyyy-MM-dd", "march"));
        assertEquals("", Utils.convertDateToString("dd/MM/yyyy", null));
    }

    @Test
    public void textChecks() {
        assertTrue(Utils.isUrlValid("https://www.example.com/a?b=c"));
        assertFalse(Utils.isUrlValid("tel:123"));
        assertTrue(Utils.isEmailValid("me@example.com"));
        // isEmailValid and isValidEmail are two separate methods, and each is checked once.
        assertFalse(Utils.isValidEmail("me@"));
        // Seven characters are rejected.
        assertFalse(Utils.isPasswordValid("1234567"));
        // Each line, including the last one that had no line ending, comes back ending in "\n",
        // and "\r\n" becomes one line break.
        assertEquals("a\nb\n", Utils.convertStreamToString(new ByteArrayInputStream("a\r\nb".getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void installedAppWithoutLauncherGoesToTheStore() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo tool = new PackageInfo();
        tool.packageName = "com.example.tool";
        // The package is installed with no launcher activity, so showApp can't open it and has to
        // use the store.
        shadowOf(context.getPackageManager()).installPackage(tool);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.tool"));
        // Without a ResolveInfo, the market intent would resolve to nothing.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(store, new ResolveInfo());

        Utils.showApp(context, "com.example.tool");
        assertEquals(store.getDataString(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void filesAreSavedReadAndDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        File cache = Utils.GetCatcheFilePath("api", "message", context);
        // The cache file takes the given name plus ".dis" inside the "api" folder.
        assertEquals("message.dis", cache.getName());
        Utils.SaveMessageToFile(cache, "hello");
        assertEquals("hello", Utils.ReadMessageFromFile(cache));

        // deleteDir removes the folder with its contents and returns true, after which reading the
        // missing file gives null.
        assertTrue(Utils.deleteDir(Utils.GetCatcheDir("api", context)));
        assertFalse(cache.exists());
        assertNull(Utils.ReadMessageFromFile(cache));

        // "a/my doc.pdf" keeps only "my doc.pdf" and turns the space into a hyphen, as with
        // downloaded names.
        assertEquals("my-doc.pdf", Utils.GetCatcheFilePathWithoutUpdate("a/my doc.pdf", context).getName());
    }
}
