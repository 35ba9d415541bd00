/*
 * Static helpers for Android tasks: version and RTL checks, input validation, date parsing and
 * formatting, saving and reading files with Java serialization, cache folder paths, geocoding,
 * network and package queries, launching intents and measuring views. Most methods catch their own
 * exceptions, log or print them, and return a default such as null, 0, "" or false.
 * ShowWebViewFragment relies on HasValue, isUrlValid, GetCatcheFilePathWithoutUpdate and
 * canOpenFile. No state is shared apart from the log TAG.
 */
package com.garlarel.wwetube.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.garlarel.wwetube.R;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A utility class providing methods to help perform common tasks such as
 * checking version and manipulating Views.
 */
@SuppressLint("SimpleDateFormat")
public class Utils {

    /**
     * Log tag used by DoCatchOperation.
     */
    public static final String TAG = Utils.class.getName();

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isRtl(Resources resources) {
        // getLayoutDirection on Configuration exists from API 17 on. The SDK check short-circuits
        // first, so older devices get false without calling it.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && resources.getConfiguration()
                .getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isRtl(View view) {
        // Goes through ViewCompat, so no API-level check is needed here.
        return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isLmpOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isLmpMR1OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /**
     * True for API 22 exactly, unlike isLmpMR1OrAbove.
     */
    public static boolean isLmpMR1() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Any non-empty string passes, since no format check is made. isPhoneValid applies the
     * platform phone pattern instead.
     */
    public static boolean isValidPhoneNumber(String target) {
        return !TextUtils.isEmpty(target);
    }

    public static TimeZone getTimeZone() {
        return TimeZone.getDefault();
    }

    /**
     * Parses with the device's default time zone. An empty title or text that does not match the
     * format returns null, and the parse error is logged.
     */
    public static Date convertStringToDate(String format, String title) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        Date date = null;
        if (HasValue(title))
            try {
                date = dateFormat.parse(title);
            } catch (ParseException e) {
                DoCatchOperation(e);
            }
        return date;
    }

    public static boolean HasValue(String title) {
        return !TextUtils.isEmpty(title);
    }

    /**
     * Reads the text as a UTC time. It then prints and re-reads that instant with the default zone
     * and the same pattern, which keeps the instant. It returns null on empty or unparseable
     * input.
     */
    public static Date convertStringToLocalDate(String format, String title) {
        TimeZone localTimeZone = Calendar.getInstance(getTimeZone()).getTimeZone();

        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date result = null;

        if (!TextUtils.isEmpty(title))
            try {
                result = sdf.parse(title);
                sdf = new SimpleDateFormat(format);
                sdf.setTimeZone(localTimeZone);
                result = sdf.parse(sdf.format(result));
            } catch (ParseException e) {
                DoCatchOperation(e);
            }

        return result;
    }

    /**
     * A null date gives "" rather than throwing. Formatting uses the default locale and time zone.
     */
    public static String convertDateToString(String format, Date date) {
        if (date == null)
            return "";

        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }

    public static String convertDateToString(String format, Date date, Locale locale) {
        if (date == null)
            return "";

        SimpleDateFormat dateFormat = new SimpleDateFormat(format, locale);
        return dateFormat.format(date);
    }

    /**
     * Turns "H:MM" into hours, adding a quarter fraction only for 15, 30 or 45 minutes. For
     * example, "2:30" gives 2.5 and "2:20" gives 2.0. A missing colon or bad number gives 0.0.
     */
    public static float convertTimeToFloat(String budgetTime) {
        float time = 0.0f;
        try {
            time = Float.parseFloat(budgetTime.split("\\:")[0]);
            int mins = Integer.parseInt(budgetTime.split("\\:")[1]);
            switch (mins) {
                case 15:
                    time += 0.25f;
                    break;

                case 30:
                    time += 0.50f;
                    break;

                case 45:
                    time += 0.75f;
                    break;
            }
        } catch (Exception ex) {
            return 0.0f;
        }
        return time;
    }

    /**
     * False for null, an empty string, whitespace or a lone "." (e.g. " . "). Any other text
     * counts, even if not numeric, since nothing is parsed.
     */
    public static boolean HasDoubleValue(Object value) {
        return value != null && value.toString().length() != 0
                && !"".equals(value.toString().trim())
                && !".".equals(value.toString().trim());
    }

    /**
     * Null or unparseable input gives 0, because the exception is swallowed.
     */
    public static double getDoubleValue(String string) {
        double doubleVal = 0;
        try {
            doubleVal = Double.parseDouble(string);
        } catch (Exception ex) {

        }

        return doubleVal;
    }


    /**
     * Floating types format to two decimals in the default locale, so 3.14159 gives "3.14". Other
     * types make String.format throw, and the value's plain text is used instead, so the integer 3
     * gives "3".
     */
    public static String getFormatedString(Object string) {
        String strVal = "";
        try {

            strVal = String.format("%.02f", string);

        } catch (Exception ex) {
            strVal = string + "";
        }

        return strVal;
    }

    public static void DoCatchOperation(Throwable ex) {
        Log.e(TAG, "Exception: " + ex.getMessage());
    }

    /**
     * Deletes and recreates the file, then writes one serialized object. The object must be
     * Serializable, otherwise the write fails and is only printed. The object stream is closed
     * before the file stream.
     */
    public static void SaveMessageToFile(File file, Object string) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;

        try {
            if (file.exists()) {
                file.delete();
            }

            file.createNewFile();

            fos = new FileOutputStream(file);
            oos = new ObjectOutputStream(fos);


            oos.writeObject(string);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeStream(oos);
            closeStream(fos);
        }
    }

    /**
     * Copies the whole input into the file in 1 KB chunks, replacing any earlier content. The
     * input stream is left open for the caller to close.
     */
    public static void SaveStream(File file, InputStream inputStream) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);

            byte[] buff = new byte[1024];
            int len;

            // read from is to buffer
            while ((len = inputStream.read(buff)) != -1) {
                out.write(buff, 0, len);
            }

            //flush OutputStream to write any buffered data to file
            out.flush();


        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeStream(out);
        }
    }

    /** Closes the stream if there is one; an I/O error is printed, not thrown. */
    private static void closeStream(Closeable stream) {
        try {
            if (stream != null)
                stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * The file must hold a serialized String or nothing, otherwise the cast throws.
     */
    public static String ReadMessageFromFile(File file) {
        return (String) ReadObjectFromFile(file);
    }

    /**
     * Returns the single object written by SaveMessageToFile. A missing file or any read or class
     * error gives null.
     */
    public static Object ReadObjectFromFile(File file) {
        Object message = null;
        if (file.exists()) {
            FileInputStream fis = null;
            ObjectInputStream ois = null;

            try {
                fis = new FileInputStream(file);
                ois = new ObjectInputStream(fis);

                message = ois.readObject();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeStream(fis);
            }

            return message;
        } else
            return null;
    }

    public static InputStream ReadFromFile(File file) {
        if (file.exists()) {
            FileInputStream fis = null;

            try {
                fis = new FileInputStream(file);
                new ObjectInputStream(fis);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeStream(fis);
            }

            return null;
        } else
            return null;
    }


    /**
     * Files live in the app's internal files folder with ".dis" appended. For example, "news"
     * becomes news.dis, and an empty folder name means the files folder itself.
     */
    public static File GetCatcheFilePath(String FileName, Context context) {
        return new File(GetCatcheDir("", context), FileName + ".dis");
    }

    public static File GetExternalCatcheFilePath(String FileName, Context context) {
        return new File(GetExternalCatcheDir("", context), FileName + ".dis");
    }

    public static File GetCatcheFilePath(String apiMethodName, String FileName, Context context) {
        return new File(GetCatcheDir(apiMethodName, context), FileName + ".dis");
    }

    /**
     * Creates the sub-folder on first use so callers can write into it directly.
     */
    public static File GetCatcheDir(String apiMethodName, Context context) {
        File file = new File(context.getFilesDir(), apiMethodName);

        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    /**
     * Uses a hidden folder on external storage named "." plus the app name, with the sub-folder
     * inside it.
     */
    public static File GetExternalCatcheDir(String apiMethodName, Context context) {
        File file = new File(Environment.getExternalStorageDirectory() + "/." + context.getString(R.string.app_name), apiMethodName);

        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }


    public static String convertStreamToString(InputStream is) {

    /*
     * To convert the InputStream to String we use the
	 * BufferedReader.readLine() method. We iterate until the BufferedReader
	 * return null which means there's no more data to read. Each line will
	 * appended to a StringBuilder and returned as String.
	 */

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        // Line breaks are normalised to "\n", and the text always ends with one even if the input
        // did not. A read error returns what was read so far. The input stream is always closed.
        StringBuilder sb = new StringBuilder();

        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        return sb.toString();
    }

    public static boolean isPasswordValid(String password) {
        // Only the length is checked, 8 characters or more. A null password throws.
        return password.length() >= 8;
    }

    public static boolean isEmailValid(CharSequence email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isUrlValid(String input) {
        // Uses the platform web URL pattern. Strings such as "tel:..." fail it, which sends
        // ShowWebViewFragment to its non-URL branch.
        return input != null && Patterns.WEB_URL.matcher(input).matches();
    }

    public static boolean isPhoneValid(String input) {
        return input != null && Patterns.PHONE.matcher(input).matches();
    }


    public static void openMapIntent(Activity context, String lat, String lng, String label) {
        // Builds a geo URI. For example, "1.5", "2.5" and "Home Base" give
        // geo:1.5,2.5?q=Home%20Base. The intent is tied to a fixed maps package and is started
        // only if that package can handle it.
        String full_coord = "geo:" + lat + "," + lng;
        if (label != null && !TextUtils.isEmpty(label)) {
            full_coord += "?q=" + Uri.encode(label);
        }
        Uri gmmIntentUri = Uri.parse(full_coord);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        if (mapIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(mapIntent);
        }
    }

    public static boolean checkWifiNetwork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
        Boolean isdataWifiAvailable = false;
        // Non-Wi-Fi entries reset the flag, but the loop breaks as soon as a connected, available
        // Wi-Fi entry is found. The result is therefore true only if such an entry exists.
        for (NetworkInfo network : info) {
            if (network.getType() == ConnectivityManager.TYPE_WIFI) {
                if (network.isConnected() && network.isAvailable() && network.isConnectedOrConnecting())
                    isdataWifiAvailable = true;
            } else
                isdataWifiAvailable = false;

            if (isdataWifiAvailable) {
                break;
            }
        }
        return isdataWifiAvailable;
    }

    /**
     *
     * @param locationName
     * @return Address info from a location. Takes a string and uses the Geocoder.getFromLocationName()
     * method to obtain geolocation information of the address.
     */
    public static Address getLocationInfo(String locationName, Context context) {
        Geocoder geocoder = new Geocoder(context);
        Address address = null;

        try {
            // Asks for up to five matches and keeps the first. No match gives null, and an I/O
            // failure is printed and also gives null.
            List<Address> addresses = geocoder.getFromLocationName(locationName, 5);

            if (addresses == null || null != addresses && addresses.size() == 0) {
                return null;
            } else {
                address = addresses.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return address;
    }

    /**
     *
     * @param latitude
     * @param longitude
     * @return Address info from a location. Takes coordinates and uses the Geocoder.getFromLocation()
     * method to obtain geolocation information of the address.
     */
    public static Address getLocationInfo(double latitude, double longitude, Context context) {
        Geocoder geocoder = new Geocoder(context);
        Address address = null;

        try {
            // Same rule as the name lookup: the first of up to five results, or null.
            List<Address> addresses = geocoder.getFromLocation(latitude,longitude, 5);

            if (addresses == null || null != addresses && addresses.size() == 0) {
                return null;
            } else {
                address = addresses.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return address;
    }

    /**
     * Deletes depth-first, children before their folder. It stops at the first failure and returns
     * false, possibly leaving part of the tree removed.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    public static boolean isAppInstalled(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        // Scans every installed application and compares package names ignoring case. Any match
        // makes it true.
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_PERMISSIONS);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equalsIgnoreCase(uri))
                app_installed = true;
        }
        return app_installed;
    }

    public static int convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Uses 160 dpi as the baseline and truncates the result. For example, 10 dp at 480 dpi
        // gives 30 px, while 1 dp at 120 dpi gives 0.75 px, which becomes 0.
        float px = dp * (metrics.densityDpi / 160f);
        return (int) px;
    }

    public static Calendar getTimeZoneCalendar() {
        return Calendar.getInstance(Utils.getTimeZone());
    }

    public static Date getTimeZoneDate() {
        return Calendar.getInstance(Utils.getTimeZone()).getTime();
    }


    /**
     * True when at least one activity can view a file URI of the given MIME type, judged by the
     * same kind of intent that openFileInApp sends.
     */
    public static boolean canOpenFile(Context con, String FileType, File file) {

        PackageManager packageManager = con.getPackageManager();
        Intent webIntent = new Intent(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            webIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        webIntent.setDataAndType(Uri.fromFile(file), FileType);
        List<ResolveInfo> list = packageManager.queryIntentActivities(webIntent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }


    public static TextView getCoustomTextviewRegular(Context context) {
        if(context!=null) {
            TextView tv=   new TextView(context);
            return tv;
        }
         return null;
    }
    public static void showApp(Context context, String packageName) {
        // The app's own package always goes to the store listing instead of being launched. The
        // market link opens only if something can handle it.
        // An installed app with no launcher activity also goes to the store listing.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (Utils.isAppInstalled(context, packageName) && !packageName.equalsIgnoreCase(context.getPackageName())
                && launchIntent != null) {
            context.startActivity(
                    launchIntent
            );
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.setData(Uri.parse("market://details?id=" + packageName));

            if (Utils.isIntentAvailable(context, intent)) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Counts only activities that accept the default category, as a startActivity call would need.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Gives the view's rectangle in screen coordinates, or null for a null view or a failed
     * position lookup. For example, a 50×30 view at (100,200) gives (100,200,150,230).
     */
    public static Rect locateView(View view) {
        int[] loc_int = new int[2];
        if (view == null) return null;
        try {
            view.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            return null;
        }
        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + view.getWidth();
        location.bottom = location.top + view.getHeight();
        return location;
    }
     public static File GetCatcheFilePathWithoutUpdate(String FileName, Context context) {
         // Uses the public downloads folder, or the download cache folder when that does not
         // exist. The folder is created if still missing, but not the file.
         File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

         if (!file.exists())
             file = Environment.getDownloadCacheDirectory();
         // Spaces become '-' and only the last path segment is kept. For example, "a/My
         // Report.pdf" gives "My-Report.pdf".
         String fileName=new File(FileName.replace(" ","-")).getName();
         if (!file.exists()) {
             file.mkdirs();
         }
         return new File(file, fileName);
}


}
