/*
 * Adds an X-Shard request header with the device location from a pluggable provider, unless the
 * request already has an X-Shard value containing "loc=". The default provider reads the
 * coordinates last saved through NetConfig and formats them as "loc=longitude,latitude".
 */
package me.ele.net;

import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

import me.ele.base.NetConfig;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ShardInterceptor implements Interceptor {

    private static final String HEADER_SHARD = "X-Shard";
    private static final String PREFIX_LOCATION = "loc=";

    public static ShardInterceptor DEFAULT = new ShardInterceptor(new LocationShardProvider());
    private ShardProvider provider;

    public ShardInterceptor(ShardProvider provider) {
        this.provider = provider;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // X-Shard values without "loc=" do not block it; the location is then added as one more
        // X-Shard header.
        if(!hasLocationHeader(request.headers(HEADER_SHARD))) {
            String locationHeader = provider.provideShard();
            if(!TextUtils.isEmpty(locationHeader)) {
                request = request.newBuilder().addHeader(HEADER_SHARD, locationHeader).build();
            }
        }
        return chain.proceed(request);
    }

    private boolean hasLocationHeader(List<String> shards) {
        for(String str: shards) {
            if(str != null && str.contains(PREFIX_LOCATION)) {
                return true;
            }
        }
        return false;
    }

    public interface ShardProvider {
        String provideShard();
    }

    static class LocationShardProvider implements ShardProvider {

        @Override
        public String provideShard() {
            float longitude = NetConfig.getLongitude();
            float latitude = NetConfig.getLatitude();
            // Zero in either coordinate, which is also what the getters return when nothing was
            // saved, means no header; for example 121.5 and 31.2 give "loc=121.5,31.2".
            if (longitude != 0 && latitude != 0) {
                String loc = "loc=" + longitude + "," + latitude;
                return loc;
            }
            return null;
        }
    }


}
