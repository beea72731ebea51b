/*
 * Sends one form-encoded POST off the main thread and reports the response body back through the
 * ListenerPostData that the context must implement. The constructor starts the task itself, so
 * creating the object is the whole call. requestCode is handed back unchanged, so a caller can
 * tell several requests apart.
 */
package com.dormelin.asyntask;

import android.content.Context;
import android.os.AsyncTask;

import com.dormelin.listener.ListenerPostData;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;

public class AsyncPostDataResponseNoProgress extends AsyncTask<Void, Void, String> {
    Context context;
    int requestCode;
    List<NameValuePair> parameters;
    /**
     * error is set on the background thread only when the request fails, and is read later in
     * onPostExecute.
     */
    String url, error;

    public AsyncPostDataResponseNoProgress(Context context, int requestCode, List<NameValuePair> parameters, String url) {
        this.context = context;
        this.requestCode = requestCode;
        this.parameters = parameters;
        this.url = url;
        execute();
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            StringBuilder form = new StringBuilder();
            for (NameValuePair pair : parameters) {
                // Pairs are joined with & after the first one, and names and values are
                // URL-encoded in UTF-8; for example a=1 and b="x y" give a=1&b=x+y.
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(pair.getName(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // The \A delimiter makes the scanner return the whole stream as one token; an empty
            // body yields "".
            Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } catch (Exception e) {
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // The cast throws ClassCastException if the context does not implement ListenerPostData.
        if (result != null) {
            ((ListenerPostData) context).onPostRequestSucess(requestCode, result);
        } else {
            ((ListenerPostData) context).onPostRequestFailed(requestCode, error);
        }
    }
}
