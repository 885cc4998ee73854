// Stands in for the API client library's HTTP transport (com.google.b.a.c.ab): opens the
// connections requests go out on.
package com.google.b.a.c;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ab {

    public HttpURLConnection a(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        return connection;
    }
}
