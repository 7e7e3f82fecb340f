/*
 * Runs one HTTP request on an AsyncTask worker thread and reports its life cycle to a
 * RequestListener on the main thread. doInBackground calls onStart, which may add headers, then
 * connects, passes the accepted status to onResponse and streams the body in 4096-byte chunks to
 * onDataRead. Each stage is sent through publishProgress with an UPDATE_* code as the first value,
 * and onProgressUpdate turns it into listener calls; on success it calls onComplete. On success,
 * failure or cancel the owning HTTPClient, if set, is told through finishRequest with the tag.
 */
package com.renmera.network;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public abstract class Request<T> extends AsyncTask<Object, Object, Object> {

    /**
     * Minimum gap between two onProgress calls; updates that arrive sooner are dropped.
     */
    protected static final int UPDATE_PROGRESS_RATE = 500; // ms
    protected static final int UPDATE_START = 1;
    protected static final int UPDATE_PROGRESS = 2;
    protected static final int UPDATE_FAILURE = 3;
    protected static final int UPDATE_SUCCESS = 4;

    protected RequestListener<T> listener;
    private String tag;
    private String requestURI;
    private HTTPClient client;
    private int connectionTimeout = 10000;
    private int readTimeout = 20000;
    private String method = "GET";
    private Map<String, String> headers = new HashMap<>();
    private String data;
    /**
     * Time of the last delivered onProgress; 0 lets the first update through at once.
     */
    private long lastUpdateProgressTime;

    public Request(String tag, String requestURI, RequestListener<T> listener) {
        this.tag = tag;
        this.requestURI = requestURI;
        this.listener = listener;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        try {
            // Runs before the headers are copied to the connection, so headers added in onStart
            // are sent; false ends the task without any listener call from here.
            if (!onStart()) {
                return null;
            }

            publishProgress(UPDATE_START);

            URL url = new URL(getRequestURI());
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(method);

            for (Map.Entry<String, String> entry : headers.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }

            conn.setConnectTimeout(connectionTimeout);
            conn.setReadTimeout(readTimeout);

            // The body is the string from setData, encoded with the platform default charset, the
            // same encoding setData uses for the Content-Length it adds.
            if (method.equals("POST")) {
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                os.write(data.getBytes());
                os.flush();
            }

            conn.connect();

            int responseCode = conn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                onResponse(responseCode);

                long dataReadTotal = 0;
                // This is -1 when the server sends no length, and then no progress is published;
                // on a 206 it counts only this response's bytes.
                long fileLength = conn.getContentLength();

                inputStream = conn.getInputStream();

                byte[] buffer = new byte[4096];
                int read;

                while ((read = inputStream.read(buffer)) != -1) {
                    // Checked once per chunk; returning early makes AsyncTask call onCancelled
                    // instead of delivering success.
                    if (isCancelled()) {
                        inputStream.close();
                        return null;
                    }
                    dataReadTotal += read;

                    if (fileLength > 0)
                        publishProgress(UPDATE_PROGRESS, dataReadTotal, fileLength);

                    onDataRead(buffer, read);
                }
            } else {
                // Any other status, such as 404, ends with a failure carrying that code and no
                // success update.
                publishProgress(UPDATE_FAILURE,
                        conn.getResponseCode(),
                        "responseCode != 200 && responseCode != 206",
                        new NullPointerException("responseCode != 200 && responseCode != 206"));
                return null;
            }

            publishProgress(UPDATE_SUCCESS);
        } catch (Exception e) {
            e.printStackTrace();

            // Covers connection, stream and subclass errors alike, with -1 as the code.
            publishProgress(UPDATE_FAILURE, -1, e.getMessage(), e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    public String getRequestURI() {
        return requestURI;
    }

    public String getTag() {
        return tag;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        if (client != null) {
            client.finishRequest(tag);
        }

        listener.onCancel();
    }

    protected abstract void onComplete();

    protected abstract void onDataRead(byte[] data, int count) throws IOException;

    /**
     * Called with the accepted status code before the first onDataRead.
     */
    protected void onResponse(int responseCode) throws IOException {
    }

    @Override
    protected void onProgressUpdate(Object[] values) {

        // The type is parsed from its text form, so any boxed number in values[0] works.
        int updateType = Integer.valueOf(String.valueOf(values[0]));

        switch (updateType) {
            case UPDATE_START:
                listener.onStart();
                break;

            case UPDATE_FAILURE: {

                if (client != null) {
                    client.finishRequest(tag);
                }

                Object codeObj;
                int code = -1;
                // Each value is checked by length and for null, so a failure published with fewer
                // fields gets -1, "null" and a placeholder exception.
                if (values.length > 1 && (codeObj = values[1]) != null) {
                    code = (int) codeObj;
                }

                Object messageObj;
                String message = "null";
                if (values.length > 2 && (messageObj = values[2]) != null) {
                    message = (String) messageObj;
                }

                Object errorObj;
                Throwable error = new NullPointerException("no exception");
                if (values.length > 3 && (errorObj = values[3]) != null) {
                    error = (Throwable) errorObj;
                }


                listener.onFailure(code, message, error);
            }

            break;
            case UPDATE_PROGRESS: {


                // If the last delivery was at 1000 ms, an update at 1400 ms is dropped because 400
                // is not over 500, and one at 1501 ms goes out.
                if (System.currentTimeMillis() - lastUpdateProgressTime > UPDATE_PROGRESS_RATE) {

                    long progress = 0;
                    long total = 1;

                    // Only the three-value form from doInBackground carries counts; otherwise 0 of
                    // 1 is reported.
                    if (values.length == 3) {
                        progress = (long) values[1];
                        total = (long) values[2];
                    }

                    listener.onProgress(progress, total);

                    lastUpdateProgressTime = System.currentTimeMillis();
                }
            }
            break;
            case UPDATE_SUCCESS:
                if (client != null) {
                    client.finishRequest(tag);
                }

                // Runs on the main thread after the whole body has been passed to onDataRead.
                onComplete();
                break;
        }

        super.onProgressUpdate(values);
    }

    protected boolean onStart() {
        return true;
    }

    /**
     * Makes the next progress update pass the throttle immediately.
     */
    public void resetUpdateProgressTime() {
        this.lastUpdateProgressTime = 0;
    }

    void setClient(HTTPClient client) {
        this.client = client;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setData(String data) {
        this.data = data;
        this.addHeader("Content-Length", Integer.toString(data.getBytes().length));
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

}
