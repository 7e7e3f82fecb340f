package com.renmera.network;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs requests and keeps the unfinished ones by tag; a request tells its client when it ends.
 */
public class HTTPClient {

    private final Map<String, Request<?>> requests = new HashMap<>();

    public void execute(Request<?> request) {
        request.setClient(this);
        requests.put(request.getTag(), request);
        request.execute();
    }

    public void finishRequest(String tag) {
        requests.remove(tag);
    }
}
