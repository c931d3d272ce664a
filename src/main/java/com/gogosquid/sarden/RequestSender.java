package com.gogosquid.sarden;

import java.io.IOException;

/**
 * Sends the drawer's feedback and requests to the server.
 */
public class RequestSender {
    public static String send(String url) throws IOException {
        return AppUtils.fetchUrl(url);
    }
}
