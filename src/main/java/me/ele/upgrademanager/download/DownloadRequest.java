/*
 * Immutable settings for one download, built through the nested Builder. URL, client and listener
 * are set only from inside the package, while callers may set the code, the verifier, main-thread
 * delivery and the internal-storage option. start() or startSilently() builds the request and
 * hands it to the manager given to the builder. The code identifies the download for caching and
 * de-duplication.
 */
package me.ele.upgrademanager.download;

import android.text.TextUtils;

import okhttp3.OkHttpClient;

public class DownloadRequest {

    private String url;
    private String code;
    private OkHttpClient client;
    private DownloadCallback listener;
    private boolean mainThread;
    private FileVerifier verifyHandler;
    private boolean useInternal;

    public String getUrl() {
        return url;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public FileVerifier getVerifyHandler() {
        return verifyHandler;
    }

    public DownloadCallback getListener() {
        return listener;
    }

    public boolean isMainThread() {
        return mainThread;
    }

    public String getCode() {
        return code;
    }

    public boolean isUseInternal() {
        return useInternal;
    }

    DownloadRequest(Builder builder) {
        this.url = builder.url;
        this.client = builder.client;
        this.listener = builder.listener;
        this.mainThread = builder.mainThread;
        // Without an explicit code the URL serves as one, so two requests for the same URL match
        // the same cache entry and join the same running download.
        if (builder.code == null) {
            this.code = builder.url;
        } else {
            this.code = builder.code;
        }
        this.verifyHandler = builder.verifyHandler;
        this.useInternal = builder.useInternal;
    }

    @Override
    public String toString() {
        return "DownloadRequest{" +
                "url='" + url + '\'' +
                ", client=" + client +
                ", listener=" + listener +
                ", main=" + mainThread +
                ", code='" + code + '\'' +
                ", handler=" + verifyHandler +
                ", useInternal=" + useInternal +
                '}';
    }

    public static class Builder {

        private String url;
        private OkHttpClient client;
        private DownloadCallback listener;
        private boolean mainThread = false;
        private String code = null;
        /**
         * Defaults to FileVerifier.ACCEPT_ALL, and the setter rejects null, so a built request
         * always carries a verifier.
         */
        private FileVerifier verifyHandler = FileVerifier.ACCEPT_ALL;
        private boolean useInternal = false;
        /**
         * Receives the built request in execute().
         */
        private DownloadManager2 manager;

        Builder(DownloadManager2 manager) {
            this.manager = manager;
        }

        public Builder setMainThread(boolean mainThread) {
            this.mainThread = mainThread;
            return this;
        }

        public Builder setUseInternal(boolean useInternal) {
            this.useInternal = useInternal;
            return this;
        }

        public Builder setCode(String code) {
            // Null is rejected here; leaving the code unset is how the URL default is chosen.
            if (code == null) {
                throw new IllegalArgumentException("code == null");
            }
            this.code = code;
            return this;
        }

        public Builder setVerifyHandler(FileVerifier verifyHandler) {
            if (verifyHandler == null) {
                throw new IllegalArgumentException("VerifyHandler == null");
            }
            this.verifyHandler = verifyHandler;
            return this;
        }

        public DownloadHandle start(DownloadCallback listener) {
            return setListener(listener).execute();
        }

        public DownloadHandle startSilently() {
            // Uses an anonymous DownloadListenerAdapter subclass with no overrides as the
            // listener.
            return start(new DownloadListenerAdapter() {});
        }

        Builder setUrl(String url) {
            // TextUtils.isEmpty rejects both null and the empty string.
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException("url is empty");
            }
            this.url = url;
            return this;
        }

        Builder setClient(OkHttpClient client) {
            if (client == null) {
                throw new IllegalArgumentException("client == null");
            }
            this.client = client;
            return this;
        }

        Builder setListener(DownloadCallback listener) {
            if (listener == null) {
                throw new IllegalArgumentException("listener == null");
            }
            this.listener = listener;
            return this;
        }

        DownloadHandle execute() {
            // Each call builds a new DownloadRequest from the builder's current values.
            return manager.start(new DownloadRequest(this));
        }
    }

}
