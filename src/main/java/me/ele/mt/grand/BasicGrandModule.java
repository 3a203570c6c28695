/*
 * Holds the parts of a module supplied through its nested Builder and returns them unchanged from
 * the GrandModule getters. Callers pass a context to the Builder constructor, then set a name and
 * version, an initializer and a version provider, and call build, which refuses to construct while
 * any of them is null. init only forwards its InitContext to the stored Initializer, so all setup
 * work lives in that object.
 */
package me.ele.mt.grand;

import android.content.Context;
import android.support.annotation.NonNull;

import me.ele.mt.grand.internal.Preconditions;

/**
 * The default implementation of {@link GrandModule}
 */
public final class BasicGrandModule extends GrandModule {
    private Initializer initializer;
    private VersionProvider versionProvider;
    private String name;
    private String version;
    private Context context;

    /**
     * Copies each field from the builder once, so later setter calls on the same builder do not
     * change this instance.
     */
    public BasicGrandModule(Builder builder) {
        initializer = builder.initializer;
        versionProvider = builder.versionProvider;
        name = builder.name;
        version = builder.version;
        context = builder.context;
    }

    @Override
    public void init(@NonNull InitContext context) {
        initializer.initialize(context);
    }

    @Override
    @NonNull
    public VersionProvider getVersionProvider() {
        return versionProvider;
    }

    @Override
    @NonNull
    public String getName() {
        return name;
    }

    @Override
    @NonNull
    public String getVersion() {
        return version;
    }

    @Override
    @NonNull
    public Context getContext() {
        return context;
    }

    public static final class Builder {
        protected final Context context;
        protected Initializer initializer;
        protected VersionProvider versionProvider;
        protected String name;
        protected String version;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Name and version are set together; a null for either is only caught when build runs.
         */
        public Builder setNameAndVersion(String name, String version) {
            this.name = name;
            this.version = version;
            return this;
        }

        public Builder setInitializer(Initializer initializer) {
            this.initializer = initializer;
            return this;
        }

        public Builder setVersionProvider(VersionProvider versionProvider) {
            this.versionProvider = versionProvider;
            return this;
        }

        /**
         * Checks context, name, version, initializer and versionProvider in that order, and the
         * first null one throws NullPointerException with its message; for example, a builder
         * never given setInitializer fails with "initializer == null".
         */
        public BasicGrandModule build() {
            Preconditions.checkNotNull(context, "context == null");
            Preconditions.checkNotNull(name, "name == null");
            Preconditions.checkNotNull(version, "version == null");
            Preconditions.checkNotNull(initializer, "initializer == null");
            Preconditions.checkNotNull(versionProvider, "versionProvider == null");
            return new BasicGrandModule(this);
        }
    }
}
