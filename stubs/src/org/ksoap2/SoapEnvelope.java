/*
 * Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope (not served by any registry here).
 * A SOAP 1.1 envelope: writes the request (Envelope/Body around the outgoing object) and reads the
 * response body, keeping the returned value or the fault.
 */
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public class SoapEnvelope {

    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** What goes into the request body. */
    public Object bodyOut;

    /** What the response body held: the response element's content, or a SoapFault. */
    public Object bodyIn;

    /** Only SOAP 1.1 (VER11) is written and read. */
    public SoapEnvelope(int version) {
    }

    public void write(XmlSerializer writer) throws IOException {
        // ksoap2 declares the prefixes v, i and d and writes an empty Header before the Body; here
        // the prefixes are soapenv, xsi and xsd, and no Header is written.
        writer.setPrefix("soapenv", ENV);
        writer.setPrefix("xsi", XSI);
        writer.setPrefix("xsd", XSD);
        writer.startTag(ENV, "Envelope");
        writer.startTag(ENV, "Body");
        writeBody(writer);
        writer.endTag(ENV, "Body");
        writer.endTag(ENV, "Envelope");
    }

    protected void writeBody(XmlSerializer writer) throws IOException {
    }

    /** Reads a whole envelope; the parser is namespace aware and placed before the document. */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
        parser.nextTag();
        if ("Header".equals(parser.getName())) {
            skip(parser);
            parser.nextTag();
        }
        parser.require(XmlPullParser.START_TAG, ENV, "Body");
        parseBody(parser);
    }

    protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
    }

    protected static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document");
            }
        }
    }
}
