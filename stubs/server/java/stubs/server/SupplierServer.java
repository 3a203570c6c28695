// Stand-in replacement of the app's server for runs and tests: start/stop, the route table, test accessors.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

/**
 * The app's server, in memory, on 127.0.0.1 only. The app's API host is this server's
 * baseUrl(); the gate adapter's calls arrive under /supplierapi/suppliergate, the picture upload
 * at /shopping/pic/upload. The same port answers TLS too (see FrontDoor), for the @HTTPS calls,
 * which keep host and port and only switch the scheme.
 *
 * State is seeded from the JSON file named by the system property stubs.server.seed (default
 * stubs/server/seed.json, relative to the working directory) and lives as long as the server.
 */
public final class SupplierServer {

    /** The path prefix GateRestAdapter's interceptor puts in front of every API path. */
    public static final String GATE = "/supplierapi/suppliergate";

    private final Store store;
    private final FrontDoor door;
    private final HttpServer backend;
    private final HttpsServer secureBackend;
    private final ExecutorService workers;
    private final LibServices libs;
    private final java.util.List<FrontDoor> fixedDoors = new java.util.ArrayList<>();

    private SupplierServer(int port) throws IOException {
        door = new FrontDoor(port);
        store = new Store(Paths.get(System.getProperty("stubs.server.seed", "stubs/server/seed.json")), baseUrl());
        libs = new LibServices(store);
        Routes routes = new Routes(store, store.sessions::get);
        register(routes);
        backend = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50);
        backend.createContext("/", routes);
        workers = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stubs-server-http");
            thread.setDaemon(true);
            return thread;
        });
        backend.setExecutor(workers);
        backend.start();
        SSLContext tls = FrontDoor.loadTls();
        if (tls != null) {
            // Sets up the JDK's TLS tables now, on this thread: done first on a handshake thread after the test
            // runtime has put its own security provider in front, their set-up fails for the whole JVM.
            tls.createSSLEngine();
            secureBackend = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50);
            secureBackend.setHttpsConfigurator(new HttpsConfigurator(tls));
            secureBackend.createContext("/", routes);
            secureBackend.setExecutor(workers);
            secureBackend.start();
        } else {
            secureBackend = null;
        }
        door.open(backend.getAddress(), secureBackend == null ? null : secureBackend.getAddress());
    }

    /** Every path this program answers, in one place. A later server adds its paths here too. */
    private void register(Routes r) {
        SupplierHandlers supplier = new SupplierHandlers(store);
        UserHandlers user = new UserHandlers(store, supplier);
        OrderHandlers order = new OrderHandlers(store);
        ProductHandlers product = new ProductHandlers(store, supplier);
        MoneyHandlers money = new MoneyHandlers(store, supplier);
        FileHandlers files = new FileHandlers(store);
        String g = GATE;

        // UserApi
        r.get(g + "/sso/verify/captchaverifycode", false, user::captcha);
        r.get(g + "/sso/verify/moblieverifycode", false, user::sendCode);
        r.post(g + "/sso/login", false, user::login);
        r.post(g + "/sso/mobilelogin", false, user::login);
        r.post(g + "/sso/register/registeruser", false, user::register);
        r.post(g + "/sso/register/updateuser", false, user::updateUser);
        r.post(g + "/sso/logout", true, user::logout);
        r.post(g + "/comment/feedback/addFeedBack", true, user::feedback);
        r.get("/captcha/{file}", false, user::captchaImage);

        // OrderApi
        r.get(g + "/order/supplier", true, order::list);
        r.get(g + "/order/supplier/search_status_bar", true, order::statusBar);
        r.get(g + "/order/supplier/{order_id}", true, order::detail);
        r.get(g + "/order/supplier_count", true, order::counts);
        r.get(g + "/order/search", true, order::search);
        r.post(g + "/order/{order_id}/confirm", true, order::confirm);
        r.post(g + "/order/{order_id}/cancel", true, order::cancel);
        r.post(g + "/order/{order_id}/delivering", true, order::delivering);
        r.post(g + "/order/{orderId}/receipt_refund_order", true, order::receiptRefund);
        r.post(g + "/order/{order_id}/confirm_cancel_request", true, order::confirmCancelRequest);
        r.get(g + "/supplier/customer/search", true, order::afterSalesList);
        r.get(g + "/supplier/customer/detail/{id}", true, order::afterSalesDetail);
        r.post(g + "/supplier/customer/agreeOrRefuseApply", true, order::agreeOrRefuse);
        r.post(g + "/supplier/customer/confirmReceRfd", true, order::confirmReceiveRefund);
        r.post(g + "/supplier/customer/deliveryExchange", true, order::deliveryExchange);

        // ProductApi
        r.get(g + "/product/getTreeCategory", true, product::tree);
        r.get(g + "/product/getProductAttribute", true, product::attributes);
        r.get(g + "/product/search", true, product::search);
        r.get(g + "/product/{id}", true, product::detail);
        r.post(g + "/product/ticket", true, product::ticket);
        r.post(g + "/product/addProductOnly/{ticket}", true, product::addProduct);
        r.post(g + "/product/updateProductOnly/{ticket}", true, product::updateProduct);
        r.post(g + "/product/addSkuOnly/{ticket}", true, product::addSku);
        r.post(g + "/product/updateSkuOnly/{ticket}", true, product::updateSku);
        r.post(g + "/product/deletes/{supplierId}", true, product::deleteProducts);
        r.post(g + "/product/deleteSku/{productId}", true, product::deleteSku);
        r.post(g + "/product/onShelves/{supplierId}", true, product::shelves);
        r.post(g + "/product/onShowWindow/{supplierId}", true, product::showWindow);

        // SupplierApi
        r.get(g + "/supplier/{supplier_id}", true, supplier::get);
        r.patch(g + "/supplier/{supplier_id}", true, supplier::update);
        r.patch(g + "/supplier/hour/{supplier_id}", true, supplier::updateHours);
        r.get(g + "/supplier/zoneinfo/{supplier_id}", true, supplier::zones);
        r.get(g + "/supplier/deposit/getReceipt", true, supplier::receipts);
        r.post(g + "/supplier/deposit/receiptUpload", true, supplier::uploadReceipt);
        r.get(g + "/supplier/deposit/getDepositFeeDetail", true, supplier::depositDetail);

        // BankCardApi, SettlementApi
        r.get(g + "/settlement/bank/showBanks", true, money::banks);
        r.get(g + "/settlement/bank/sendCode", true, money::sendCode);
        r.post(g + "/settlement/bank/buildingBankCards", true, money::bind);
        r.get(g + "/settlement/bank/bankcardStatus", true, money::cardStatus);
        r.get(g + "/settlement/settleapi/getaccbalance", true, money::balance);
        r.get(g + "/settlement/withdraw/getticket", true, money::ticket);
        r.post(g + "/settlement/withdraw/withdrawCashUp", true, money::withdraw);

        // ShopConfigApi and the pages it points at
        r.get("/shopping/config/h5Url", false, supplier::h5Url); // ApiRestAdapter: no gate prefix
        for (String path : store.pages.keySet()) {
            r.get(path, false, supplier.page(path));
        }

        // The libraries' servers under their fixed names (LibServices)
        libs.register(r);

        // Pictures: upload through ApiRestAdapter (no prefix), then plain GETs
        r.post("/shopping/pic/upload", true, files::upload);
        r.get("/files/{dir}/{name}", false, files::file);
    }

    /** Starts on 127.0.0.1:port (0 picks a free port). */
    public static SupplierServer start(int port) {
        try {
            return new SupplierServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Starts like start(0) and also listens on 127.0.0.1:80, :443 and :8444, the ports of the URLs that the
     * libraries fix (stubs/hosts maps their names here); those calls are routed by their Host header. Only one
     * such server at a time; binding these ports needs root.
     */
    public static SupplierServer startFixed() {
        SupplierServer server = start(0);
        try {
            for (int port : new int[] {80, 443, 8444}) {
                FrontDoor door = bindFixed(port);
                door.open(server.backend.getAddress(),
                        server.secureBackend == null ? null : server.secureBackend.getAddress());
                server.fixedDoors.add(door);
            }
        } catch (IOException e) {
            server.stop();
            throw new UncheckedIOException(e);
        }
        return server;
    }

    /** Binds a fixed port, waiting up to 10 s while a server that just stopped still holds it. */
    private static FrontDoor bindFixed(int port) throws IOException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try {
                return new FrontDoor(port);
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
    }

    /** The libraries' servers: their state and what arrived. */
    public LibServices libs() {
        return libs;
    }

    public int port() {
        return door.port();
    }

    /** http://127.0.0.1:port, the value for the app's API host; https:// with the same port works too. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        door.close();
        fixedDoors.forEach(FrontDoor::close);
        backend.stop(0);
        if (secureBackend != null) {
            secureBackend.stop(0);
        }
        workers.shutdownNow();
    }

    /** The code last sent (SMS or voice, or for bank-card binding) to this mobile, or null; kept until used. */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            return store.smsCodes.get(mobile);
        }
    }

    /** The captcha value kept for a tick, or null once used or unknown. */
    public String captchaCode(String tick) {
        synchronized (store) {
            return store.captchas.get(tick);
        }
    }

    /** The tick of the captcha handed out last. */
    public String lastCaptchaTick() {
        synchronized (store) {
            return store.lastCaptchaTick;
        }
    }

    /** The value of the captcha handed out last, or null once it has been used. */
    public String lastCaptchaCode() {
        synchronized (store) {
            return store.lastCaptchaTick == null ? null : store.captchas.get(store.lastCaptchaTick);
        }
    }

    /** The review's outcome for a bank card: 1 under review, 2 bound, 3 refused (0 unbound). */
    public void setBankCardStatus(int supplierId, int status) {
        synchronized (store) {
            JsonObject state = store.suppliers.get(supplierId);
            if (state == null) {
                throw new IllegalArgumentException("no supplier " + supplierId);
            }
            state.getAsJsonObject("bankCard").addProperty("status", status);
        }
    }

    /**
     * A JSON copy of one part of the state, for checks without an app endpoint: "feedback",
     * "withdrawals", "orders", "afterSales", "products", "accounts" or "suppliers".
     */
    public String snapshot(String part) {
        synchronized (store) {
            JsonArray out = new JsonArray();
            switch (part) {
                case "feedback":
                    return Routes.GSON.toJson(store.feedback);
                case "withdrawals":
                    return Routes.GSON.toJson(store.withdrawals);
                case "orders":
                    store.orders.forEach(out::add);
                    break;
                case "afterSales":
                    store.afterSales.forEach(out::add);
                    break;
                case "products":
                    store.products.forEach(out::add);
                    break;
                case "accounts":
                    store.accounts.forEach(out::add);
                    break;
                case "suppliers":
                    store.suppliers.values().forEach(out::add);
                    break;
                default:
                    throw new IllegalArgumentException("unknown part " + part);
            }
            return Routes.GSON.toJson(out);
        }
    }

    /** Runs until killed; the port is the first argument (default 8089). */
    public static void main(String[] args) throws InterruptedException {
        SupplierServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("SupplierServer on " + server.baseUrl() + " (https on the same port), API prefix " + GATE);
        Thread.currentThread().join();
    }
}
