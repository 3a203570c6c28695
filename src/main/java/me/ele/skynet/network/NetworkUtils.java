package me.ele.skynet.network;

/**
 * Has no members, and being final it cannot be extended.
 */
public final class NetworkUtils {

}
