// Stand-in for Instagram's post endpoint and media host, written for this project's start and tests: sends https://(www.)instagram.com to the local PostServer.
package instagram;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Locale;

/** Routes https requests for instagram.com to the stand-in (address in system property instagram.stub.address). */
public final class InstagramRouting {
    public static final String ADDRESS_PROPERTY = "instagram.stub.address";
    private static boolean installed;

    private InstagramRouting() {}

    /** Installs the URL stream handler factory once per JVM; a factory that is already set (e.g. by another class loader's copy of this class) is kept. */
    public static synchronized void install() {
        if (installed) return;
        installed = true;
        try {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new Handler() : null);
        } catch (Error alreadySet) {
            // Only one factory per JVM; under Robolectric this class may be loaded more than once.
        }
    }

    private static final class Handler extends URLStreamHandler {
        @Override protected URLConnection openConnection(URL u) throws IOException {
            String host = u.getHost().toLowerCase(Locale.ROOT);
            if (!host.equals("www.instagram.com") && !host.equals("instagram.com"))
                throw new IOException("no route to " + u.getHost() + ": this machine has no outside network");
            String address = System.getProperty(ADDRESS_PROPERTY); // read on every call so a restarted server works
            if (address == null) throw new IOException("Instagram stand-in is not running (" + ADDRESS_PROPERTY + " unset)");
            return new URL("http://" + address + u.getFile()).openConnection();
        }

        @Override protected URLConnection openConnection(URL u, Proxy proxy) throws IOException {
            return openConnection(u);
        }

        @Override protected int getDefaultPort() {
            return 443;
        }
    }
}
