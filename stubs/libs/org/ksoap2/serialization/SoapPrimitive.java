/*
 * Stand-in of the ksoap2 SOAP client library, for this app (no registry serves it).
 * A text-only element of a SOAP reply (e.g. ExecuteSQL's "true", or a column value);
 * toString() gives its text.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {

    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
