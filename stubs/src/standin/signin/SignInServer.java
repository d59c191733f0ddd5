/*
 * Stand-in for the sign-in web service (SOAP 1.1 authenticate(login, password) -> boolean,
 * namespace http://ws.web.asms2.obvatra.com/), which can't be had here. A small HTTP server on
 * 127.0.0.1 that answers that call from an accounts file (java.util.Properties, login=password):
 * true when the login is known and the password matches, else false; a request it can't read
 * gets a SOAP Fault. It answers whatever path is asked, so the app's own URL stays and the JVM's
 * http.proxyHost=127.0.0.1 / http.proxyPort=<port> send the app's HTTP here.
 *
 * Start: java -cp target/classes standin.signin.SignInServer [port] [accounts file]
 * (defaults: 8089, stubs/signin/accounts.properties; port 0 picks a free one). Prints the port.
 */
package standin.signin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

public class SignInServer implements HttpHandler {

    public static final String NAMESPACE = "http://ws.web.asms2.obvatra.com/";
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private final HttpServer server;
    private final File accountsFile;

    private SignInServer(int port, File accountsFile) throws IOException {
        this.accountsFile = accountsFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = a free port) answering from accountsFile. */
    public static SignInServer start(int port, File accountsFile) throws IOException {
        return new SignInServer(port, accountsFile);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status;
        String body;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new IllegalArgumentException("SOAP needs POST, got " + exchange.getRequestMethod());
            }
            Element call = readCall(exchange.getRequestBody());
            boolean ok = authenticate(text(call, "login"), text(call, "password"));
            status = 200;
            body = "<ns2:authenticateResponse xmlns:ns2=\"" + NAMESPACE + "\"><return>" + ok
                    + "</return></ns2:authenticateResponse>";
        } catch (Exception e) {
            status = 500;
            body = "<S:Fault><faultcode>S:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                    + "</faultstring></S:Fault>";
        }
        byte[] out = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"" + ENV + "\"><S:Body>"
                + body + "</S:Body></S:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private boolean authenticate(String login, String password) throws IOException {
        Properties accounts = new Properties();
        try (InputStream in = new FileInputStream(accountsFile)) {
            accounts.load(in);
        }
        String known = login == null ? null : accounts.getProperty(login);
        return known != null && known.equals(password);
    }

    private static Element readCall(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(in);
        NodeList bodies = doc.getElementsByTagNameNS(ENV, "Body");
        if (bodies.getLength() == 0) {
            throw new IllegalArgumentException("no SOAP Body");
        }
        for (Node n = bodies.item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                if (NAMESPACE.equals(n.getNamespaceURI()) && "authenticate".equals(n.getLocalName())) {
                    return (Element) n;
                }
                throw new IllegalArgumentException("unknown operation " + n.getLocalName());
            }
        }
        throw new IllegalArgumentException("empty SOAP Body");
    }

    private static String text(Element call, String name) {
        for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(n.getLocalName())) {
                return n.getTextContent();
            }
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File accounts = new File(args.length > 1 ? args[1] : "stubs/signin/accounts.properties");
        SignInServer server = start(port, accounts);
        System.out.println("sign-in stand-in on 127.0.0.1:" + server.getPort() + " (accounts " + accounts + ")");
    }
}
