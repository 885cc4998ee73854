// Stands in for the API client library's request base (com.google.b.a.b.c.c): execute() sends the
// request over HTTP and reads the JSON reply.
package com.google.b.a.b.c;

import com.google.b.a.b.c.a.a;
import com.google.b.a.f.ai;
import com.google.b.a.f.t;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class c<T> extends t {

    /** When set, replaces the client's root URL, e.g. "http://127.0.0.1:8080/". */
    private static final String ROOT_URL_PROPERTY = "transit.api.rootUrl";

    private static final Pattern PLACEHOLDER = Pattern.compile("\\{(\\w+)\\}");

    // Transient: Gson and the @y lookups must not see these.
    private final transient a client;
    private final transient String method;
    private final transient String uriTemplate;
    private final transient Object content;
    private final transient Class<T> responseClass;

    protected c(a client, String method, String uriTemplate, Object content, Class<T> responseClass) {
        this.client = ai.a(client, "client");
        this.method = ai.a(method, "method");
        this.uriTemplate = ai.a(uriTemplate, "uriTemplate");
        this.content = content; // no caller sends a body
        this.responseClass = ai.a(responseClass, "responseClass");
    }

    @SuppressWarnings("unchecked")
    public c<T> d(String name, Object value) {
        return (c<T>) super.e(name, value);
    }

    public T execute() throws IOException {
        String url = url();
        HttpURLConnection connection = client.transport.a(url);
        try {
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            if (client.applicationName != null) {
                connection.setRequestProperty("User-Agent", client.applicationName);
            }
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                InputStream error = connection.getErrorStream();
                if (error != null) {
                    error.close();
                }
                throw new IOException(status + " " + connection.getResponseMessage() + " for " + method
                        + " " + url);
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(),
                    StandardCharsets.UTF_8)) {
                return client.jsonFactory.a(reader, responseClass);
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Root URL + service path + the template filled from the @y fields, the rest as the query. */
    private String url() throws IOException {
        String root = System.getProperty(ROOT_URL_PROPERTY);
        if (root == null || root.isEmpty()) {
            root = client.rootUrl;
        }
        if (!root.endsWith("/")) {
            root += "/";
        }
        StringBuilder url = new StringBuilder(root);
        if (client.servicePath != null) {
            url.append(client.servicePath);
        }
        Set<String> used = new HashSet<>();
        Matcher matcher = PLACEHOLDER.matcher(uriTemplate);
        int end = 0;
        while (matcher.find()) {
            String name = matcher.group(1);
            Object value = value(name);
            ai.b(value != null, "missing path parameter %s", name);
            url.append(uriTemplate, end, matcher.start()).append(encode(value));
            used.add(name);
            end = matcher.end();
        }
        url.append(uriTemplate.substring(end));
        char separator = '?';
        for (Field field : fields(getClass())) {
            Object value = get(field);
            if (value != null && used.add(field.getName())) {
                url.append(separator).append(encode(field.getName())).append('=').append(encode(value));
                separator = '&';
            }
        }
        return url.toString();
    }

    private Object value(String name) throws IOException {
        for (Field field : fields(getClass())) {
            if (field.getName().equals(name)) {
                return get(field);
            }
        }
        return null;
    }

    private Object get(Field field) throws IOException {
        try {
            return field.get(this);
        } catch (IllegalAccessException e) {
            throw new IOException("cannot read " + field.getName(), e);
        }
    }

    private static String encode(Object value) {
        return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8).replace("+", "%20");
    }
}
