/*
 * REST client for the supplier gateway path. It is obtained from the container's singletons and
 * re-initialised before each service is created.
 */
package me.ele.youcai.supplier.utils.http;

import me.ele.omniknight.ComponentInjector;
import me.ele.omniknight.ComponentProvider;

public class GateRestAdapter extends BaseRestAdapter {
    private static final String GATE_PATH = "supplierapi/suppliergate";

    public GateRestAdapter() {
        ComponentInjector.inject(this, application2);
    }

    public static GateRestAdapter rebuildClients() {
        return ComponentProvider.forCurrentApplication().getSingleton(GateRestAdapter.class);
    }

    public static <T> T createService(Class<T> clazz) {
        // init is run again on every createService call before getRetrofit is used. Each
        // rebuildClients call asks the container again.
        rebuildClients().init(rebuildClients().application2);
        return rebuildClients().getRetrofit().create(clazz);
    }

    @Override
    public String getPathPrefix() {
        return GATE_PATH;
    }
}
