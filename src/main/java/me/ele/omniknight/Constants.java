/*
 * Named zero and null defaults for each primitive type and String, plus a constant DEBUG flag set
 * to false.
 */
package me.ele.omniknight;

public class Constants {

    public static final boolean DEBUG = false;
    public static final byte BYTE_ZERO=(byte)0;
    public static final char CHAR_NULL=(char)0;
    public static final short SHORT_ZERO=(short)0;
    public static final int INT_ZERO=(int)0;
    public static final long LONG_ZERO=(long)0;
    public static final float FLOAT_ZERO=(float)0;
    public static final double DOUBLE_ZERO=(double)0;
    public static final String STRING_NULL = null;
}
