package me.ele.youcai.supplier.biz.user;

import dagger.internal.Factory;

/**
 * There is a single enum instance, but get() builds a new UserManager on every call.
 */
public enum LoginedUserManager_Factory implements Factory<UserManager> {
  INSTANCE;
  
  @Override
  public UserManager get() {
    return createManager();
  }
  
  public UserManager createManager() {
    
    return new UserManager();
  }
  
  public static Factory<UserManager> getFactory() {
    return INSTANCE;
  }
}
