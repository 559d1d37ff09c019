/*
 * Sends SOAP 1.1 requests to the service address and namespace kept in string resources and
 * returns whatever the service answers. Each method fills a request object with named properties,
 * wraps it in a .NET-style envelope, calls the transport with a SOAP action and reads
 * envelope.getResponse(). Any exception is swallowed, and the method returns the placeholder
 * string it started with, so a caller gets either the service's response object or that String.
 * The calls block until the reply arrives, which is why AsyncData runs the login and SQL calls in
 * doInBackground.
 */
package com.lanritix.winerpconnect.NetWorkUtills;

import android.content.Context;

import com.lanritix.winerpconnect.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CallWebservices {


    public static Object CallLoginWebsevice(Context context, String methodname, String soapaction, String[] loginData) {
        // Preset as the result, so this string is what comes back if building, sending or reading
        // the request throws.
        String unwantedData = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

        Object response = unwantedData;
        try {
            SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), methodname);
            // The credentials go as sp_executesql's parameters, never into the statement's text
            String sSQl = "exec sp_executesql N' select AccountID,AccountName,AccountType,Address1,Address2,Address3,Address4,Pin,Phone1,Phone2,Mobile,WebSite,LoginID,LoginPassword, EmailID from Account where AccountType=''Supplier'' AND LoginID=@loginId AND LoginPassword = @password', N'@loginId nvarchar(50), @password nvarchar(50)', @loginId = "+
                   NetworkUtils.sqlText(loginData[0])+", @password = "+NetworkUtils.sqlText(loginData[1]);


            // The whole statement travels in one sSQL property; loginData needs at least two
            // entries, and a password ab'c, for example, is sent as N'ab''c'.
            request.addProperty("sSQL",sSQl);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            // Switches ksoap2 to its .NET-compatible encoding for the request and the response.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE httpTransport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));

            // Blocks until the reply; a transport or SOAP fault throws and leaves the placeholder
            // in response.
            httpTransport.call(soapaction,envelope);
            response = envelope.getResponse();
        } catch (Exception exception) {

        }


        return response;
    }

    /**
     * Sends query unchanged as sSQL to the named method; AsyncData compares the reply text with
     * true for its UserLog and UpdateToken calls.
     */
    public static Object CallSQLWebsevice(Context context, String methodname, String soapaction, String query) {
        String unwantedData = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

        Object response = unwantedData;
        try {
            SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), methodname);
            String sSQl = query;

            request.addProperty("sSQL",sSQl);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE httpTransport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));

            httpTransport.call(soapaction,envelope);
            response = envelope.getResponse();
        } catch (Exception exception) {

        }


        return response;
    }

    /**
     * strings must hold Type, SubType, SupplierID, SubTypeID, the image text and the file name at
     * 0 to 5; fewer entries throw inside the try and return the placeholder.
     */
    public static Object CallUploadImageFile(Context context, String[] strings) {
        String unwantedData = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

        Object response = unwantedData;
        try {
            SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "UploadImage");
            request.addProperty("Type", strings[0]);
            request.addProperty("SubType", strings[1]);
            request.addProperty("SupplierID", strings[2]);
            request.addProperty("SubTypeID", strings[3]);

            // Line breaks are removed, so image text wrapped over several lines is sent as one
            // line.
            String baseImg = strings[4].replace("\n","");
            request.addProperty("ImageString", baseImg);
            request.addProperty("FileName",strings[5]);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE httpTransport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));

            // The SOAP action here is the namespace resource followed by the method name, not the
            // fixed prefix AsyncData puts before its method names.
            httpTransport.call(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE)+ "UploadImage",envelope);
            response = envelope.getResponse();
        } catch (Exception exception) {

        }

        return response;
    }

    /**
     * Works like the upload call but takes four entries, Type, SubType, SupplierID and FileName at
     * 0 to 3, with no SubTypeID.
     */
    public static Object CallDownloadFile(Context context, String[] strings) {
        String unwantedData = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

        Object response = unwantedData;
        try {
            SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "DownloadFile");
            request.addProperty("Type", strings[0]);
            request.addProperty("SubType", strings[1]);
            request.addProperty("SupplierID", strings[2]);
            request.addProperty("FileName",strings[3]);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE httpTransport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));

            httpTransport.call(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE)+ "DownloadFile",envelope);
            response = envelope.getResponse();
        } catch (Exception exception) {

        }

        return response;
    }

}
