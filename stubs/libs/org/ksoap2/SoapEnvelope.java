/*
 * Stand-in of the ksoap2 SOAP client library, for this app (no registry serves it).
 * Written from the app's calls only: it holds the SOAP version constant the app passes
 * to SoapSerializationEnvelope. Only SOAP 1.1 is spoken.
 */
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;
}
