/*
 * Stand-in for ksoap2-android's org.ksoap2.SoapFault (not served by any registry here).
 * A SOAP 1.1 Fault read from a response; thrown by SoapSerializationEnvelope.getResponse().
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

    /**
     * Keeps no faultcode or faultstring fields and puts both into the message, where ksoap2's
     * SoapFault exposes them as fields and its message is just the faultstring.
     */
    public SoapFault(String faultcode, String faultstring) {
        super(faultcode + ": " + faultstring);
    }
}
