package me.ele.youcai.supplier.biz.user;

import dagger.internal.Factory;

/**
 * There is a single enum instance, but get() builds a new LoginedUserManager on every call.
 */
public enum LoginedUserManager_Factory implements Factory<LoginedUserManager> {
  INSTANCE;
  
  @Override
  public LoginedUserManager get() {
    return createManager();
  }
  
  public LoginedUserManager createManager() {
    
    return new LoginedUserManager();
  }
  
  public static Factory<LoginedUserManager> getFactory() {
    return INSTANCE;
  }
}
