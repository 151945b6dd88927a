package com.pelvolor.oldhindisongs.appwebservice;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Fetches a page: a form POST of the pairs, or a GET when there are none.
 */
public class GetWebService {
    /**
     * Returns the body as UTF-8 text; for an HTTP error status, the error body, so that an API
     * error page reaches the parsers. A connection failure throws.
     */
    public String callWebService(String url, ArrayList<NameValuePair> pairs) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (pairs != null) {
                StringBuilder form = new StringBuilder();
                for (NameValuePair pair : pairs) {
                    if (form.length() > 0) form.append('&');
                    form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                }
                byte[] body = form.toString().getBytes("UTF-8");
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            InputStream in = connection.getResponseCode() >= 400
                    ? connection.getErrorStream() : connection.getInputStream();
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
                return bytes.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
