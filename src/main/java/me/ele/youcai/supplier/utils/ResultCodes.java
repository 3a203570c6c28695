/*
 * Integer constants, each named after its own value and grouped by blank lines; no value repeats,
 * so each can serve as a distinct case label in a switch. As static final int literals they are
 * compile-time constants, so Java copies the values into every class that reads them, and a
 * changed value takes effect only where those classes are recompiled. Keep each name in step with
 * its value, since the name is the only hint to it.
 */
package me.ele.youcai.supplier.utils;

public class ResultCodes {

    public static final int CODE_1263 = 1263;
    public static final int CODE_1258 = 1258;
    public static final int CODE_1259 = 1259;
    public static final int CODE_1264 = 1264;
    public static final int CODE_1265 = 1265;

    public static final int CODE_1290 = 1290;
    public static final int CODE_1291 = 1291;
    public static final int CODE_1292 = 1292;
    public static final int CODE_1364 = 1364;
    public static final int CODE_1361 = 1361;
    public static final int CODE_1362 = 1362;
    public static final int CODE_1363 = 1363;
    public static final int CODE_1054 = 1054;
    public static final int CODE_1056 = 1056;
    public static final int CODE_1057 = 1057;
    public static final int CODE_1058 = 1058;

    public static final int CODE_1211 = 1211;
    public static final int CODE_1212 = 1212;
    public static final int CODE_1266 = 1266;
    public static final int CODE_1289 = 1289;

    public static final int CODE_1070 = 1070;
    public static final int CODE_1269 = 1269;
    public static final int CODE_1270 = 1270;

    public static final int CODE_1271 = 1271;
    public static final int CODE_1074 = 1074;

    public static final int CODE_1218 = 1218;
    public static final int CODE_1219 = 1219;

    public static final int CODE_1213 = 1213;
    public static final int CODE_1214 = 1214;
    public static final int CODE_1215 = 1215;
    public static final int CODE_1216 = 1216;
    public static final int CODE_1079 = 1079;
    public static final int CODE_1080 = 1080;
    public static final int CODE_1267 = 1267;
    public static final int CODE_1268 = 1268;
    public static final int CODE_1260 = 1260;
    public static final int CODE_1261 = 1261;
    public static final int CODE_1262 = 1262;
}
