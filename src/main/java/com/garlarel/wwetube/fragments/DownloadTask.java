/*
 * Downloads one URL into a file on a background thread, keeping a progress dialog and a partial
 * wake lock up while it runs. onPreExecute takes the wake lock and shows the dialog.
 * doInBackground streams the response into filePath and publishes percentages. onPostExecute or
 * Cancel then tells the optional listener and releases the lock. A null result means success; any
 * other string is an error message.
 */
package com.garlarel.wwetube.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.PowerManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

//Doenwload file through HttpUrlConnection and give listner
//dissmiss on due completition

public class DownloadTask extends AsyncTask<String, Integer, String> {

    private Context                 context;
    private PowerManager.WakeLock   mWakeLock;
    private File                    filePath;
    /**
     * Expected size in bytes. A value of 0 makes the download use the Content-Length header
     * instead, and -1 shows a spinner dialog instead of a horizontal bar.
     */
    private long                    contentLength;
    private DownloadTaskListner     listner;
    private ProgressDialog mProgressDialog;
    /**
     * Set only by the four-argument constructor; the three-argument one leaves it 0.
     */
    private int UniqueID;

    /**
     * The listener is optional; every place that calls it checks for null first.
     */
    public void SetListner(DownloadTaskListner listner) {
        this.listner = listner;
    }

    public DownloadTask(Context context, File filePath, long contentLength, int ID) {
        this.context = context;
        this.filePath = filePath;
        this.contentLength = contentLength;
        this.UniqueID= ID;
    }

    public DownloadTask(Context context, File filePath, long contentLength) {
        this.context = context;
        this.filePath = filePath;
        this.contentLength = contentLength;
    }


    @Override
    protected String doInBackground(String... sUrl) {
        // Only the first URL argument is downloaded; any extra arguments are ignored.
        return DownloadFile(sUrl[0]);
    }


    /**
     * Returns null on success or cancellation and an error text otherwise, which onPostExecute
     * uses to choose between onError and onCompleted.
     */
    private String DownloadFile(String sUrl) {
        InputStream         input = null;
        FileOutputStream    output = null;
        HttpURLConnection   connection = null;

        try {
            // Only spaces are escaped, so "a b.mp4" becomes "a%20b.mp4"; other characters go to
            // URL unchanged.
            String fileUrl=sUrl.replace(" ","%20");
            URL url = new URL(fileUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            int state=connection.getResponseCode();
            boolean needRedirect=false;
            if (state== HttpURLConnection.HTTP_MOVED_TEMP) {
                // expected and handled
                needRedirect=true;
            }
            else if (state == HttpURLConnection.HTTP_MOVED_PERM || state == HttpURLConnection.HTTP_SEE_OTHER) {
                // redirect
                needRedirect=true;
            }
            // A 301, 302 or 303 is followed by calling this method again with the Location header,
            // so each hop opens its own connection and the last hop's result is returned.
            if(needRedirect)
            {
                return DownloadFile(connection.getHeaderField("Location"));
            }
            else if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Any status other than 200 ends the download before the output file is opened,
                // giving text such as "Server returned HTTP 404 Not Found".
                return "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();
            }
            // A length passed in by the caller wins; with 0 the header length is used, which is -1
            // when the server sends none, and then no progress is published.
            long fileLength = contentLength;
            if (contentLength == 0)
                fileLength=connection.getContentLength();
            input = connection.getInputStream();
            // FileOutputStream creates the target file or truncates an existing one.
            output = new FileOutputStream(filePath);
            byte data[] = new byte[4096];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                // Cancellation is checked once per read of up to 4096 bytes; the partial file is
                // deleted and null returned, and AsyncTask then runs onCancelled instead of
                // onPostExecute.
                if (isCancelled()) {
                    input.close();
                    filePath.delete();
                    return null;
                }
                total += count;
                if (fileLength > 0)
                    publishProgress((int) (total * 100 / fileLength));
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            // Any exception, such as a malformed URL or a read failure, becomes the result string,
            // so onPostExecute calls onError.
            return e.toString();
        } finally {
            // A failure while closing is ignored, so the connection below is still disconnected.
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
        return null;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running while the screen may turn off; it is tagged
        // with this class name.
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        mWakeLock.acquire();
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("Downloading file...");
        // Stays indeterminate only until the SetProgress(0) call at the end of this method makes
        // it a 0 to 100 bar.
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setButton("Cancel", new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // The Cancel button goes through Cancel, so the listener hears oncancel and the
                // wake lock is released.
                Cancel();
            }
        });
        if(contentLength!=-1)
        {
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        }
        else
        {
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        mProgressDialog.setCancelable(true);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {

            }
        });
        mProgressDialog.show();
        SetProgress(0);
    }

    /**
     * The listener is told first, then cancel(true) interrupts the background thread, the partial
     * file is deleted and the lock released; any exception, for example releasing a lock that is
     * no longer held, is swallowed.
     */
    private void Cancel() {
        try
        {
            if(listner!=null)
                listner.oncancel();
            cancel(true);
            filePath.delete();
            mWakeLock.release();
        }
        catch(Exception e)
        {

        }

    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        // Runs on the UI thread with the value passed to publishProgress.
        SetProgress(progress[0]);

    }
    void SetProgress(int progress)
    {
        // isDestroyed exists from API 18, so older versions fall back to isFinishing; if the
        // context is not an Activity the cast throws, and destroyed stays false.
        boolean destroyed=false;
        try
        {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2)
                destroyed=((Activity)context).isDestroyed();
            else
                destroyed=((Activity)context).isFinishing();
        }
        catch(Exception e)
        {

        }
        try
        {
            // When the host activity is gone, the download is cancelled instead of the dialog
            // being updated.
            if(destroyed)
            {
                Cancel();
            }
            else if(mProgressDialog.isShowing())
            {
                // Every update, including the first 0, makes the bar determinate with a range of 0
                // to 100.
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.setMax(100);
                mProgressDialog.setProgress(progress);
            }
        }
        catch(Exception e)
        {

        }
    }

    @Override
    protected void onPostExecute(String result) {
        try
        {

            if (result != null) {
                if (listner != null)
                    listner.onError();
            } else {
                if (listner != null)
                    listner.onCompleted(filePath);
            }
            // The dialog is dismissed and the lock released only after the listener callback
            // returns.
            if(mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            mWakeLock.release();
        }
        catch(Exception e)
        {

        }
    }

    @Override
    protected void onCancelled() {

        try
        {
            // Only the dialog is closed here; the wake lock is released by Cancel.
            if(mProgressDialog.isShowing())
                mProgressDialog.dismiss();
        }
        catch(Exception e)
        {

        }
        super.onCancelled();
    }

    public String replaceAll(String val)
    {
        // The pattern matches a literal backslash followed by n, so the two typed characters \n in
        // "a\nb" become a real line break.
        return  val.replaceAll("\\\\n", "\n");
    }



    /**
     * onError and onCompleted are called from onPostExecute and oncancel from Cancel.
     */
    public interface DownloadTaskListner {
        public void onError();

        public void onCompleted(File file);

        public void oncancel();

        public void onDismiss();
    }

}
