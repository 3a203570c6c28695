/*
 * Dagger-style component that fills an ImageUploadTask's injected ApiRestAdapter field. The
 * Builder demands an UploadAsyncModule; initialize wraps that module in an UploadServiceFactory
 * and hands this provider to UploadTaskMembersInjector, so each injectTask call asks the module
 * for the adapter again.
 */
package me.ele.youcai.supplier.utils;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.ele.youcai.supplier.utils.http.ApiRestAdapter;

public final class DaggerUploadAsyncComponent implements UploadAsyncComponent {
    private Provider<ApiRestAdapter> taskProvider;
    private MembersInjector<ImageUploadTask> imageUploadTaskMembersInjector;

    private DaggerUploadAsyncComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.taskProvider =
                UploadServiceFactory.create(builder.uploadAsyncModule);

        this.imageUploadTaskMembersInjector =
                UploadTaskMembersInjector.create(
                        (MembersInjector)
                                MembersInjectors.<Object>noOp(), taskProvider);
    }

    @Override
    public void injectTask(ImageUploadTask task) {
        imageUploadTaskMembersInjector.injectMembers(task);
    }

    public static final class Builder {
        private UploadAsyncModule uploadAsyncModule;

        private Builder() {
        }

        public UploadAsyncComponent build() {
            // build fails with IllegalStateException unless setModule was called first; setModule
            // itself rejects null with NullPointerException.
            if (uploadAsyncModule == null) {
                throw new IllegalStateException("uploadAsyncTask_DaggerModule must be set");
            }
            return new DaggerUploadAsyncComponent(this);
        }

        public Builder setModule(UploadAsyncModule uploadAsyncModule) {
            if (uploadAsyncModule == null) {
                throw new NullPointerException("uploadAsyncTask_DaggerModule");
            }
            this.uploadAsyncModule = uploadAsyncModule;
            return this;
        }
    }
}
