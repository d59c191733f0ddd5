/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope (not served
 * by any registry here). Writes the outgoing SoapObject as the body element with one child per
 * property (text content, xsi:type for strings); reads the response element, whose first child is
 * the returned value: its text for a simple value, a SoapObject for a nested one. A Fault makes
 * getResponse() throw.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The value returned by the call, or throws the fault the service answered with. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (bodyIn instanceof SoapObject) {
            SoapObject response = (SoapObject) bodyIn;
            // Only the first property comes back here even when the response holds several, where
            // ksoap2 returns a Vector of them all; simple values come back as a String here, not
            // as ksoap2's SoapPrimitive.
            return response.getPropertyCount() == 0 ? null : response.getProperty(0);
        }
        return bodyIn;
    }

    @Override
    protected void writeBody(XmlSerializer writer) throws IOException {
        SoapObject request = (SoapObject) bodyOut;
        writer.setPrefix("n0", request.getNamespace());
        writer.startTag(request.getNamespace(), request.getName());
        for (int i = 0; i < request.getPropertyCount(); i++) {
            Object value = request.getProperty(i);
            writer.startTag("", request.getPropertyName(i));
            if (value == null) {
                writer.attribute(XSI, "nil", "true");
            } else {
                if (value instanceof String) {
                    writer.attribute(XSI, "type", "xsd:string");
                }
                writer.text(value.toString());
            }
            writer.endTag("", request.getPropertyName(i));
        }
        writer.endTag(request.getNamespace(), request.getName());
    }

    @Override
    protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            bodyIn = null;
            return;
        }
        if ("Fault".equals(parser.getName()) && ENV.equals(parser.getNamespace())) {
            String code = null;
            String text = null;
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                if ("faultcode".equals(parser.getName())) {
                    code = parser.nextText();
                } else if ("faultstring".equals(parser.getName())) {
                    text = parser.nextText();
                } else {
                    skip(parser);
                }
            }
            bodyIn = new SoapFault(code, text);
            return;
        }
        bodyIn = readElement(parser);
    }

    /** Reads the element the parser is on: its text if it has no child elements, else a SoapObject. */
    private static Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        SoapObject object = new SoapObject(parser.getNamespace(), parser.getName());
        StringBuilder text = new StringBuilder();
        boolean hasChildren = false;
        if ("true".equals(parser.getAttributeValue(XSI, "nil"))) {
            skip(parser);
            return null;
        }
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                hasChildren = true;
                String childName = parser.getName();
                object.addProperty(childName, readElement(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG) {
                return hasChildren ? object : text.toString().trim();
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document");
            }
        }
    }
}
