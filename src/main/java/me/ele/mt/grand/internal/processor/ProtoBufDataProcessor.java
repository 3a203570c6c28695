/*
 * Encodes each module's name and stored version as a protobuf Gateway.Request. On the way back it
 * decodes a Gateway.Group and saves each returned path as the version of the matching module.
 * serialize runs on the caller's thread and stamps every request with a rotating id and one device
 * description built when the class loads. parse only queues work on the NetConfig IO executor and
 * returns at once, so versions are saved later on that executor's thread, where the module map is
 * read under its own lock.
 */
package me.ele.mt.grand.internal.processor;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import me.ele.base.Logger2;
import me.ele.base.NetConfig;
import me.ele.foundation.AppInfo;
import me.ele.foundation.DeviceInfo;
import me.ele.mt.grand.GrandModule;
import me.ele.mt.grand.internal.Preconditions;
import me.ele.mt.grand.internal.model.Gateway;

public class ProtoBufDataProcessor implements DataProcessor {

    /**
     * Shared by all instances; the compare-and-set loop in nextRequestId keeps two concurrent
     * calls from reading and advancing the same value.
     */
    private static final AtomicInteger requestIdCounter = new AtomicInteger(0);

    // Returns the current id and advances the counter, wrapping around at 100000.
    private static int nextRequestId() {
        int current, update;
        do {
            current = requestIdCounter.get();
            update = (current + 1) % 100000;
        } while (!requestIdCounter.compareAndSet(current, update));
        // Example: with the counter at 99999 this returns 99999 and stores 0, so ids run from 0 to
        // 99999.
        return current;
    }

    /**
     * Evaluated once at class load, so brand, model, device id, OS, app version and channel stay
     * fixed for the process; a null channel is sent as an empty string.
     */
    private static Gateway.DeviceInfo deviceInfo = (Gateway.DeviceInfo) Gateway.DeviceInfo.newBuilder()
            .setPlatform(Gateway.DeviceInfo.Platform.Android)
            .setManufacturer(DeviceInfo.getBrand())
            .setModel(DeviceInfo.getModel())
            .setDeviceId(DeviceInfo.getDeviceId3())
            .setOsVersion(DeviceInfo.getOsVersion())
            .setAppVersion(AppInfo.getVersionName())
            .setChannel(Preconditions.nullToEmpty(NetConfig.getChannel()))
            .build();

    @Override
    public byte[] serialize(List<GrandModule> modules) {
        List<Gateway.ValuePair> paths = new ArrayList<>(modules.size());
        for (GrandModule module : modules) {
            // A null version is sent as an empty string, so a module with no saved version is
            // still listed by name.
            Gateway.ValuePair valuePair = Gateway.ValuePair.newBuilder()
                    .setName(module.getName())
                    .setValue(Preconditions.nullToEmpty(module.getVersionProvider().getVersion()))
                    .build();
            paths.add(valuePair);
        }

        // An empty module list yields zero bytes and uses no request id, so callers get an empty
        // body rather than an encoded request.
        if (paths.isEmpty()) return new byte[0];
        Gateway.Request request = Gateway.Request.newBuilder()
                .setRequestId(String.valueOf(nextRequestId()))
                .setDeviceInfo(deviceInfo)
                .addAllExtras(paths)
                .build();

        Logger2.log("ProtoBufDataProcessor", request.toString());

        return request.toByteArray();
    }

    @Override
    public void parse(final byte[] input, final Map<String, GrandModule> modules) {
        NetConfig.getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Both handlers only log. Because the try wraps the whole loop, a failure on one
                // pair skips the pairs after it, and nothing reaches the caller.
                try {
                    Gateway.Group group = Gateway.Group.parseFromBytes(input);
                    Logger2.log("ProtoBufDataProcessor", group.toString());
                    for (Gateway.NamePair pair : group.getPathBytes()) {
                        GrandModule module;
                        // Only the lookup is guarded; code that changes the map elsewhere has to
                        // lock the same map object for this to matter.
                        synchronized (modules) {
                            module = modules.get(pair.getHost());
                        }
                        // Pairs naming no known module, or carrying a null or empty path, are
                        // skipped, so they never overwrite a saved version.
                        if (module == null || TextUtils.isEmpty(pair.getPath())) continue;
                        module.getVersionProvider().saveVersion(pair.getPath());
                    }
                } catch (InvalidProtocolBufferException e) {
                    Logger2.log("ProtoBufDataProcessor", "", e);
                } catch (RuntimeException e2) {
                    Logger2.log("ProtoBufDataProcessor", "", e2);
                }
            }
        });
    }

}
