// Stand-in for the Lancet AOP runtime (build-time weaver not available). Origin.call() only has a
// meaning inside woven code; without the weaver nothing is woven and this is never reached.
package me.ele.lancet.base;

public class Origin {

    public static Object call() {
        throw new IllegalStateException("Origin.call() outside woven code");
    }
}
