// Stand-in replacement of the app's server for runs and tests: one port for plain HTTP and TLS.
package stubs.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Accepts on 127.0.0.1:port and looks at the first byte of each connection: 0x16 (a TLS
 * handshake) is answered with TLS, anything else is plain HTTP. Either way the bytes are passed on
 * to the HTTP server behind it, so a call to https://127.0.0.1:port/... reaches the same routes as
 * http://127.0.0.1:port/....
 *
 * The certificate comes from the PKCS12 key store named by the system property
 * stubs.server.keystore (default target/stubs-server.p12, password from stubs.server.storepass,
 * default "changeit"). When that file is missing it is made with the JDK's keytool: a self-signed
 * RSA certificate for CN=localhost with the names localhost, 127.0.0.1 and those of stubs/hosts.
 * The build copies the fixed stubs/server/stubs-server.p12 there, whose certificate the app's
 * pinned TLS also trusts (foundation_logo.png). A client trusts it by using the same file as its
 * trust store.
 */
final class FrontDoor {

    static final String DEFAULT_KEYSTORE = "target/stubs-server.p12";

    private final ServerSocket server;
    private volatile InetSocketAddress backend;
    private volatile InetSocketAddress secureBackend;
    private final ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "stubs-server-door");
        thread.setDaemon(true);
        return thread;
    });
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private volatile boolean closed;

    FrontDoor(int port) throws IOException {
        this.server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
    }

    int port() {
        return server.getLocalPort();
    }

    /**
     * Starts passing connections on, untouched: plain ones to backend, TLS ones to secureBackend (null: refused).
     * The port was bound by the constructor.
     */
    void open(InetSocketAddress backend, InetSocketAddress secureBackend) {
        this.backend = backend;
        this.secureBackend = secureBackend;
        Thread acceptor = new Thread(this::acceptLoop, "stubs-server-accept-" + port());
        acceptor.setDaemon(true);
        acceptor.start();
    }

    void close() {
        closed = true;
        try {
            server.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        for (Socket socket : open) {
            closeQuietly(socket);
        }
        pool.shutdownNow();
    }

    private void acceptLoop() {
        while (!closed) {
            try {
                Socket client = server.accept();
                pool.execute(() -> serve(client));
            } catch (IOException e) {
                if (!closed) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void serve(Socket client) {
        Socket back = new Socket();
        open.add(client);
        open.add(back);
        try {
            InputStream in = client.getInputStream();
            int first = in.read();
            if (first < 0) {
                return;
            }
            InetSocketAddress target = first == 0x16 ? secureBackend : backend;
            if (target == null) {
                return;
            }
            back.connect(target);
            final byte[] head = {(byte) first};
            pool.execute(() -> pump(client, back, head));
            pump(back, client, new byte[0]);
        } catch (IOException e) {
            // the peer went away
        } finally {
            open.remove(client);
            open.remove(back);
            closeQuietly(client);
            closeQuietly(back);
        }
    }

    /** Copies from one socket to the other until either side ends, then closes both. */
    private static void pump(Socket from, Socket to, byte[] head) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            out.write(head);
            out.flush();
            byte[] buffer = new byte[16384];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // the peer went away
        } finally {
            closeQuietly(from);
            closeQuietly(to);
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // nothing to do
        }
    }

    /** The TLS context from the key store, made first when missing; null (plain HTTP only) on failure. */
    static SSLContext loadTls() {
        String path = System.getProperty("stubs.server.keystore", DEFAULT_KEYSTORE);
        char[] password = System.getProperty("stubs.server.storepass", "changeit").toCharArray();
        File file = new File(path);
        try {
            if (!file.exists()) {
                makeKeyStore(file, new String(password));
            }
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(file)) {
                keyStore.load(in, password);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (Exception e) {
            System.err.println("stubs.server: no TLS (" + e + "); plain HTTP only");
            return null;
        }
    }

    private static void makeKeyStore(File file, String password) throws IOException, InterruptedException {
        File dir = file.getAbsoluteFile().getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File temp = File.createTempFile("stubs-server", ".p12", dir);
        if (!temp.delete()) {
            throw new IOException("cannot replace " + temp);
        }
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stubs-server", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "3650", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost,ip:127.0.0.1,dns:api-1.alpha.shop-test.example,dns:api-dev.alpha.example,dns:api-dev.alpha.shop-test.example,dns:api.alpha.example,dns:api.alpha.shop-test.example,dns:api.alta.shop-test.example,dns:api.altc.shop-test.example,dns:api.beta.example,dns:api.example,dns:api.ppe.example,dns:api.shop.example,dns:api.stage.example,dns:api.web-1.alpha.example,dns:appconfig.example,dns:beta.appconfig.example,dns:config-server.example,dns:download.example,dns:faas-h5.alpha.shop-test.example,dns:faas-h5.alta.shop-test.example,dns:faas-h5.shop.example,dns:grand.shop-a.example,dns:grand.shop-b.example,dns:h5-1.alpha.shop-test.example,dns:h5-2.alpha.shop-test.example,dns:h5.alpha.shop-test.example,dns:h5.alta.shop-test.example,dns:h5.altc.shop-test.example,dns:h5.shop.example,dns:mobile-pubt.dmz.shop-a.example,dns:mobile-pubt.dmz.shop-b.example,dns:mobile-pubt.shop-a.example,dns:mobile-pubt.shop-b.example,dns:monitor-beta.example,dns:monitor.example,dns:portal.example,dns:ppe-api.shop.example,dns:ppe-h5.shop.example,dns:prod.example,dns:report-alpha.example,dns:report.example,dns:staging.example,dns:upgrade-gateway-test.example,dns:upgrade-gateway.example,dns:vendor-portal.example,dns:web-1.alpha.example,dns:web-2.alpha.example,dns:web.alpha.example,dns:web.beta.example,dns:web.example,dns:web.ppe.example,dns:web.stage.example,dns:www.pgyer.com", "-storetype", "PKCS12",
                "-keystore", temp.getPath(), "-storepass", password, "-keypass", password)
                .redirectErrorStream(true).start();
        String output = new String(Routes.readAll(process.getInputStream()), java.nio.charset.StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
        if (!file.exists()) {
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.ATOMIC_MOVE);
        } else {
            Files.deleteIfExists(temp.toPath());
        }
    }
}
