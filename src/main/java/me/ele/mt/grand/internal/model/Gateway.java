/*
 * Defines six protobuf-lite message types (Route, DeviceInfo, NamePair, ValuePair, Group and
 * Request), plus the Platform enum. Each type has a builder and a read-only interface that both
 * the message and its builder implement. Builders copy their wrapped instance before changing it
 * and forward to private setters on the message, so a message that has been built or parsed is not
 * changed afterwards. writeTo emits fields in ascending number order and skips strings, numbers
 * and flags left at their default, and getSerializedSize counts exactly those same fields. Parsing
 * goes through each type's dynamicMethod MERGE_FROM_STREAM case, which matches wire tags and
 * recurses into nested parsers for Request's route, device info and extras and for Group's items.
 * Getter names are shared across types, so getHost, getPath and the like return different fields
 * in each message.
 */
package me.ele.mt.grand.internal.model;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Holds only nested types and one static method; the private constructor keeps it from being
 * instantiated.
 */
public final class Gateway {
    private Gateway() {
    }

    /**
     * The body is empty, so calling it adds nothing to the registry; the parse overloads that take
     * a registry still pass it down to nested reads.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    /**
     * Message with four string fields numbered 1 to 4: host_, path_, scheme_ and token_. Each
     * starts empty and is left off the wire while empty, so a Route with no field set serializes
     * to zero bytes and parses back equal to the default instance.
     */
    public static final class Route extends
            GeneratedMessageLite<Route, Route.RouteBuilder>
            implements RouteOrBuilder {

        /**
         * Starts the strings at empty rather than null, because writeTo, getSerializedSize and the
         * VISIT case call isEmpty on them.
         */
        private Route() {
            host_ = "";
            path_ = "";
            scheme_ = "";
            token_ = "";
        }

        /**
         * With wire type 2 for length-delimited data, field 1 forms tag 10 (1 << 3 | 2), the value
         * MERGE_FROM_STREAM matches for host_.
         */
        public static final int HOST_FIELD_NUMBER = 1;
        private String host_;

        @Override
        public String getHost() {
            return host_;
        }

        /**
         * Encodes host_ to UTF-8 on every call, so each call builds a new ByteString instead of
         * returning a cached one.
         */
        @Override
        public ByteString getHostBytes() {
            return ByteString.copyFromUtf8(host_);
        }

        /**
         * Reached from RouteBuilder.setHost after copyOnWrite; null is refused because the
         * serializers call isEmpty on the stored value.
         */
        private void setHost(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            host_ = value;
        }

        /**
         * The default instance holds the empty string set by the constructor, so clearing makes
         * host_ empty and writeTo omits field 1 again.
         */
        private void clearHost() {

            host_ = getDefaultInstance().getHost();
        }

        /**
         * checkByteStringIsUtf8 throws for bytes that are not valid UTF-8 before anything is
         * stored, so a rejected value leaves host_ as it was.
         */
        private void setHostBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            host_ = value.toStringUtf8();
        }

        /**
         * Field 2 for path_, tag 18 on the wire (2 << 3 | 2).
         */
        public static final int PATH_FIELD_NUMBER = 2;
        private String path_;

        @Override
        public String getPath() {
            return path_;
        }

        @Override
        public ByteString getPathBytes() {
            // Returns a new UTF-8 encoding of path_; an empty path gives an empty ByteString.
            return ByteString.copyFromUtf8(path_);
        }

        private void setPath(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            path_ = value;
        }

        /**
         * Resets path_ to the empty string held by the default instance.
         */
        private void clearPath() {

            path_ = getDefaultInstance().getPath();
        }

        /**
         * Same UTF-8 check as setHostBytes, applied before path_ is replaced.
         */
        private void setPathBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            path_ = value.toStringUtf8();
        }

        /**
         * Field 3 for scheme_, tag 26 on the wire (3 << 3 | 2).
         */
        public static final int SCHEME_FIELD_NUMBER = 3;
        private String scheme_;

        @Override
        public String getScheme() {
            return scheme_;
        }

        @Override
        public ByteString getSchemeBytes() {
            return ByteString.copyFromUtf8(scheme_);
        }

        private void setScheme(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            scheme_ = value;
        }

        /**
         * Resets scheme_ to the empty default, which drops field 3 from the output.
         */
        private void clearScheme() {

            scheme_ = getDefaultInstance().getScheme();
        }

        private void setSchemeBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            scheme_ = value.toStringUtf8();
        }

        /**
         * Field 4 for token_, tag 34 on the wire (4 << 3 | 2).
         */
        public static final int TOKEN_FIELD_NUMBER = 4;
        private String token_;

        @Override
        public String getToken() {
            return token_;
        }

        @Override
        public ByteString getTokenBytes() {
            return ByteString.copyFromUtf8(token_);
        }

        private void setToken(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            token_ = value;
        }

        /**
         * Resets token_ to the empty default.
         */
        private void clearToken() {

            token_ = getDefaultInstance().getToken();
        }

        /**
         * Invalid UTF-8 is rejected before token_ is touched.
         */
        private void setTokenBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            token_ = value.toStringUtf8();
        }

        /**
         * Each writeString emits the tag, a varint length and the UTF-8 bytes; empty strings are
         * skipped to match proto3 defaults. getSerializedSize must test the same conditions, so a
         * change to one condition needs the same change in the other or the reported size and the
         * written bytes will differ.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!host_.isEmpty()) {
                output.writeString(1, getHost());
            }
            if (!path_.isEmpty()) {
                output.writeString(2, getPath());
            }
            if (!scheme_.isEmpty()) {
                output.writeString(3, getScheme());
            }
            if (!token_.isEmpty()) {
                output.writeString(4, getToken());
            }
        }

        /**
         * memoizedSerializedSize is -1 until the first call and then caches the total; the cache
         * stays valid because a built Route is not changed afterwards.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            // Example: host "ab" with the other fields empty gives computeStringSize(1, "ab") = 1
            // tag byte + 1 length byte + 2 data bytes = 4.
            size = 0;
            if (!host_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(1, getHost());
            }
            if (!path_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getPath());
            }
            if (!scheme_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(3, getScheme());
            }
            if (!token_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(4, getToken());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parses one complete Route from data; malformed input raises
         * InvalidProtocolBufferException, and fields missing from the input keep their empty
         * defaults.
         */
        public static Route parseFromByteString(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        /**
         * Passes extensionRegistry to the base parser; Route has no nested messages, so the
         * registry has nothing to reach here.
         */
        public static Route parseFromByteString(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Parses a whole byte array as exactly one Route; trailing bytes are read as more fields,
         * not ignored.
         */
        public static Route parseFromBytes(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Route parseFromBytes(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads to the end of the stream, so the stream must hold this one Route and nothing after
         * it.
         */
        public static Route parseFromStream(InputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static Route parseFromStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first and then that many bytes as one Route, which lets
         * several length-prefixed messages be read one after another from one stream.
         */
        public static Route parseDelimitedFromStream(InputStream input)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Route parseDelimitedFromStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts at the CodedInputStream's current position and stops at a zero tag or the end of
         * its input.
         */
        public static Route parseFromCodedStream(CodedInputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static Route parseFromCodedStream(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * toBuilder on the default instance gives a builder whose wrapped message starts with
         * every field empty.
         */
        public static RouteBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Merges prototype into a fresh builder; since merging copies only non-empty strings and
         * the builder starts empty, the result matches prototype field for field.
         */
        public static RouteBuilder newBuilder(Route prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * The GeneratedMessageLite base class routes creation, merging, parsing, freezing and
         * parser lookup through this one switch; arg0 and arg1 carry the per-case values such as
         * the visitor and the other message, or the input stream and registry.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                // Used by builders and by parsing to get a fresh mutable Route with empty fields.
                case NEW_MUTABLE_INSTANCE: {
                    return new Route();
                }
                // Returns a non-null value unconditionally, which the base class reads as
                // initialized; Route has no required fields to check.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Nothing needs freezing because all four fields are immutable Strings.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new RouteBuilder();
                }
                // The base class passes a visitor here for merging as well as for comparison. Each
                // visitString call gets whether this and other hold a non-empty value, and the
                // merge visitor keeps other's value when it is non-empty. Example: this host "a"
                // with other host "" keeps "a"; other host "b" replaces it.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    Route other = (Route) arg1;
                    host_ = visitor.visitString(
                            !host_.isEmpty(), host_,
                            !other.host_.isEmpty(), other.host_);
                    path_ = visitor.visitString(
                            !path_.isEmpty(), path_,
                            !other.path_.isEmpty(), other.path_);
                    scheme_ = visitor.visitString(
                            !scheme_.isEmpty(), scheme_,
                            !other.scheme_.isEmpty(), other.scheme_);
                    token_ = visitor.visitString(
                            !token_.isEmpty(), token_,
                            !other.token_.isEmpty(), other.token_);
                    if (visitor == MergeFromVisitor.INSTANCE) {

                    }
                    return this;
                }
                // Reads tags until the input ends and sets the matching field for each known tag;
                // a field that appears twice is overwritten, so the last host in the input wins.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry
                            = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            // readTag returns 0 at the end of the input, which case 0 turns into
                            // the loop exit.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Unknown tags are skipped and their data is not kept, so
                                // re-serializing drops them; skipField returns false on an
                                // end-group tag, which also ends this message.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 10: {
                                    // readStringRequireUtf8 raises InvalidProtocolBufferException
                                    // on invalid UTF-8 instead of replacing characters.
                                    String s = input.readStringRequireUtf8();

                                    host_ = s;
                                    break;
                                }
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    path_ = s;
                                    break;
                                }
                                case 26: {
                                    String s = input.readStringRequireUtf8();

                                    scheme_ = s;
                                    break;
                                }
                                case 34: {
                                    String s = input.readStringRequireUtf8();

                                    token_ = s;
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so the parse error is
                        // wrapped in a RuntimeException with this partly filled Route attached as
                        // the unfinished message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures are turned into an InvalidProtocolBufferException
                        // with the same message text and wrapped the same way.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
                // Also reached after a normal end of input, because MERGE_FROM_STREAM has no
                // return of its own and control falls through to this case.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked lazy creation: PARSER is volatile, so a thread that reads it
                    // non-null sees a complete parser, and the lock stops two threads from each
                    // creating one.
                    if (PARSER == null) {
                        synchronized (Route.class) {
                            if (PARSER == null) {
                                PARSER =
                                        new DefaultInstanceBasedParser(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Shared instance with empty fields; it backs getDefaultInstance, the parse methods and
         * newBuilder.
         */
        private static final Route DEFAULT_INSTANCE;

        static {
            // makeImmutable runs the MAKE_IMMUTABLE case before the instance is handed out
            // anywhere.
            DEFAULT_INSTANCE = new Route();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Route getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<Route> PARSER;

        /**
         * Returns the PARSER created lazily in the GET_PARSER case, through the base class's
         * getParserForType.
         */
        public static Parser<Route> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Wraps a mutable Route in the inherited instance field; each mutator calls copyOnWrite
         * first, so a Route already returned by build is copied rather than changed under whoever
         * holds it.
         */
        public static final class RouteBuilder extends
                GeneratedMessageLite.Builder<
                        Route, RouteBuilder>
                implements
                RouteOrBuilder {
            /**
             * The base constructor creates the wrapped instance through NEW_MUTABLE_INSTANCE, so
             * DEFAULT_INSTANCE itself is never the object being changed.
             */
            private RouteBuilder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * Reads straight from the wrapped instance with no copy.
             */
            @Override
            public String getHost() {
                return instance.getHost();
            }

            /**
             * Returns this for chaining; a null value passes copyOnWrite and then throws
             * NullPointerException from Route.setHost.
             */
            public RouteBuilder setHost(
                    String value) {
                copyOnWrite();
                instance.setHost(value);
                return this;
            }

            /**
             * Clearing also goes through copyOnWrite, so a previously built Route keeps its host.
             */
            public RouteBuilder clearHost() {
                copyOnWrite();
                instance.clearHost();
                return this;
            }

            /**
             * UTF-8 is checked inside Route.setHostBytes after copyOnWrite, so a rejected value
             * leaves the builder's fields unchanged.
             */
            public RouteBuilder setHostBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setHostBytes(value);
                return this;
            }

            @Override
            public ByteString getHostBytes() {
                return instance.getHostBytes();
            }

            /**
             * Same forwarding pattern as setHost, for field 2.
             */
            public RouteBuilder setPath(String value) {
                copyOnWrite();
                instance.setPath(value);
                return this;
            }

            public RouteBuilder clearPath() {
                copyOnWrite();
                instance.clearPath();
                return this;
            }

            /**
             * Stores the path from raw bytes after the UTF-8 check in Route.setPathBytes.
             */
            public RouteBuilder setPathBytes(ByteString value) {
                copyOnWrite();
                instance.setPathBytes(value);
                return this;
            }

            @Override
            public String getPath() {
                return instance.getPath();
            }

            @Override
            public ByteString getPathBytes() {
                return instance.getPathBytes();
            }

            /**
             * Forwards to Route.setScheme after copyOnWrite; null throws there.
             */
            public RouteBuilder setScheme(String value) {
                copyOnWrite();
                instance.setScheme(value);
                return this;
            }

            public RouteBuilder clearScheme() {
                copyOnWrite();
                instance.clearScheme();
                return this;
            }

            public RouteBuilder setSchemeBytes(ByteString value) {
                copyOnWrite();
                instance.setSchemeBytes(value);
                return this;
            }

            @Override
            public String getScheme() {
                return instance.getScheme();
            }

            @Override
            public ByteString getSchemeBytes() {
                return instance.getSchemeBytes();
            }

            /**
             * Forwards to Route.setToken after copyOnWrite; null throws there.
             */
            public RouteBuilder setToken(String value) {
                copyOnWrite();
                instance.setToken(value);
                return this;
            }

            public RouteBuilder clearToken() {
                copyOnWrite();
                instance.clearToken();
                return this;
            }

            /**
             * Stores the token from raw bytes after the UTF-8 check in Route.setTokenBytes.
             */
            public RouteBuilder setTokenBytes(ByteString value) {
                copyOnWrite();
                instance.setTokenBytes(value);
                return this;
            }

            @Override
            public String getToken() {
                return instance.getToken();
            }

            @Override
            public ByteString getTokenBytes() {
                return instance.getTokenBytes();
            }
        }
    }

    /**
     * Lets code read a Route or a RouteBuilder through one type; both implement these eight
     * getters.
     */
    public interface RouteOrBuilder extends
            MessageLiteOrBuilder {

        String getHost();

        ByteString
        getHostBytes();

        String getPath();

        ByteString
        getPathBytes();

        String getScheme();

        ByteString
        getSchemeBytes();

        String getToken();

        ByteString
        getTokenBytes();
    }

    /**
     * Message with a Platform enum as field 1, six strings numbered 2 to 7 and a boolean emulator
     * flag as field 8. getHost and getHostBytes return the platform number and enum, while
     * getPath, getScheme and getToken return the device id, OS version and app version.
     */
    public static final class DeviceInfo extends
            GeneratedMessageLite<DeviceInfo, DeviceInfo.DeviceInfoBuilder>
            implements DeviceInfoOrBuilder {

        /**
         * platform_ and emulator_ start at 0 and false from Java field defaults, which are also
         * their wire defaults, so the constructor sets only the strings.
         */
        private DeviceInfo() {
            deviceId_ = "";
            osVersion_ = "";
            appVersion_ = "";
            model_ = "";
            manufacturer_ = "";
            channel_ = "";
        }

        /**
         * Maps wire numbers to constants: 0 and 1 map to the two platforms, and UNRECOGNIZED is
         * what getHostBytes returns for any other stored number.
         */
        public enum Platform
                implements Internal.EnumLite {
            Android(0),
            iOS(1),
            UNRECOGNIZED(-1),
            ;

            public static final int ANDROID_VALUE = 0;
            public static final int IOS_VALUE = 1;


            /**
             * Returns the stored value, so UNRECOGNIZED gives -1.
             */
            public final int getNumber() {
                return value;
            }

            /**
             * Kept for callers using the older name; it gives the same result as forNumber,
             * including null for unknown numbers.
             */
            @Deprecated
            public static Platform valueOf(int value) {
                return forNumber(value);
            }

            /**
             * Returns null for numbers other than 0 and 1, including -1; getHostBytes turns that
             * null into UNRECOGNIZED.
             */
            public static Platform forNumber(int value) {
                switch (value) {
                    case 0:
                        return Android;
                    case 1:
                        return iOS;
                    default:
                        return null;
                }
            }

            /**
             * Exposes the number lookup as an EnumLiteMap for protobuf library code that resolves
             * enum numbers.
             */
            public static Internal.EnumLiteMap<Platform>
            internalGetValueMap() {
                return internalValueMap;
            }

            private static final Internal.EnumLiteMap<
                    Platform> internalValueMap =
                    new Internal.EnumLiteMap<Platform>() {
                        public Platform findValueByNumber(int number) {
                            return Platform.forNumber(number);
                        }
                    };


            private final int value;

            private Platform(int value) {
                this.value = value;
            }
        }

        public static final int PLATFORM_FIELD_NUMBER = 1;
        /**
         * Raw number as set or read from the wire, kept even when it matches no Platform constant
         * so it is written back unchanged.
         */
        private int platform_;

        /**
         * Returns the raw number; for a stored 7 this gives 7 while getHostBytes gives
         * UNRECOGNIZED.
         */
        @Override
        public int getHost() {
            return platform_;
        }

        /**
         * Example: platform_ 1 gives iOS; platform_ 5 makes forNumber return null, so UNRECOGNIZED
         * is returned instead of null.
         */
        @Override
        public Platform getHostBytes() {
            Platform result = Platform.forNumber(platform_);
            return result == null ? Platform.UNRECOGNIZED : result;
        }

        /**
         * Stores any int without checking it against Platform, so numbers outside 0 and 1 are kept
         * and serialized as they are.
         */
        private void setPlatformValue(int value) {
            platform_ = value;
        }

        /**
         * Stores the constant's wire number, so setPlatform(iOS) leaves platform_ at 1 and
         * getHostBytes returns iOS again.
         */
        private void setPlatform(Platform value) {
            if (value == null) {
                throw new NullPointerException();
            }

            platform_ = value.getNumber();
        }

        /**
         * 0 is Android's number, so clearing makes platform_ equal the default and writeTo then
         * omits field 1.
         */
        private void clearPlatform() {

            platform_ = 0;
        }

        /**
         * Field 2 for deviceId_, tag 18; read back through getPath.
         */
        public static final int DEVICE_ID_FIELD_NUMBER = 2;
        private String deviceId_;

        @Override
        public String getPath() {
            return deviceId_;
        }

        @Override
        public ByteString getPathBytes() {
            return ByteString.copyFromUtf8(deviceId_);
        }

        private void setDeviceId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            deviceId_ = value;
        }

        /**
         * The default instance's getPath returns its empty deviceId_, so this clears the field.
         */
        private void clearDeviceId() {

            deviceId_ = getDefaultInstance().getPath();
        }

        /**
         * Invalid UTF-8 is rejected before deviceId_ is replaced.
         */
        private void setDeviceIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            deviceId_ = value.toStringUtf8();
        }

        /**
         * Field 3 for osVersion_, tag 26; read back through getScheme.
         */
        public static final int OS_VERSION_FIELD_NUMBER = 3;
        private String osVersion_;

        @Override
        public String getScheme() {
            return osVersion_;
        }

        @Override
        public ByteString getSchemeBytes() {
            return ByteString.copyFromUtf8(osVersion_);
        }

        private void setOsVersion(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            osVersion_ = value;
        }

        /**
         * Resets osVersion_ to the empty string from the default instance.
         */
        private void clearOsVersion() {

            osVersion_ = getDefaultInstance().getScheme();
        }

        private void setOsVersionBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            osVersion_ = value.toStringUtf8();
        }

        /**
         * Field 4 for appVersion_, tag 34; read back through getToken.
         */
        public static final int APP_VERSION_FIELD_NUMBER = 4;
        private String appVersion_;

        @Override
        public String getToken() {
            return appVersion_;
        }

        @Override
        public ByteString getTokenBytes() {
            return ByteString.copyFromUtf8(appVersion_);
        }

        private void setAppVersion(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            appVersion_ = value;
        }

        /**
         * Resets appVersion_ to the empty default.
         */
        private void clearAppVersion() {

            appVersion_ = getDefaultInstance().getToken();
        }

        private void setAppVersionBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            appVersion_ = value.toStringUtf8();
        }

        /**
         * Field 5 for model_, tag 42 (5 << 3 | 2).
         */
        public static final int MODEL_FIELD_NUMBER = 5;
        private String model_;

        @Override
        public String getModel() {
            return model_;
        }

        @Override
        public ByteString getModelBytes() {
            return ByteString.copyFromUtf8(model_);
        }

        private void setModel(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            model_ = value;
        }

        /**
         * Resets model_ to the empty default.
         */
        private void clearModel() {

            model_ = getDefaultInstance().getModel();
        }

        private void setModelBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            model_ = value.toStringUtf8();
        }

        /**
         * Field 6 for manufacturer_, tag 50 (6 << 3 | 2).
         */
        public static final int MANUFACTURER_FIELD_NUMBER = 6;
        private String manufacturer_;

        @Override
        public String getManufacturer() {
            return manufacturer_;
        }

        @Override
        public ByteString getManufacturerBytes() {
            return ByteString.copyFromUtf8(manufacturer_);
        }

        private void setManufacturer(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            manufacturer_ = value;
        }

        /**
         * Resets manufacturer_ to the empty default.
         */
        private void clearManufacturer() {

            manufacturer_ = getDefaultInstance().getManufacturer();
        }

        private void setManufacturerBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            manufacturer_ = value.toStringUtf8();
        }

        /**
         * Field 7 for channel_, tag 58 (7 << 3 | 2).
         */
        public static final int CHANNEL_FIELD_NUMBER = 7;
        private String channel_;

        @Override
        public String getChannel() {
            return channel_;
        }

        @Override
        public ByteString getChannelBytes() {
            return ByteString.copyFromUtf8(channel_);
        }

        private void setChannel(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            channel_ = value;
        }

        /**
         * Resets channel_ to the empty default.
         */
        private void clearChannel() {

            channel_ = getDefaultInstance().getChannel();
        }

        private void setChannelBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            channel_ = value.toStringUtf8();
        }

        /**
         * Field 8 is a varint, tag 64 (8 << 3 | 0); false is the default and is not written.
         */
        public static final int EMULATOR_FIELD_NUMBER = 8;
        private boolean emulator_;

        @Override
        public boolean isEmulator() {
            return emulator_;
        }

        /**
         * No null check is needed for a primitive, so the value is stored directly.
         */
        private void setEmulator(boolean value) {

            emulator_ = value;
        }

        /**
         * false is the default, so clearing removes field 8 from the output.
         */
        private void clearEmulator() {

            emulator_ = false;
        }

        /**
         * Platform is compared with Android's number 0, so only a non-default number is written,
         * including numbers outside the enum. Example: iOS with emulator true writes tag 8, value
         * 1, tag 64, value 1, four bytes in all.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (platform_ != Platform.Android.getNumber()) {
                output.writeEnum(1, platform_);
            }
            if (!deviceId_.isEmpty()) {
                output.writeString(2, getPath());
            }
            if (!osVersion_.isEmpty()) {
                output.writeString(3, getScheme());
            }
            if (!appVersion_.isEmpty()) {
                output.writeString(4, getToken());
            }
            if (!model_.isEmpty()) {
                output.writeString(5, getModel());
            }
            if (!manufacturer_.isEmpty()) {
                output.writeString(6, getManufacturer());
            }
            if (!channel_.isEmpty()) {
                output.writeString(7, getChannel());
            }
            if (emulator_ != false) {
                output.writeBool(8, emulator_);
            }
        }

        /**
         * Must test the same conditions as writeTo. Example: platform 1 and deviceId "abc" give
         * computeEnumSize(1, 1) = 2 plus computeStringSize(2, "abc") = 5, a total of 7, which is
         * then cached.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (platform_ != Platform.Android.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(1, platform_);
            }
            if (!deviceId_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getPath());
            }
            if (!osVersion_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(3, getScheme());
            }
            if (!appVersion_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(4, getToken());
            }
            if (!model_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(5, getModel());
            }
            if (!manufacturer_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(6, getManufacturer());
            }
            if (!channel_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(7, getChannel());
            }
            if (emulator_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(8, emulator_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parses one complete DeviceInfo; unknown platform numbers are kept as raw values rather
         * than rejected.
         */
        public static DeviceInfo parseFromByteString(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static DeviceInfo parseFromByteString(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Treats the whole array as one DeviceInfo.
         */
        public static DeviceInfo parseFromBytes(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static DeviceInfo parseFromBytes(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads to the end of the stream, so the stream must hold this one message.
         */
        public static DeviceInfo parseFromStream(InputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static DeviceInfo parseFromStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then one DeviceInfo of that length.
         */
        public static DeviceInfo parseDelimitedFromStream(InputStream input)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static DeviceInfo parseDelimitedFromStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads from the CodedInputStream's current position until a zero tag or the end of input.
         */
        public static DeviceInfo parseFromCodedStream(CodedInputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static DeviceInfo parseFromCodedStream(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts a builder from the default instance, with platform 0, empty strings and emulator
         * false.
         */
        public static DeviceInfoBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies prototype into a fresh builder through the merge visitor.
         */
        public static DeviceInfoBuilder newBuilder(DeviceInfo prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Same dispatch as Route's, with extra cases in VISIT and MERGE_FROM_STREAM for the enum
         * and boolean fields.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new DeviceInfo();
                }
                // No required fields, so the non-null default instance is returned to signal
                // initialized.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Every field is a String or a primitive, so there is nothing to freeze.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new DeviceInfoBuilder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    DeviceInfo other = (DeviceInfo) arg1;
                    // Under the merge visitor a non-zero platform in other replaces this one, but
                    // other's 0 (Android) cannot override a set value, since 0 counts as unset.
                    platform_ = visitor.visitInt(
                            platform_ != 0, platform_,
                            other.platform_ != 0, other.platform_);
                    deviceId_ = visitor.visitString(
                            !deviceId_.isEmpty(), deviceId_,
                            !other.deviceId_.isEmpty(), other.deviceId_);
                    osVersion_ = visitor.visitString(
                            !osVersion_.isEmpty(), osVersion_,
                            !other.osVersion_.isEmpty(), other.osVersion_);
                    appVersion_ = visitor.visitString(
                            !appVersion_.isEmpty(), appVersion_,
                            !other.appVersion_.isEmpty(), other.appVersion_);
                    model_ = visitor.visitString(
                            !model_.isEmpty(), model_,
                            !other.model_.isEmpty(), other.model_);
                    manufacturer_ = visitor.visitString(
                            !manufacturer_.isEmpty(), manufacturer_,
                            !other.manufacturer_.isEmpty(), other.manufacturer_);
                    channel_ = visitor.visitString(
                            !channel_.isEmpty(), channel_,
                            !other.channel_.isEmpty(), other.channel_);
                    // Likewise, merging a false emulator flag from other never clears a true one
                    // here.
                    emulator_ = visitor.visitBoolean(
                            emulator_ != false, emulator_,
                            other.emulator_ != false, other.emulator_);
                    if (visitor == MergeFromVisitor.INSTANCE) {

                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry
                            = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            // A zero tag marks the end of input and stops the loop.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Unknown fields are skipped and discarded; an end-group tag makes
                                // skipField return false and ends the message.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 8 is field 1 as a varint; readEnum returns the raw number,
                                // stored unchecked, so unknown platforms survive a parse and write
                                // round trip.
                                case 8: {
                                    int rawValue = input.readEnum();

                                    platform_ = rawValue;
                                    break;
                                }
                                case 18: {
                                    // Strings must be valid UTF-8; a bad one raises
                                    // InvalidProtocolBufferException, caught below.
                                    String s = input.readStringRequireUtf8();

                                    deviceId_ = s;
                                    break;
                                }
                                case 26: {
                                    String s = input.readStringRequireUtf8();

                                    osVersion_ = s;
                                    break;
                                }
                                case 34: {
                                    String s = input.readStringRequireUtf8();

                                    appVersion_ = s;
                                    break;
                                }
                                case 42: {
                                    String s = input.readStringRequireUtf8();

                                    model_ = s;
                                    break;
                                }
                                case 50: {
                                    String s = input.readStringRequireUtf8();

                                    manufacturer_ = s;
                                    break;
                                }
                                case 58: {
                                    String s = input.readStringRequireUtf8();

                                    channel_ = s;
                                    break;
                                }
                                // Tag 64 is field 8 as a varint; readBool treats any non-zero
                                // varint as true.
                                case 64: {

                                    emulator_ = input.readBool();
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped because dynamicMethod cannot throw checked exceptions; the
                        // partly read DeviceInfo travels with the error.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
                // Also reached when MERGE_FROM_STREAM ends normally, since that case falls through
                // here.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Same double-checked lazy parser creation as Route, locked on DeviceInfo.class.
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (DeviceInfo.class) {
                            if (PARSER == null) {
                                PARSER =
                                        new DefaultInstanceBasedParser(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Shared instance with default values, made immutable before use.
         */
        private static final DeviceInfo DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new DeviceInfo();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static DeviceInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<DeviceInfo> PARSER;

        /**
         * Returns the lazily created parser through the GET_PARSER case.
         */
        public static Parser<DeviceInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Same copy-on-write forwarding as RouteBuilder; getHost and getHostBytes read the
         * platform number and enum from the wrapped instance.
         */
        public static final class DeviceInfoBuilder extends
                GeneratedMessageLite.Builder<
                        DeviceInfo, DeviceInfoBuilder>
                implements
                DeviceInfoOrBuilder {
            private DeviceInfoBuilder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public int getHost() {
                return instance.getHost();
            }

            /**
             * Accepts any int, including numbers with no Platform constant; getHostBytes then
             * reports UNRECOGNIZED for them.
             */
            public DeviceInfoBuilder setPlatformValue(
                    int value) {
                copyOnWrite();
                instance.setPlatformValue(value);
                return this;
            }

            @Override
            public Platform getHostBytes() {
                return instance.getHostBytes();
            }

            /**
             * Stores the constant's number; null throws from DeviceInfo.setPlatform after
             * copyOnWrite.
             */
            public DeviceInfoBuilder setPlatform(Platform value) {
                copyOnWrite();
                instance.setPlatform(value);
                return this;
            }

            /**
             * Resets to 0, the Android number and the wire default.
             */
            public DeviceInfoBuilder clearPlatform() {
                copyOnWrite();
                instance.clearPlatform();
                return this;
            }

            @Override
            public String getPath() {
                return instance.getPath();
            }

            @Override
            public ByteString getPathBytes() {
                return instance.getPathBytes();
            }

            /**
             * Forwards to DeviceInfo.setDeviceId; read back through getPath.
             */
            public DeviceInfoBuilder setDeviceId(
                    String value) {
                copyOnWrite();
                instance.setDeviceId(value);
                return this;
            }

            public DeviceInfoBuilder clearDeviceId() {
                copyOnWrite();
                instance.clearDeviceId();
                return this;
            }

            public DeviceInfoBuilder setDeviceIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setDeviceIdBytes(value);
                return this;
            }

            @Override
            public String getScheme() {
                return instance.getScheme();
            }

            @Override
            public ByteString getSchemeBytes() {
                return instance.getSchemeBytes();
            }

            /**
             * Forwards to DeviceInfo.setOsVersion; read back through getScheme.
             */
            public DeviceInfoBuilder setOsVersion(
                    String value) {
                copyOnWrite();
                instance.setOsVersion(value);
                return this;
            }

            public DeviceInfoBuilder clearOsVersion() {
                copyOnWrite();
                instance.clearOsVersion();
                return this;
            }

            public DeviceInfoBuilder setOsVersionBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setOsVersionBytes(value);
                return this;
            }

            @Override
            public String getToken() {
                return instance.getToken();
            }

            @Override
            public ByteString getTokenBytes() {
                return instance.getTokenBytes();
            }

            /**
             * Forwards to DeviceInfo.setAppVersion; read back through getToken.
             */
            public DeviceInfoBuilder setAppVersion(
                    String value) {
                copyOnWrite();
                instance.setAppVersion(value);
                return this;
            }

            public DeviceInfoBuilder clearAppVersion() {
                copyOnWrite();
                instance.clearAppVersion();
                return this;
            }

            public DeviceInfoBuilder setAppVersionBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAppVersionBytes(value);
                return this;
            }

            @Override
            public String getModel() {
                return instance.getModel();
            }

            @Override
            public ByteString getModelBytes() {
                return instance.getModelBytes();
            }

            /**
             * Forwards to DeviceInfo.setModel after copyOnWrite.
             */
            public DeviceInfoBuilder setModel(
                    String value) {
                copyOnWrite();
                instance.setModel(value);
                return this;
            }

            public DeviceInfoBuilder clearModel() {
                copyOnWrite();
                instance.clearModel();
                return this;
            }

            public DeviceInfoBuilder setModelBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setModelBytes(value);
                return this;
            }

            @Override
            public String getManufacturer() {
                return instance.getManufacturer();
            }

            @Override
            public ByteString getManufacturerBytes() {
                return instance.getManufacturerBytes();
            }

            /**
             * Forwards to DeviceInfo.setManufacturer after copyOnWrite.
             */
            public DeviceInfoBuilder setManufacturer(
                    String value) {
                copyOnWrite();
                instance.setManufacturer(value);
                return this;
            }

            public DeviceInfoBuilder clearManufacturer() {
                copyOnWrite();
                instance.clearManufacturer();
                return this;
            }

            public DeviceInfoBuilder setManufacturerBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setManufacturerBytes(value);
                return this;
            }

            @Override
            public String getChannel() {
                return instance.getChannel();
            }

            @Override
            public ByteString getChannelBytes() {
                return instance.getChannelBytes();
            }

            /**
             * Forwards to DeviceInfo.setChannel after copyOnWrite.
             */
            public DeviceInfoBuilder setChannel(
                    String value) {
                copyOnWrite();
                instance.setChannel(value);
                return this;
            }

            public DeviceInfoBuilder clearChannel() {
                copyOnWrite();
                instance.clearChannel();
                return this;
            }

            public DeviceInfoBuilder setChannelBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setChannelBytes(value);
                return this;
            }

            @Override
            public boolean isEmulator() {
                return instance.isEmulator();
            }

            /**
             * Stores the flag after copyOnWrite; only true is written by writeTo.
             */
            public DeviceInfoBuilder setEmulator(boolean value) {
                copyOnWrite();
                instance.setEmulator(value);
                return this;
            }

            public DeviceInfoBuilder clearEmulator() {
                copyOnWrite();
                instance.clearEmulator();
                return this;
            }
        }
    }

    /**
     * Read-only view shared by DeviceInfo and its builder; the first four getter pairs share
     * RouteOrBuilder's names but return the platform, device id, OS version and app version.
     */
    public interface DeviceInfoOrBuilder extends
            MessageLiteOrBuilder {

        int getHost();

        DeviceInfo.Platform getHostBytes();

        String getPath();

        ByteString
        getPathBytes();

        String getScheme();

        ByteString
        getSchemeBytes();

        String getToken();

        ByteString
        getTokenBytes();

        String getModel();

        ByteString
        getModelBytes();

        String getManufacturer();

        ByteString
        getManufacturerBytes();

        String getChannel();

        ByteString
        getChannelBytes();

        boolean isEmulator();
    }

    /**
     * Message with a name as field 1 and a value as field 2, read through getHost and getPath and
     * their byte forms; Group keeps a list of these.
     */
    public static final class NamePair extends
            GeneratedMessageLite<NamePair, NamePair.NamePairBuilder>
            implements NamePairOrBuilder {

        /**
         * Both strings start empty so isEmpty checks in the serializers are safe to call.
         */
        private NamePair() {
            name_ = "";
            value_ = "";
        }

        /**
         * Field 1 for name_, tag 10.
         */
        public static final int NAME_FIELD_NUMBER = 1;
        private String name_;

        @Override
        public String getHost() {
            return name_;
        }

        @Override
        public ByteString getHostBytes() {
            return ByteString.copyFromUtf8(name_);
        }

        /**
         * Reached from NamePairBuilder.setName after copyOnWrite; null is refused.
         */
        private void setName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            name_ = value;
        }

        private void clearName() {

            // The default instance's getHost returns its empty name_, so this clears the field.
            name_ = getDefaultInstance().getHost();
        }

        private void setNameBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            name_ = value.toStringUtf8();
        }

        /**
         * Field 2 for value_, tag 18.
         */
        public static final int VALUE_FIELD_NUMBER = 2;
        private String value_;

        @Override
        public String getPath() {
            return value_;
        }

        @Override
        public ByteString getPathBytes() {
            return ByteString.copyFromUtf8(value_);
        }

        private void setValue(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            value_ = value;
        }

        private void clearValue() {

            // Resets value_ to the empty default.
            value_ = getDefaultInstance().getPath();
        }

        private void setValueBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            value_ = value.toStringUtf8();
        }

        /**
         * Example: name "k" with an empty value writes tag 10, length 1 and the byte for "k",
         * three bytes; value is skipped while empty.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!name_.isEmpty()) {
                output.writeString(1, getHost());
            }
            if (!value_.isEmpty()) {
                output.writeString(2, getPath());
            }
        }

        /**
         * Counts the same two fields as writeTo and caches the total in memoizedSerializedSize.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!name_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(1, getHost());
            }
            if (!value_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getPath());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parses one complete NamePair; missing fields stay empty.
         */
        public static NamePair parseFromByteString(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static NamePair parseFromByteString(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NamePair parseFromBytes(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static NamePair parseFromBytes(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NamePair parseFromStream(InputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static NamePair parseFromStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix, then one NamePair of that length.
         */
        public static NamePair parseDelimitedFromStream(InputStream input)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static NamePair parseDelimitedFromStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NamePair parseFromCodedStream(CodedInputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static NamePair parseFromCodedStream(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NamePairBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies prototype's non-empty strings into a fresh builder.
         */
        public static NamePairBuilder newBuilder(NamePair prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Same dispatch structure as Route's, with two string fields.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new NamePair();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new NamePairBuilder();
                }
                // Under the merge visitor, non-empty strings from other replace this one's, and
                // empty ones leave them as they are.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    NamePair other = (NamePair) arg1;
                    name_ = visitor.visitString(
                            !name_.isEmpty(), name_,
                            !other.name_.isEmpty(), other.name_);
                    value_ = visitor.visitString(
                            !value_.isEmpty(), value_,
                            !other.value_.isEmpty(), other.value_);
                    if (visitor == MergeFromVisitor.INSTANCE) {

                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry
                            = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            // A zero tag ends the loop; unknown tags fall to default and are
                            // skipped.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 10 is field 1, length-delimited; a repeated name in the
                                // input overwrites the earlier one.
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    name_ = s;
                                    break;
                                }
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    value_ = s;
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly read NamePair is attached to the wrapped exception.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
                // Also where MERGE_FROM_STREAM ends after a normal end of input, by falling
                // through.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Lazily creates the parser once under the NamePair.class lock.
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (NamePair.class) {
                            if (PARSER == null) {
                                PARSER =
                                        new DefaultInstanceBasedParser(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Shared default NamePair, also used as the prototype for parsing and builders.
         */
        private static final NamePair DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new NamePair();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static NamePair getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<NamePair> PARSER;

        public static Parser<NamePair> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Copy-on-write builder for NamePair; getHost and getPath read name and value from the
         * wrapped instance.
         */
        public static final class NamePairBuilder extends
                GeneratedMessageLite.Builder<
                        NamePair, NamePairBuilder>
                implements
                NamePairOrBuilder {
            private NamePairBuilder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public String getHost() {
                return instance.getHost();
            }

            @Override
            public ByteString getHostBytes() {
                return instance.getHostBytes();
            }

            /**
             * Forwards to NamePair.setName after copyOnWrite; null throws there.
             */
            public NamePairBuilder setName(
                    String value) {
                copyOnWrite();
                instance.setName(value);
                return this;
            }

            public NamePairBuilder clearName() {
                copyOnWrite();
                instance.clearName();
                return this;
            }

            public NamePairBuilder setNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setNameBytes(value);
                return this;
            }

            @Override
            public String getPath() {
                return instance.getPath();
            }

            @Override
            public ByteString getPathBytes() {
                return instance.getPathBytes();
            }

            /**
             * Forwards to NamePair.setValue after copyOnWrite; read back through getPath.
             */
            public NamePairBuilder setValue(
                    String value) {
                copyOnWrite();
                instance.setValue(value);
                return this;
            }

            public NamePairBuilder clearValue() {
                copyOnWrite();
                instance.clearValue();
                return this;
            }

            /**
             * UTF-8 is checked in NamePair.setValueBytes before the value is stored.
             */
            public NamePairBuilder setValueBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setValueBytes(value);
                return this;
            }
        }
    }

    /**
     * Read-only view shared by NamePair and NamePairBuilder.
     */
    public interface NamePairOrBuilder extends
            MessageLiteOrBuilder {

        String getHost();

        ByteString
        getHostBytes();

        String getPath();

        ByteString
        getPathBytes();
    }

    /**
     * Same layout as NamePair, with name as field 1 and value as field 2; Request's extras list
     * holds this type while Group's items hold NamePair, so the two types are not interchangeable.
     */
    public static final class ValuePair extends
            GeneratedMessageLite<ValuePair, ValuePair.ValuePairBuilder>
            implements ValuePairOrBuilder {

        /**
         * Both strings start empty so the serializers can call isEmpty.
         */
        private ValuePair() {
            name_ = "";
            value_ = "";
        }

        /**
         * Field 1 for name_, tag 10.
         */
        public static final int NAME_FIELD_NUMBER = 1;
        private String name_;

        @Override
        public String getHost() {
            return name_;
        }

        @Override
        public ByteString getHostBytes() {
            return ByteString.copyFromUtf8(name_);
        }

        private void setName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            name_ = value;
        }

        private void clearName() {

            // Resets name_ to the empty default.
            name_ = getDefaultInstance().getHost();
        }

        private void setNameBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            name_ = value.toStringUtf8();
        }

        /**
         * Field 2 for value_, tag 18.
         */
        public static final int VALUE_FIELD_NUMBER = 2;
        private String value_;

        @Override
        public String getPath() {
            return value_;
        }

        @Override
        public ByteString getPathBytes() {
            return ByteString.copyFromUtf8(value_);
        }

        private void setValue(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            value_ = value;
        }

        private void clearValue() {

            // Resets value_ to the empty default.
            value_ = getDefaultInstance().getPath();
        }

        private void setValueBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            value_ = value.toStringUtf8();
        }

        /**
         * Writes name then value, skipping whichever is empty; both empty gives zero bytes.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!name_.isEmpty()) {
                output.writeString(1, getHost());
            }
            if (!value_.isEmpty()) {
                output.writeString(2, getPath());
            }
        }

        /**
         * Example: name "a" and value "bc" give 3 + 4 = 7 bytes, then cached.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!name_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(1, getHost());
            }
            if (!value_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getPath());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parses one complete ValuePair; missing fields stay empty.
         */
        public static ValuePair parseFromByteString(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static ValuePair parseFromByteString(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ValuePair parseFromBytes(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static ValuePair parseFromBytes(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ValuePair parseFromStream(InputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ValuePair parseFromStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix, then one ValuePair of that length.
         */
        public static ValuePair parseDelimitedFromStream(InputStream input)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ValuePair parseDelimitedFromStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ValuePair parseFromCodedStream(CodedInputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ValuePair parseFromCodedStream(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ValuePairBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies prototype's non-empty strings into a fresh builder.
         */
        public static ValuePairBuilder newBuilder(ValuePair prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Same dispatch structure as NamePair's.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ValuePair();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new ValuePairBuilder();
                }
                // Merge keeps this ValuePair's strings unless other's are non-empty.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ValuePair other = (ValuePair) arg1;
                    name_ = visitor.visitString(
                            !name_.isEmpty(), name_,
                            !other.name_.isEmpty(), other.name_);
                    value_ = visitor.visitString(
                            !value_.isEmpty(), value_,
                            !other.value_.isEmpty(), other.value_);
                    if (visitor == MergeFromVisitor.INSTANCE) {

                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry
                            = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            // A zero tag ends the loop; unknown tags are skipped and not kept.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 10 is field 1; a later name in the same input overwrites an
                                // earlier one.
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    name_ = s;
                                    break;
                                }
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    value_ = s;
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly read ValuePair is attached to the wrapped exception.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
                // Also reached by falling through from MERGE_FROM_STREAM after a normal end of
                // input.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Lazily creates the parser once under the ValuePair.class lock.
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (ValuePair.class) {
                            if (PARSER == null) {
                                PARSER =
                                        new DefaultInstanceBasedParser(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Shared default ValuePair, made immutable in the static block.
         */
        private static final ValuePair DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new ValuePair();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static ValuePair getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<ValuePair> PARSER;

        public static Parser<ValuePair> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Copy-on-write builder for ValuePair; reads go straight to the wrapped instance.
         */
        public static final class ValuePairBuilder extends
                GeneratedMessageLite.Builder<
                        ValuePair, ValuePairBuilder>
                implements
                ValuePairOrBuilder {
            private ValuePairBuilder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public String getHost() {
                return instance.getHost();
            }

            @Override
            public ByteString getHostBytes() {
                return instance.getHostBytes();
            }

            /**
             * Forwards to ValuePair.setName after copyOnWrite.
             */
            public ValuePairBuilder setName(
                    String value) {
                copyOnWrite();
                instance.setName(value);
                return this;
            }

            public ValuePairBuilder clearName() {
                copyOnWrite();
                instance.clearName();
                return this;
            }

            public ValuePairBuilder setNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setNameBytes(value);
                return this;
            }

            @Override
            public String getPath() {
                return instance.getPath();
            }

            @Override
            public ByteString getPathBytes() {
                return instance.getPathBytes();
            }

            /**
             * Forwards to ValuePair.setValue after copyOnWrite.
             */
            public ValuePairBuilder setValue(
                    String value) {
                copyOnWrite();
                instance.setValue(value);
                return this;
            }

            public ValuePairBuilder clearValue() {
                copyOnWrite();
                instance.clearValue();
                return this;
            }

            /**
             * UTF-8 is checked in ValuePair.setValueBytes before storing.
             */
            public ValuePairBuilder setValueBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setValueBytes(value);
                return this;
            }
        }
    }

    /**
     * Read-only view shared by ValuePair and ValuePairBuilder.
     */
    public interface ValuePairOrBuilder extends
            MessageLiteOrBuilder {

        String getHost();

        ByteString
        getHostBytes();

        String getPath();

        ByteString
        getPathBytes();
    }

    /**
     * Message with a name string as field 1, an int32 count as field 2 and a repeated NamePair
     * list as field 3. getHost returns the name, getPath the count, getPathBytes the list,
     * getSchemeBytes its size and getExtras one item; count_ is stored on its own and is not
     * derived from the list.
     */
    public static final class Group extends
            GeneratedMessageLite<Group, Group.GroupBuilder>
            implements GroupOrBuilder {

        /**
         * items_ starts as the shared empty protobuf list, which is not modifiable, so writers go
         * through ensureItemsIsMutable first.
         */
        private Group() {
            name_ = "";
            items_ = emptyProtobufList();
        }

        // Presence bits, merged on VISIT with the merge visitor.
        private int bitField0_;

        /**
         * Field 1 for name_, tag 10.
         */
        public static final int NAME_FIELD_NUMBER = 1;
        private String name_;

        @Override
        public String getHost() {
            return name_;
        }

        @Override
        public ByteString getHostBytes() {
            return ByteString.copyFromUtf8(name_);
        }

        private void setName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            name_ = value;
        }

        /**
         * Resets name_ to the empty default.
         */
        private void clearName() {

            name_ = getDefaultInstance().getHost();
        }

        private void setNameBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            name_ = value.toStringUtf8();
        }

        /**
         * Field 2 for count_, a varint with tag 16 (2 << 3 | 0).
         */
        public static final int COUNT_FIELD_NUMBER = 2;
        private int count_;

        /**
         * Returns count_, which can differ from the number of items.
         */
        @Override
        public int getPath() {
            return count_;
        }

        private void setCount(int value) {

            count_ = value;
        }

        /**
         * 0 is the default, so clearing drops field 2 from the output.
         */
        private void clearCount() {

            count_ = 0;
        }

        /**
         * Field 3 for items_, tag 26, one length-delimited NamePair per element.
         */
        public static final int ITEMS_FIELD_NUMBER = 3;
        private Internal.ProtobufList<NamePair> items_;

        /**
         * Returns the live list; on a built or parsed Group it was frozen by MAKE_IMMUTABLE, so it
         * cannot be changed through this reference.
         */
        @Override
        public List<NamePair> getPathBytes() {
            return items_;
        }

        /**
         * Same list typed as the read-only interface, without a copy.
         */
        public List<? extends NamePairOrBuilder>
        getItemsOrBuilderList() {
            return items_;
        }

        /**
         * Number of items, e.g. 3 after three addItems calls, independent of count_.
         */
        @Override
        public int getSchemeBytes() {
            return items_.size();
        }

        /**
         * Throws IndexOutOfBoundsException for an index outside 0 to size - 1.
         */
        @Override
        public NamePair getExtras(int index) {
            return items_.get(index);
        }

        public NamePairOrBuilder getItemsOrBuilder(
                int index) {
            return items_.get(index);
        }

        /**
         * Replaces a frozen or shared empty list with a modifiable copy before any change; without
         * it, add or set on the empty default list would throw UnsupportedOperationException.
         */
        private void ensureItemsIsMutable() {
            if (!items_.isModifiable()) {
                items_ = GeneratedMessageLite.mutableCopy(items_);
            }
        }

        /**
         * Replaces the element at an existing index; it cannot append, so index must be below the
         * current size.
         */
        private void setItems(
                int index, NamePair value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureItemsIsMutable();
            items_.set(index, value);
        }

        /**
         * builderForValue is built here, which freezes its current content; later changes to that
         * builder copy first and do not reach this list.
         */
        private void setItems(
                int index, NamePair.NamePairBuilder builderForValue) {
            ensureItemsIsMutable();
            items_.set(index, builderForValue.build());
        }

        /**
         * Appends one item after the null check, so the list keeps insertion order.
         */
        private void addItems(NamePair value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureItemsIsMutable();
            items_.add(value);
        }

        /**
         * Inserts and shifts later items right; index may equal the size to append.
         */
        private void addItems(
                int index, NamePair value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureItemsIsMutable();
            items_.add(index, value);
        }

        /**
         * Appends the message built from builderForValue.
         */
        private void addItems(
                NamePair.NamePairBuilder builderForValue) {
            ensureItemsIsMutable();
            items_.add(builderForValue.build());
        }

        private void addItems(
                int index, NamePair.NamePairBuilder builderForValue) {
            ensureItemsIsMutable();
            items_.add(index, builderForValue.build());
        }

        /**
         * Makes the list modifiable, then adds values in iteration order through
         * AbstractMessageLite.addAll.
         */
        private void addAllItems(
                Iterable<? extends NamePair> values) {
            ensureItemsIsMutable();
            AbstractMessageLite.addAll(
                    values, items_);
        }

        /**
         * Swaps in the shared empty list instead of clearing in place, so a list already frozen
         * inside another Group is left untouched.
         */
        private void clearItems() {
            items_ = emptyProtobufList();
        }

        /**
         * Removes by index after making the list modifiable; later items shift left.
         */
        private void removeItems(int index) {
            ensureItemsIsMutable();
            items_.remove(index);
        }

        /**
         * Items are written one per element with tag 26 and a length prefix, in list order; an
         * empty list writes nothing. Example: count 2 and one NamePair named "k" give tag 16,
         * value 2, then tag 26, length 3 and the item's 3 bytes, 7 bytes in all.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!name_.isEmpty()) {
                output.writeString(1, getHost());
            }
            if (count_ != 0) {
                output.writeInt32(2, count_);
            }
            for (int i = 0; i < items_.size(); i++) {
                output.writeMessage(3, items_.get(i));
            }
        }

        /**
         * computeMessageSize asks each NamePair for its own cached size and adds its tag and
         * length bytes. A negative count costs 11 bytes, since computeInt32Size sign-extends
         * negatives to a 10-byte varint plus the tag byte.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!name_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(1, getHost());
            }
            if (count_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(2, count_);
            }
            for (int i = 0; i < items_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(3, items_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parses one complete Group, reading each field-3 entry as a nested NamePair.
         */
        public static Group parseFromByteString(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Group parseFromByteString(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Group parseFromBytes(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Group parseFromBytes(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Group parseFromStream(InputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static Group parseFromStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix, then one Group of that length.
         */
        public static Group parseDelimitedFromStream(InputStream input)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Group parseDelimitedFromStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Group parseFromCodedStream(CodedInputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static Group parseFromCodedStream(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GroupBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies prototype into a fresh builder; the list is merged by concatenation onto the
         * empty starting list.
         */
        public static GroupBuilder newBuilder(Group prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Same dispatch as the other messages, with list handling in MAKE_IMMUTABLE, VISIT and
         * MERGE_FROM_STREAM.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Group();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Freezes items_ so a built or parsed Group cannot be changed through
                // getPathBytes; the string and count need no freezing.
                case MAKE_IMMUTABLE: {
                    items_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new GroupBuilder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    Group other = (Group) arg1;
                    name_ = visitor.visitString(
                            !name_.isEmpty(), name_,
                            !other.name_.isEmpty(), other.name_);
                    // Merge keeps this count unless other's count is non-zero.
                    count_ = visitor.visitInt(
                            count_ != 0, count_,
                            other.count_ != 0, other.count_);
                    // Under the merge visitor the lists are concatenated with this Group's items
                    // first, so a repeated field grows rather than being replaced like the scalars
                    // above.
                    items_ = visitor.visitList(
                            items_, other.items_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry
                            = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            // A zero tag ends the loop; unknown tags are skipped and not kept.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    name_ = s;
                                    break;
                                }
                                // Tag 16 is field 2 as a varint; readInt32 reads the full varint,
                                // so a negative count written as 10 bytes comes back correctly.
                                case 16: {

                                    count_ = input.readInt32();
                                    break;
                                }
                                case 26: {
                                    // The first item read must copy the unmodifiable empty list;
                                    // later items find it modifiable and skip the copy.
                                    if (!items_.isModifiable()) {
                                        items_ =
                                                GeneratedMessageLite.mutableCopy(items_);
                                    }
                                    // Each tag 26 reads one length-delimited NamePair through its
                                    // parser, so items keep their wire order and the registry is
                                    // passed down.
                                    items_.add(
                                            input.readMessage(NamePair.parser(), extensionRegistry));
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly read Group, including items read so far, is attached to the
                        // wrapped exception.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
                // Also reached by falling through from MERGE_FROM_STREAM after a normal end of
                // input.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Lazily creates the parser once under the Group.class lock.
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (Group.class) {
                            if (PARSER == null) {
                                PARSER =
                                        new DefaultInstanceBasedParser(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Shared default Group with an empty name, count 0 and the frozen empty list.
         */
        private static final Group DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new Group();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Group getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<Group> PARSER;

        public static Parser<Group> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Copy-on-write builder for Group; list mutators make the wrapped message's list
         * modifiable on demand.
         */
        public static final class GroupBuilder extends
                GeneratedMessageLite.Builder<
                        Group, GroupBuilder>
                implements
                GroupOrBuilder {
            private GroupBuilder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public String getHost() {
                return instance.getHost();
            }

            @Override
            public ByteString getHostBytes() {
                return instance.getHostBytes();
            }

            public GroupBuilder setName(
                    String value) {
                copyOnWrite();
                instance.setName(value);
                return this;
            }

            public GroupBuilder clearName() {
                copyOnWrite();
                instance.clearName();
                return this;
            }

            public GroupBuilder setNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setNameBytes(value);
                return this;
            }

            /**
             * Returns the count, not the number of items.
             */
            @Override
            public int getPath() {
                return instance.getPath();
            }

            /**
             * Stores the count after copyOnWrite; no link to the item list is kept.
             */
            public GroupBuilder setCount(int value) {
                copyOnWrite();
                instance.setCount(value);
                return this;
            }

            public GroupBuilder clearCount() {
                copyOnWrite();
                instance.clearCount();
                return this;
            }

            /**
             * Wraps the list in an unmodifiable view so callers cannot change the builder's
             * message without going through copyOnWrite.
             */
            @Override
            public List<NamePair> getPathBytes() {
                return Collections.unmodifiableList(
                        instance.getPathBytes());
            }

            /**
             * Current number of items in the wrapped message.
             */
            @Override
            public int getSchemeBytes() {
                return instance.getSchemeBytes();
            }

            @Override
            public NamePair getExtras(int index) {
                return instance.getExtras(index);
            }

            /**
             * Replaces an existing item; null throws from Group.setItems after copyOnWrite.
             */
            public GroupBuilder setItems(
                    int index, NamePair value) {
                copyOnWrite();
                instance.setItems(index, value);
                return this;
            }

            public GroupBuilder setItems(
                    int index, NamePair.NamePairBuilder builderForValue) {
                copyOnWrite();
                instance.setItems(index, builderForValue);
                return this;
            }

            /**
             * Appends one item; null throws from Group.addItems.
             */
            public GroupBuilder addItems(NamePair value) {
                copyOnWrite();
                instance.addItems(value);
                return this;
            }

            public GroupBuilder addItems(
                    int index, NamePair value) {
                copyOnWrite();
                instance.addItems(index, value);
                return this;
            }

            public GroupBuilder addItems(
                    NamePair.NamePairBuilder builderForValue) {
                copyOnWrite();
                instance.addItems(builderForValue);
                return this;
            }

            public GroupBuilder addItems(
                    int index, NamePair.NamePairBuilder builderForValue) {
                copyOnWrite();
                instance.addItems(index, builderForValue);
                return this;
            }

            /**
             * Appends every element of values in order after copyOnWrite.
             */
            public GroupBuilder addAllItems(
                    Iterable<? extends NamePair> values) {
                copyOnWrite();
                instance.addAllItems(values);
                return this;
            }

            /**
             * Replaces the list with the shared empty one.
             */
            public GroupBuilder clearItems() {
                copyOnWrite();
                instance.clearItems();
                return this;
            }

            /**
             * Throws IndexOutOfBoundsException for an index outside the current list.
             */
            public GroupBuilder removeItems(int index) {
                copyOnWrite();
                instance.removeItems(index);
                return this;
            }
        }
    }

    /**
     * Read-only view shared by Group and GroupBuilder; getPath is the count and getSchemeBytes the
     * item count.
     */
    public interface GroupOrBuilder extends
            MessageLiteOrBuilder {

        String getHost();

        ByteString
        getHostBytes();

        int getPath();

        List<NamePair>
        getPathBytes();

        NamePair getExtras(int index);

        int getSchemeBytes();
    }

    /**
     * Top-level message with request id and trace id strings (fields 1 and 2), an int32 attempts
     * count (3), an optional Route (4), an optional DeviceInfo (5) and a repeated ValuePair list
     * (6). Unlike the strings, the two message fields have presence: null means absent, and a set
     * but empty message is still written.
     */
    public static final class Request extends
            GeneratedMessageLite<Request, Request.RequestBuilder>
            implements RequestOrBuilder {

        /**
         * route_ and deviceInfo_ stay null, meaning not set.
         */
        private Request() {
            requestId_ = "";
            traceId_ = "";
            extras_ = emptyProtobufList();
        }

        // Presence bits, merged on VISIT with the merge visitor.
        private int bitField0_;

        /**
         * Field 1 for requestId_, tag 10; read through getHost.
         */
        public static final int REQUEST_ID_FIELD_NUMBER = 1;
        private String requestId_;

        @Override
        public String getHost() {
            return requestId_;
        }

        @Override
        public ByteString getHostBytes() {
            return ByteString.copyFromUtf8(requestId_);
        }

        private void setRequestId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            requestId_ = value;
        }

        private void clearRequestId() {

            // Resets requestId_ to the empty default.
            requestId_ = getDefaultInstance().getHost();
        }

        private void setRequestIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            requestId_ = value.toStringUtf8();
        }

        /**
         * Field 2 for traceId_, tag 18; read through getPath.
         */
        public static final int TRACE_ID_FIELD_NUMBER = 2;
        private String traceId_;

        @Override
        public String getPath() {
            return traceId_;
        }

        @Override
        public ByteString getPathBytes() {
            return ByteString.copyFromUtf8(traceId_);
        }

        private void setTraceId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            traceId_ = value;
        }

        private void clearTraceId() {

            // Resets traceId_ to the empty default.
            traceId_ = getDefaultInstance().getPath();
        }

        private void setTraceIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            traceId_ = value.toStringUtf8();
        }

        /**
         * Field 3 for attempts_, a varint with tag 24 (3 << 3 | 0).
         */
        public static final int ATTEMPTS_FIELD_NUMBER = 3;
        private int attempts_;

        /**
         * Returns attempts_; 0 is both the default and the value for an unset field.
         */
        @Override
        public int getScheme() {
            return attempts_;
        }

        private void setAttempts(int value) {

            attempts_ = value;
        }

        private void clearAttempts() {

            // 0 is the default, so clearing drops field 3 from the output.
            attempts_ = 0;
        }

        public static final int ROUTE_FIELD_NUMBER = 4;
        /**
         * Null until set; getToken hides the null by returning Route's default instance.
         */
        private Route route_;

        /**
         * Presence check for route_; getToken alone cannot tell an absent route from a set but
         * empty one.
         */
        @Override
        public boolean getSchemeBytes() {
            return route_ != null;
        }

        @Override
        public Route getToken() {
            return route_ == null ? Route.getDefaultInstance() : route_;
        }

        /**
         * Replaces any existing route outright; use mergeRoute to combine fields instead.
         */
        private void setRoute(Route value) {
            if (value == null) {
                throw new NullPointerException();
            }
            route_ = value;

        }

        /**
         * Builds the builder and stores the result, which freezes that builder's current content.
         */
        private void setRoute(
                Route.RouteBuilder builderForValue) {
            route_ = builderForValue.build();

        }

        /**
         * When a non-default route is already set, value is merged into a copy of it; otherwise
         * value replaces it. Example: existing host "a" and path "/p" merged with host "b" and an
         * empty path give host "b" and path "/p".
         */
        private void mergeRoute(Route value) {
            if (route_ != null &&
                    route_ != Route.getDefaultInstance()) {
                route_ =
                        Route.newBuilder(route_).mergeFrom(value).buildPartial();
            } else {
                route_ = value;
            }

        }

        /**
         * Back to null, so getSchemeBytes returns false and writeTo drops field 4.
         */
        private void clearRoute() {
            route_ = null;

        }

        /**
         * Field 5 for deviceInfo_, tag 42, a nested DeviceInfo.
         */
        public static final int DEVICE_INFO_FIELD_NUMBER = 5;
        private DeviceInfo deviceInfo_;

        /**
         * Presence check for deviceInfo_.
         */
        @Override
        public boolean getTokenBytes() {
            return deviceInfo_ != null;
        }

        /**
         * Returns the default DeviceInfo when unset, so callers do not get null.
         */
        @Override
        public DeviceInfo getModel() {
            return deviceInfo_ == null ? DeviceInfo.getDefaultInstance() : deviceInfo_;
        }

        private void setDeviceInfo(DeviceInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            deviceInfo_ = value;

        }

        private void setDeviceInfo(
                DeviceInfo.DeviceInfoBuilder builderForValue) {
            deviceInfo_ = builderForValue.build();

        }

        /**
         * Example: an existing device info with model "m" merged with one whose platform is 1
         * keeps model "m" and takes platform 1; a null or default current value is simply
         * replaced.
         */
        private void mergeDeviceInfo(DeviceInfo value) {
            if (deviceInfo_ != null &&
                    deviceInfo_ != DeviceInfo.getDefaultInstance()) {
                deviceInfo_ =
                        DeviceInfo.newBuilder(deviceInfo_).mergeFrom(value).buildPartial();
            } else {
                deviceInfo_ = value;
            }

        }

        /**
         * Back to null, so getTokenBytes returns false and field 5 is not written.
         */
        private void clearDeviceInfo() {
            deviceInfo_ = null;

        }

        /**
         * Field 6 for extras_, tag 50, one length-delimited ValuePair per element.
         */
        public static final int EXTRAS_FIELD_NUMBER = 6;
        private Internal.ProtobufList<ValuePair> extras_;

        /**
         * Returns the live list, frozen on a built or parsed Request.
         */
        @Override
        public List<ValuePair> getModelBytes() {
            return extras_;
        }

        public List<? extends ValuePairOrBuilder>
        getExtrasOrBuilderList() {
            return extras_;
        }

        /**
         * Number of extras, independent of the other fields.
         */
        @Override
        public int getManufacturerBytes() {
            return extras_.size();
        }

        /**
         * Throws IndexOutOfBoundsException for an index outside 0 to size - 1.
         */
        @Override
        public ValuePair getExtras(int index) {
            return extras_.get(index);
        }

        public ValuePairOrBuilder getExtrasOrBuilder(
                int index) {
            return extras_.get(index);
        }

        /**
         * Copies the shared or frozen list before any change, as ensureItemsIsMutable does for
         * Group.
         */
        private void ensureExtrasIsMutable() {
            if (!extras_.isModifiable()) {
                extras_ = GeneratedMessageLite.mutableCopy(extras_);
            }
        }

        /**
         * Replaces an existing element; it cannot append.
         */
        private void setExtras(
                int index, ValuePair value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureExtrasIsMutable();
            extras_.set(index, value);
        }

        /**
         * Builds builderForValue here; later changes to that builder do not reach this list.
         */
        private void setExtras(
                int index, ValuePair.ValuePairBuilder builderForValue) {
            ensureExtrasIsMutable();
            extras_.set(index, builderForValue.build());
        }

        private void addExtras(ValuePair value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureExtrasIsMutable();
            extras_.add(value);
        }

        /**
         * Inserts and shifts later extras right; index may equal the size to append.
         */
        private void addExtras(
                int index, ValuePair value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureExtrasIsMutable();
            extras_.add(index, value);
        }

        private void addExtras(
                ValuePair.ValuePairBuilder builderForValue) {
            ensureExtrasIsMutable();
            extras_.add(builderForValue.build());
        }

        private void addExtras(
                int index, ValuePair.ValuePairBuilder builderForValue) {
            ensureExtrasIsMutable();
            extras_.add(index, builderForValue.build());
        }

        /**
         * Adds values in iteration order after making the list modifiable.
         */
        private void addAllExtras(
                Iterable<? extends ValuePair> values) {
            ensureExtrasIsMutable();
            AbstractMessageLite.addAll(
                    values, extras_);
        }

        /**
         * Swaps in the shared empty list instead of clearing in place.
         */
        private void clearExtras() {
            extras_ = emptyProtobufList();
        }

        /**
         * Removes by index; later extras shift left.
         */
        private void removeExtras(int index) {
            ensureExtrasIsMutable();
            extras_.remove(index);
        }

        /**
         * Message fields are written whenever the reference is non-null, even when the nested
         * message is empty. Example: setRoute(Route.getDefaultInstance()) adds tag 34 and length
         * 0, two bytes, where an empty string field would add nothing.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!requestId_.isEmpty()) {
                output.writeString(1, getHost());
            }
            if (!traceId_.isEmpty()) {
                output.writeString(2, getPath());
            }
            if (attempts_ != 0) {
                output.writeInt32(3, attempts_);
            }
            if (route_ != null) {
                output.writeMessage(4, getToken());
            }
            if (deviceInfo_ != null) {
                output.writeMessage(5, getModel());
            }
            for (int i = 0; i < extras_.size(); i++) {
                output.writeMessage(6, extras_.get(i));
            }
        }

        /**
         * computeMessageSize adds a tag and a varint length to the nested size; a Route with host
         * "ab" is 4 bytes, so field 4 costs 1 + 1 + 4 = 6.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!requestId_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(1, getHost());
            }
            if (!traceId_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getPath());
            }
            if (attempts_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(3, attempts_);
            }
            if (route_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(4, getToken());
            }
            if (deviceInfo_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(5, getModel());
            }
            for (int i = 0; i < extras_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(6, extras_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parses one complete Request, recursing into Route, DeviceInfo and ValuePair for fields 4
         * to 6.
         */
        public static Request parseFromByteString(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Request parseFromByteString(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Request parseFromBytes(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Request parseFromBytes(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Request parseFromStream(InputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static Request parseFromStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix, then one Request of that length.
         */
        public static Request parseDelimitedFromStream(InputStream input)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Request parseDelimitedFromStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Request parseFromCodedStream(CodedInputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static Request parseFromCodedStream(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RequestBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies prototype into a fresh builder; nested messages are taken as they are because the
         * builder starts with none set.
         */
        public static RequestBuilder newBuilder(Request prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Same dispatch as the other messages, with presence-aware handling for the two nested
         * messages.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Request();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Freezes extras_; route_ and deviceInfo_ are not frozen here.
                case MAKE_IMMUTABLE: {
                    extras_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new RequestBuilder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    Request other = (Request) arg1;
                    requestId_ = visitor.visitString(
                            !requestId_.isEmpty(), requestId_,
                            !other.requestId_.isEmpty(), other.requestId_);
                    traceId_ = visitor.visitString(
                            !traceId_.isEmpty(), traceId_,
                            !other.traceId_.isEmpty(), other.traceId_);
                    // Merge keeps this attempts count unless other's is non-zero.
                    attempts_ = visitor.visitInt(
                            attempts_ != 0, attempts_,
                            other.attempts_ != 0, other.attempts_);
                    // Under the merge visitor, when both sides hold a message the two are merged
                    // field by field; when only one side has one, that one is kept.
                    route_ = visitor.visitMessage(route_, other.route_);
                    deviceInfo_ = visitor.visitMessage(deviceInfo_, other.deviceInfo_);
                    // Extras are concatenated under the merge visitor, this Request's first.
                    extras_ = visitor.visitList(extras_, other.extras_);
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry
                            = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            // A zero tag ends the loop; unknown tags are skipped and not kept.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    requestId_ = s;
                                    break;
                                }
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    traceId_ = s;
                                    break;
                                }
                                // Tag 24 is field 3 as a varint; a later occurrence overwrites an
                                // earlier one.
                                case 24: {

                                    attempts_ = input.readInt32();
                                    break;
                                }
                                // A second field 4 in the same input merges into the route read so
                                // far instead of replacing it: the old route becomes a builder,
                                // the new one is read, then merged over it, so a later host
                                // replaces an earlier one but an absent path keeps the earlier
                                // path.
                                case 34: {
                                    Route.RouteBuilder subBuilder = null;
                                    if (route_ != null) {
                                        subBuilder = route_.toBuilder();
                                    }
                                    // readMessage reads the length prefix and limits the nested
                                    // parse to that many bytes.
                                    route_ = input.readMessage(Route.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(route_);
                                        route_ = subBuilder.buildPartial();
                                    }

                                    break;
                                }
                                // Same merge-on-repeat rule as field 4, for the nested DeviceInfo.
                                case 42: {
                                    DeviceInfo.DeviceInfoBuilder subBuilder = null;
                                    if (deviceInfo_ != null) {
                                        subBuilder = deviceInfo_.toBuilder();
                                    }
                                    deviceInfo_ =
                                            input.readMessage(DeviceInfo.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(deviceInfo_);
                                        deviceInfo_ = subBuilder.buildPartial();
                                    }

                                    break;
                                }
                                // Tag 50 appends one ValuePair per occurrence, copying the
                                // unmodifiable empty list the first time.
                                case 50: {
                                    if (!extras_.isModifiable()) {
                                        extras_ =
                                                GeneratedMessageLite.mutableCopy(extras_);
                                    }
                                    extras_.add(
                                            input.readMessage(ValuePair.parser(), extensionRegistry));
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly read Request, with any nested messages read so far, is
                        // attached to the wrapped exception.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
                // Also reached by falling through from MERGE_FROM_STREAM after a normal end of
                // input.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Lazily creates the parser once under the Request.class lock.
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (Request.class) {
                            if (PARSER == null) {
                                PARSER =
                                        new DefaultInstanceBasedParser(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Shared default Request with empty strings, zero attempts, no route, no device info and
         * the frozen empty list.
         */
        private static final Request DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new Request();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Request getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<Request> PARSER;

        public static Parser<Request> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Copy-on-write builder for Request; nested message and list mutators forward to the
         * wrapped instance after copyOnWrite.
         */
        public static final class RequestBuilder extends
                GeneratedMessageLite.Builder<
                        Request, RequestBuilder>
                implements
                RequestOrBuilder {
            private RequestBuilder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public String getHost() {
                return instance.getHost();
            }

            /**
             * Forwards to Request.setRequestId; read back through getHost.
             */
            public RequestBuilder setRequestId(
                    String value) {
                copyOnWrite();
                instance.setRequestId(value);
                return this;
            }

            public RequestBuilder clearRequestId() {
                copyOnWrite();
                instance.clearRequestId();
                return this;
            }

            public RequestBuilder setRequestIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setRequestIdBytes(value);
                return this;
            }

            @Override
            public ByteString getHostBytes() {
                return instance.getHostBytes();
            }

            /**
             * Forwards to Request.setTraceId; read back through getPath.
             */
            public RequestBuilder setTraceId(
                    String value) {
                copyOnWrite();
                instance.setTraceId(value);
                return this;
            }

            public RequestBuilder clearTraceId() {
                copyOnWrite();
                instance.clearTraceId();
                return this;
            }

            public RequestBuilder setTraceIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setTraceIdBytes(value);
                return this;
            }

            @Override
            public String getPath() {
                return instance.getPath();
            }

            @Override
            public ByteString getPathBytes() {
                return instance.getPathBytes();
            }

            @Override
            public int getScheme() {
                return instance.getScheme();
            }

            /**
             * Stores attempts after copyOnWrite; read back through getScheme.
             */
            public RequestBuilder setAttempts(int value) {
                copyOnWrite();
                instance.setAttempts(value);
                return this;
            }

            public RequestBuilder clearAttempts() {
                copyOnWrite();
                instance.clearAttempts();
                return this;
            }

            /**
             * Reports whether a route is set on the wrapped message.
             */
            @Override
            public boolean getSchemeBytes() {
                return instance.getSchemeBytes();
            }

            @Override
            public Route getToken() {
                return instance.getToken();
            }

            /**
             * Replaces the route; null throws from Request.setRoute after copyOnWrite.
             */
            public RequestBuilder setRoute(Route value) {
                copyOnWrite();
                instance.setRoute(value);
                return this;
            }

            public RequestBuilder setRoute(
                    Route.RouteBuilder builderForValue) {
                copyOnWrite();
                instance.setRoute(builderForValue);
                return this;
            }

            /**
             * Merges into an existing non-default route, or stores value when none is set.
             */
            public RequestBuilder mergeRoute(Route value) {
                copyOnWrite();
                instance.mergeRoute(value);
                return this;
            }

            public RequestBuilder clearRoute() {
                copyOnWrite();
                instance.clearRoute();
                return this;
            }

            /**
             * Reports whether device info is set on the wrapped message.
             */
            @Override
            public boolean getTokenBytes() {
                return instance.getTokenBytes();
            }

            @Override
            public DeviceInfo getModel() {
                return instance.getModel();
            }

            /**
             * Replaces the device info; null throws from Request.setDeviceInfo.
             */
            public RequestBuilder setDeviceInfo(DeviceInfo value) {
                copyOnWrite();
                instance.setDeviceInfo(value);
                return this;
            }

            public RequestBuilder setDeviceInfo(
                    DeviceInfo.DeviceInfoBuilder builderForValue) {
                copyOnWrite();
                instance.setDeviceInfo(builderForValue);
                return this;
            }

            /**
             * Merges into existing non-default device info, or stores value when none is set.
             */
            public RequestBuilder mergeDeviceInfo(DeviceInfo value) {
                copyOnWrite();
                instance.mergeDeviceInfo(value);
                return this;
            }

            public RequestBuilder clearDeviceInfo() {
                copyOnWrite();
                instance.clearDeviceInfo();
                return this;
            }

            /**
             * Wraps extras in an unmodifiable view so callers cannot change the builder's message
             * without copyOnWrite.
             */
            @Override
            public List<ValuePair> getModelBytes() {
                return Collections.unmodifiableList(
                        instance.getModelBytes());
            }

            @Override
            public int getManufacturerBytes() {
                return instance.getManufacturerBytes();
            }

            @Override
            public ValuePair getExtras(int index) {
                return instance.getExtras(index);
            }

            /**
             * Replaces an existing extra; null throws from Request.setExtras.
             */
            public RequestBuilder setExtras(
                    int index, ValuePair value) {
                copyOnWrite();
                instance.setExtras(index, value);
                return this;
            }

            public RequestBuilder setExtras(
                    int index, ValuePair.ValuePairBuilder builderForValue) {
                copyOnWrite();
                instance.setExtras(index, builderForValue);
                return this;
            }

            /**
             * Appends one extra; null throws from Request.addExtras.
             */
            public RequestBuilder addExtras(ValuePair value) {
                copyOnWrite();
                instance.addExtras(value);
                return this;
            }

            public RequestBuilder addExtras(
                    int index, ValuePair value) {
                copyOnWrite();
                instance.addExtras(index, value);
                return this;
            }

            public RequestBuilder addExtras(
                    ValuePair.ValuePairBuilder builderForValue) {
                copyOnWrite();
                instance.addExtras(builderForValue);
                return this;
            }

            public RequestBuilder addExtras(
                    int index, ValuePair.ValuePairBuilder builderForValue) {
                copyOnWrite();
                instance.addExtras(index, builderForValue);
                return this;
            }

            /**
             * Appends every element of values in order after copyOnWrite.
             */
            public RequestBuilder addAllExtras(
                    Iterable<? extends ValuePair> values) {
                copyOnWrite();
                instance.addAllExtras(values);
                return this;
            }

            /**
             * Replaces the extras list with the shared empty one.
             */
            public RequestBuilder clearExtras() {
                copyOnWrite();
                instance.clearExtras();
                return this;
            }

            /**
             * Throws IndexOutOfBoundsException for an index outside the current list.
             */
            public RequestBuilder removeExtras(int index) {
                copyOnWrite();
                instance.removeExtras(index);
                return this;
            }
        }
    }

    /**
     * Read-only view of Request shared with its builder; getSchemeBytes and getTokenBytes report
     * whether the route and device info are set, while getToken and getModel return them or their
     * defaults.
     */
    public interface RequestOrBuilder extends
            MessageLiteOrBuilder {

        String getHost();

        ByteString
        getHostBytes();

        String getPath();

        ByteString
        getPathBytes();

        int getScheme();

        boolean getSchemeBytes();

        Route getToken();

        boolean getTokenBytes();

        DeviceInfo getModel();

        List<ValuePair> getModelBytes();

        int getManufacturerBytes();

        ValuePair getExtras(int index);
    }
}
