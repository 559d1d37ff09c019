/*
 * Stand-in of the ksoap2 SOAP client library, for this app (no registry serves it).
 * call() POSTs the envelope's request as SOAP 1.1 over java.net.HttpURLConnection
 * (Content-Type text/xml; charset=utf-8, SOAPAction header quoted) and hands the reply
 * to the envelope. An HTTP error status, an I/O error or a soap:Fault throws.
 */
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpTransportSE {

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        byte[] request = envelope.writeRequest().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            connection.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            int status = connection.getResponseCode();
            if (status >= 400) {
                // a .NET service reports a fault with status 500: read it for its message
                InputStream error = connection.getErrorStream();
                if (error != null) {
                    try (InputStream in = error) {
                        envelope.readResponse(in);
                    } catch (IOException e) {
                        throw new IOException("HTTP " + status + ": " + e.getMessage(), e);
                    }
                }
                throw new IOException("HTTP " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                envelope.readResponse(in);
            }
        } finally {
            connection.disconnect();
        }
    }
}
