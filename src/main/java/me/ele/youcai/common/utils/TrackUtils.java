/*
 * Sends analytics events through Gandalf and reads the app's distribution channel from the
 * installed APK. The click and event helpers turn an integer index into the event name, optionally
 * wrap one key and value into a map, and all end in sendEvent. sendEvent reports only for Activity
 * contexts, tagged with the activity's class name. getChannel picks either the Walle channel
 * reader or a scan of the APK's entries, depending on AppUtils.isEnabled.
 */
package me.ele.youcai.common.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.walle.WalleChannelReader;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import me.ele.gandalf.Gandalf;
import me.ele.gandalf.TrackPolicy;

public class TrackUtils {

    private TrackUtils() {
    }

    /**
     * Debug builds send events in real time; other builds send them in batches.
     */
    public static void initGandalf(Context context){
        Gandalf.init();
        if(AppUtils.isDebug()){
            Gandalf.setTrackPolicy(TrackPolicy.REALTIME);
        }else{
            Gandalf.setTrackPolicy(TrackPolicy.BATCHED);
        }
    }

    /**
     * Empty text sends nothing; otherwise the text goes under the key title.
     */
    public static void trackTextClick(TextView view, int ol_index) {
        if (StringUtils.isEmpty(view.getText().toString())) {
            return;
        }
        trackNamedEventWithValue(view.getContext(), String.valueOf(ol_index), "title", view.getText().toString());
    }
    public static void trackViewClick(View view, int ol_index) {
        sendEvent(view.getContext(), String.valueOf(ol_index), null);
    }
    public static void trackViewEvent(View view, int ol_index, String key, Object value) {
        trackNamedEventWithValue(view.getContext(), String.valueOf(ol_index), key, value);
    }
    public static void trackViewEventWithParams(View view, int olIndex, Map<String, Object> params) {
        sendEvent(view.getContext(), String.valueOf(olIndex), params);
    }
    public static void trackEvent(Context context, int ol_index) {
        sendEvent(context, String.valueOf(ol_index), null);
    }
    public static void trackEventWithParams(Context context, int ol_index, Map<String, Object> params) {
        sendEvent(context, String.valueOf(ol_index), params);
    }
    public static void trackNamedEvent(Context context, String eventName) {
        sendEvent(context, eventName, null);
    }
    /**
     * An empty key or a null value sends the event with no parameters; otherwise the value is
     * stored as its toString result.
     */
    public static void trackNamedEventWithValue(Context context, String eventName, String key, Object value) {
        if (StringUtils.isEmpty(key) || value == null) {
            trackNamedEvent(context, eventName);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put(key, value.toString());
            sendEvent(context, eventName, params);
        }
    }

    public static void sendEvent(Context c, String eventName, Map<String,Object> params) {
        try {
            // Contexts that are not an Activity send nothing; any exception from Gandalf is
            // printed and swallowed.
            if (c instanceof Activity) {
                Gandalf.sendTypedMap(eventName, c.getClass().getSimpleName(), params);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 记录网络请求
     */
    public static void trackNetwork(String name, Gandalf.HttpMethod httpMethod, int type, int statusCode, int usage, Map meta) {
        // Errors from Gandalf are printed, not thrown, so a failed report does not reach the
        // caller.
        try {
            Gandalf.sendHttpRequest(name, httpMethod, type, statusCode, usage, meta);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void trackStatus(String name, int value) {
        try {
            Gandalf.sendIntEvent(name, value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Returns the channel named by the first APK entry starting with META-INF/channel. It returns
     * normal when there is no such entry, the APK cannot be read, or the name has fewer than three
     * dash-separated parts.
     */
    public static String getChannelFromMETAINF(Context ctx) {
        String channel = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(ctx.getApplicationInfo().sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                if (entry.getName().startsWith("META-INF/channel")) {
                    channel = entry.getName();
                    break;
                }
            }
        } catch (Exception e) {
            channel="";
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        String[] tmparr = channel.split("-");
        if (tmparr.length >= 3) {
            // Skips the first two parts and their dashes: META-INF/channel-x-yy gives yy, and
            // META-INF/channel-x-y-z gives y-z.
            channel = channel.substring(tmparr[0].length() + tmparr[1].length() + 2);
        } else {
            channel = "normal";
        }
        Log.i("channelFromMETAINF", channel);
        return channel;
    }

    private static String getYcChannel(Context ctx) {
        String channel = "";
        ZipFile zipfile = null;
        String ycapkPrefix="ycchannel";
        try {
            String appDir = ctx.getApplicationInfo().sourceDir;
            zipfile = new ZipFile(appDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                String name = ((ZipEntry) entries.nextElement()).getName();
                // Matches the prefix anywhere in the entry name, not just at its start.
                if (name.indexOf(ycapkPrefix) != -1) {
                    channel = name;
                    break;
                }
            }
        } catch (IOException e) {
            channel="";
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        String[] channelArray = channel.split("_");
        // Keeps everything after the first underscore: an entry ycchannel_abc gives abc, and
        // ycchannel_a_b gives a_b. No match or no underscore gives normal.
        return channelArray == null || channelArray.length < 2 ? "normal" : channel.substring(channelArray[0].length() + 1);
    }

    public static String getWalleChannel(Context context) {
        String channel= WalleChannelReader.getChannel(context);
        // An empty result from Walle falls back to normal.
        channel= StringUtils.isEmpty(channel)?"normal":channel;
        Log.i("channelFromWalle", channel);
        return channel;
    }

    public static String getChannel(Context ctx) {
        return  AppUtils.isEnabled()?getWalleChannel(ctx):getYcChannel(ctx);
    }

}
