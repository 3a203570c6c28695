package me.ele.mt.grand;

/**
 * For initialize your component. <br/>
 * If initializer accessed any field/method from other module, <br/>
 * don't forget to initialize those modules first.
 */
public interface Initializer {
    /**
     * Called from the module's init each time the module is registered.
     */
    void initialize(InitContext context);
}
