/*
 * Builds the component that injects RejectReasonActivity. The builder requires a
 * RejectReasonModule. initialize wraps that module in RejectReasonModuleProvideOrderManagerFactory
 * and hands the resulting OrderManager provider to RejectReasonActivityMembersInjector, which sets
 * the activity's orderPresenter. Each inject call asks the provider, and through it the module,
 * for the OrderManager again.
 */
package me.ele.youcai.supplier.bu.order;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerRejectReasonComponent implements RejectReasonActivityComponent {
  private Provider<OrderManager> orderManagerProvider;
  private MembersInjector<RejectReasonActivity> rejectReasonActivityMembersInjector;
  
  private DaggerRejectReasonComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }
  
  private void initialize(final Builder builder) {  
    this.orderManagerProvider = RejectReasonModuleProvideOrderManagerFactory.create(builder.module);
    // The base-class injector is a no-op, so the BaseLoadingActivity part of the activity receives
    // nothing from this component.
    this.rejectReasonActivityMembersInjector = RejectReasonActivityMembersInjector.create(MembersInjectors.noOp(), orderManagerProvider);
  }
  
  @Override
  public void inject(RejectReasonActivity activity) {
    rejectReasonActivityMembersInjector.injectMembers(activity);
  }
  
  public static final class Builder {
    private RejectReasonModule module;
    private Builder() {  
    }
    
    /**
     * build fails with IllegalStateException while no module is set, and setModule throws
     * NullPointerException on null, so a component can never hold a null module.
     */
    public RejectReasonActivityComponent build() {  
      if (module == null) {
        throw new IllegalStateException("rejectReasonActivity_DaggerModule must be set");
      }
      return new DaggerRejectReasonComponent(this);
    }
    
    public Builder setModule(RejectReasonModule module) {
      if (module == null) {
        throw new NullPointerException("rejectReasonActivity_DaggerModule");
      }
      this.module = module;
      return this;
    }
  }
}
