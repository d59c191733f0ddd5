/*
 * Calls the remote authenticate SOAP operation with a login and password and turns the reply into
 * a boolean. The class holds only static members, and its private constructor prevents instances.
 */
package com.obvatra.connectedsurveyor.login.service;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class LoginService {

    private static final String TARGET_NAMESPACE = "http://ws.web.asms2.obvatra.com/";
    private static final String URL = "http://ws.surveyservice.example/asms2.web.ws/ConnectedSurveyorService?wsdlConnectedSurveyorService?wsdl";
    private static final String METHOD = "authenticate";

    private LoginService() {
    }

    public static final boolean authenticate(String login, String password) throws IOException, XmlPullParserException {
        SoapObject request = new SoapObject(TARGET_NAMESPACE, METHOD);
        request.addProperty("login", login);
        request.addProperty("password", password);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        HttpTransportSE htppTransport = new HttpTransportSE(URL);
        // The call blocks on network I/O, so it must run off the main thread, as UserLoginTask
        // does.
        htppTransport.call(null, envelope);
        System.out.println("Response after login is :" + envelope.getResponse().toString());
        // Boolean.valueOf gives true only for the text "true", ignoring case. Any other reply,
        // such as "1" or "yes", counts as a failed login.
        return Boolean.valueOf(envelope.getResponse().toString());
    }

}
