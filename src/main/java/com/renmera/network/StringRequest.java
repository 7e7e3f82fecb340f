package com.renmera.network;

import java.io.ByteArrayOutputStream;

/**
 * Buffers the whole response body in memory and, on completion, hands it to the listener as a
 * string decoded with the platform default charset.
 */
public class StringRequest extends Request<String> {

    private ByteArrayOutputStream output;

    public StringRequest(String tag, String requestURI, RequestListener<String> listener) {
        super(tag, requestURI, listener);

        output = new ByteArrayOutputStream();
    }

    @Override
    protected void onComplete() {
        listener.onSuccess(output.toString());
    }

    @Override
    protected void onDataRead(byte[] data, int count) {
        output.write(data, 0, count);
    }
}
