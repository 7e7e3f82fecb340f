/*
 * Downloads a response body into a file on disk, optionally resuming a partial file. Request's
 * worker calls onStart to open the stream and add a Range header, then onResponse, then onDataRead
 * for each chunk; onComplete closes the stream and hands the file to the listener. The output
 * stream is shared state: it is opened in onStart and used by every later callback.
 */
package com.renmera.network;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

public class FileDownloadRequest extends Request<File>{

    private FileOutputStream output;
    private String saveToFile;
    /**
     * When true, the bytes already on disk are kept and only the rest of the file is requested.
     */
    private boolean isResume = false;

    public FileDownloadRequest(String tag, String requestURI, String saveToFile, RequestListener<File> listener) {
        super(tag, requestURI, listener);
        this.saveToFile = saveToFile;
    }
    public FileDownloadRequest(String tag, String requestURI, String saveToFile, Boolean resume, RequestListener<File> listener) {
        super(tag, requestURI, listener);
        this.saveToFile = saveToFile;
        this.isResume = resume;
    }

    @Override
    protected void onComplete() {
        try {
            output.flush();
            output.close();

            listener.onSuccess(new File(saveToFile));
        } catch (IOException e) {
            publishProgress(UPDATE_FAILURE, -1, e.getLocalizedMessage(), e);
        }
    }

    @Override
    protected void onDataRead(byte[] data, int count) throws IOException {
        output.write(data, 0, count);
    }

    @Override
    protected void onResponse(int responseCode) throws IOException {
        // A server that ignores the range answers 200 with the whole file, so the partial bytes
        // on disk are dropped before it is written.
        if (isResume && responseCode == HttpURLConnection.HTTP_OK) {
            output.getChannel().truncate(0);
        }
    }

    @Override
    protected boolean onStart() {
        File destFile;
        try {
            destFile = new File(saveToFile);
            if(!destFile.getParentFile().exists())
                destFile.getParentFile().mkdirs();
            // Append mode keeps a partial file when resuming; otherwise the file is truncated to
            // zero length here.
            output = new FileOutputStream(saveToFile, isResume);
            if (isResume)
            {
                if (destFile.exists())
                {
                    // Read after the file is opened in append mode, so it is the size of the bytes
                    // already saved; 1500 bytes gives the header value "bytes=1500-", which asks
                    // for byte 1500 to the end.
                    long fileSize = destFile.length();
                    if (fileSize > 0) {
                        String sourceFileRangeDelimiter = "-";
                        String rangeKey = "RANGE";
                        String rangeBytesEqualsStr = "bytes=";
                        String fileSizeString = Long.toString(fileSize);
                        String rangeValue = rangeBytesEqualsStr + fileSizeString + sourceFileRangeDelimiter;
                        addHeader(rangeKey, rangeValue);
                    }
                }
            }
        } catch (IOException e) {
            publishProgress(UPDATE_FAILURE, -1, e.getLocalizedMessage(), e);
            return false;
        }
        return true;
    }
}
