/*
 * Protobuf message for the server's reply to the divergence query: a required DataSet type,
 * required location text, and an optional key of raw bytes, with a nested builder. Parsing goes
 * through the stream constructor, which fills the fields and presence bits and keeps unrecognised
 * data as unknown fields. The builder copies its fields into a new message in buildPartial. Field
 * accessors bind to DivergenceProto's table on first use, and DEFAULT_INSTANCE, with no fields
 * marked present, is the shared empty value.
 */
package com.quadetec.android.quadetec.data.divergence;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class DivergenceResponse extends GeneratedMessage implements DivergenceResponseOrBuilder {
    /**
     * Parser used by parseFrom and by the builder's stream merge.
     */
    public static Parser PARSER = new DivergenceResponseParser();
    /**
     * Made with the private constructor, so it skips the builder and parsing; the static block
     * below fills its fields. With no presence bits set, it never passes isInitialized.
     */
    private static final DivergenceResponse DEFAULT_INSTANCE=new DivergenceResponse(true);
    static
    {
        DEFAULT_INSTANCE.initFields();
    }
    /**
     * Bit 1 marks type as present, bit 2 location and bit 4 key. Only fields whose bit is set are
     * written and counted in the size.
     */
    int presenceBits;
    DataSet type;
    /**
     * Holds either a String or a ByteString; the getters convert between the two and cache the
     * result.
     */
    Object location;
    ByteString key;
    /**
     * -1 means not yet computed, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized=-1;
    /**
     * -1 until getSerializedSize first runs; later calls return the cached value.
     */
    private int memoizedSerializedSize=-1;
    private final UnknownFieldSet unknownFields;
    @Override
    protected Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        return newBuilderForParent(parent);
    }

    /**
     * Used by buildPartial, which then copies the builder's fields and presence bits onto the new
     * message.
     */
    DivergenceResponse(GeneratedMessage.Builder builder) {
        super(builder);
        unknownFields = builder.getUnknownFields();
    }

    private DivergenceResponse(boolean ignored) {
        unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static DivergenceResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public DivergenceResponse getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    /**
     * Reads tags until tag 0, which marks the end of input, or until parseUnknownField returns
     * false. Tags follow protobuf's (field << 3) | wire type: 8 is field 1 as a varint, while 18
     * and 26 are fields 2 and 3 as length-delimited bytes.
     */
    DivergenceResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Defaults are set first, so fields missing from the input still read as divergence_us,
        // empty text and empty bytes.
        initFields();
        UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    default:
                        done = !parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag);
                        break;
                    case 0:
                        done = true;
                        break;
                    case 8:
                    {
                        int rawValue = input.readEnum();
                        DataSet value = DataSet.forNumber(rawValue);
                        // A number with no DataSet constant leaves type unset and is kept as
                        // unknown varint field 1, so re-serialising preserves it. Example: a raw 9
                        // gives null from forNumber and goes to the unknown fields.
                        if (value == null) {
                            unknownFieldsBuilder.mergeVarintField(1, rawValue);
                        } else {
                            presenceBits |= 1;
                            type = value;
                        }
                        break;
                    }
                    case 18:
                        ByteString bs = input.readBytes();
                        presenceBits |= 2;
                        // Location is kept as raw bytes; getLocation decodes it when first called.
                        location = bs;
                        break;
                    case 26:
                        // If a field appears again in the input, the later value overwrites the
                        // earlier one, as it also does for type and location.
                        presenceBits |= 4;
                        key = input.readBytes();
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly filled message travels with the exception, so callers can recover what
            // was read.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on both success and failure, so a partial message still carries its unknown
            // fields.
            this.unknownFields = unknownFieldsBuilder.build();
            makeExtensionsImmutable();
        }
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return DivergenceProto.fieldAccessorTable.ensureFieldAccessorsInitialized(DivergenceResponse.class, DivergenceResponseBuilder.class);
    }

    @Override
    public Parser getParserForType() {
        return PARSER;
    }

    public boolean hasType() {
        return ((presenceBits & 1) == 1);
    }

    public DataSet getType() {
        return type;
    }

    public boolean hasLocation() {
        return ((presenceBits & 2) == 2);
    }

    /**
     * Decodes the bytes as UTF-8 on each call. Once they prove valid, it replaces them with the
     * String, so later calls skip decoding; invalid bytes are decoded again every time.
     */
    public String getLocation() {
        Object ref = location;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String str = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                location = str;
            }
            return str;
        }
    }

    /**
     * Encodes a String once and caches the ByteString, so writeTo and getSerializedSize reuse the
     * same bytes.
     */
    public ByteString getLocationBytes() {
        Object ref = location;
        if (ref instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String) ref);
            location = bytes;
            return bytes;
        } else {
            return (ByteString) ref;
        }
    }

    public boolean hasKey() {
        return ((presenceBits & 4) == 4);
    }

    public ByteString getKey() {
        return key;
    }

    /**
     * The defaults match the builder's, so an unset field reads the same from either.
     */
    private void initFields() {
        type = DataSet.divergence_us;
        location = "";
        key = ByteString.EMPTY;
    }

    /**
     * Only type and location are required, and key may be absent. The answer is cached on the
     * first call.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) {
            return (isInitialized == 1);
        }

        if (!hasType()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasLocation()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache first; when location is present, this also converts it to bytes
        // once for both steps.
        getSerializedSize();
        if ((presenceBits & 1) == 1) {
            output.writeEnum(1, type.getNumber());
        }
        if ((presenceBits & 2) == 2) {
            output.writeBytes(2, getLocationBytes());
        }
        if ((presenceBits & 4) == 4) {
            output.writeBytes(3, key);
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if ((presenceBits & 1) == 1) {
            // Example: type divergence_hk (3) adds one tag byte and one varint byte, 2 in total,
            // and a 10-byte location adds 1 + 1 + 10 = 12.
            size += CodedOutputStream.computeEnumSize(1, type.getNumber());
        }
        if ((presenceBits & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, getLocationBytes());
        }
        if ((presenceBits & 4) == 4) {
            size += CodedOutputStream.computeBytesSize(3, key);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Delegates to PARSER; the cast relies on PARSER returning a DivergenceResponse.
     */
    public static DivergenceResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (DivergenceResponse) PARSER.parseFrom(data);
    }

    public static DivergenceResponseBuilder newBuilder() {
        return DivergenceResponseBuilder.create();
    }

    public DivergenceResponseBuilder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Starts from an empty builder and copies every field that prototype marks as present.
     */
    public static DivergenceResponseBuilder newBuilderFrom(DivergenceResponse prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public DivergenceResponseBuilder toBuilder() {
        return newBuilderFrom(this);
    }

    protected DivergenceResponseBuilder newBuilderForParent(GeneratedMessage.BuilderParent parent) {
        return new DivergenceResponseBuilder(parent);
    }

    /**
     * Builder of DivergenceResponse (required type = 1, required location = 2, optional key = 3).
     */
    public static final class DivergenceResponseBuilder extends GeneratedMessage.Builder<DivergenceResponseBuilder>
            implements DivergenceResponseOrBuilder {
        /**
         * Same bit layout as the message's presenceBits: 1 for type, 2 for location, 4 for key.
         */
        private int presenceBits;
        private DataSet type = DataSet.divergence_us;
        private Object location = "";
        private ByteString key = ByteString.EMPTY;

        private DivergenceResponseBuilder() {
        }

        DivergenceResponseBuilder(GeneratedMessage.BuilderParent parent) {
            super(parent);
        }

        static DivergenceResponseBuilder create() {
            return new DivergenceResponseBuilder();
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return DivergenceProto.fieldAccessorTable.ensureFieldAccessorsInitialized(DivergenceResponse.class, DivergenceResponseBuilder.class);
        }

        @Override
        public DivergenceResponseBuilder clear() {
            super.clear();
            type = DataSet.divergence_us;
            location = "";
            key = ByteString.EMPTY;
            presenceBits = 0;
            return this;
        }

        /**
         * Takes a snapshot through buildPartial, so it works even when required fields are
         * missing.
         */
        @Override
        public DivergenceResponseBuilder clone() {
            return create().mergeFrom(buildPartial());
        }

        @Override
        public DivergenceResponse getDefaultInstanceForType() {
            return DivergenceResponse.getDefaultInstance();
        }

        /**
         * Throws if type or location was never set; buildPartial returns an incomplete message
         * instead.
         */
        @Override
        public DivergenceResponse build() {
            DivergenceResponse result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public DivergenceResponse buildPartial() {
            DivergenceResponse result = new DivergenceResponse(this);
            result.type = type;
            result.location = location;
            result.key = key;
            // The mask keeps only the three field bits.
            result.presenceBits = presenceBits & 0x7;
            onBuilt();
            return result;
        }

        @Override
        public DivergenceResponseBuilder mergeFrom(Message other) {
            if (other instanceof DivergenceResponse) {
                return mergeFrom((DivergenceResponse) other);
            }
            super.mergeFrom(other);
            return this;
        }

        /**
         * Does nothing for the shared default instance. Otherwise each field present in other
         * overwrites this builder's value, while absent fields leave it unchanged; unknown fields
         * are merged, not replaced.
         */
        public DivergenceResponseBuilder mergeFrom(DivergenceResponse other) {
            if (other == DivergenceResponse.getDefaultInstance()) {
                return this;
            }
            if (other.hasType()) {
                setType(other.getType());
            }
            if (other.hasLocation()) {
                presenceBits |= 0x2;
                // Copies the stored form, String or ByteString, without converting it.
                location = other.location;
                onChanged();
            }
            if (other.hasKey()) {
                setKey(other.getKey());
            }
            mergeUnknownFields(other.getUnknownFields());
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return hasType() && hasLocation();
        }

        @Override
        public DivergenceResponseBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // On a parse error, the finally block merges the partial message before the exception
            // propagates, so the builder keeps whatever was read.
            DivergenceResponse parsed = null;
            try {
                parsed = (DivergenceResponse) DivergenceResponse.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsed = (DivergenceResponse) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsed != null) {
                    mergeFrom(parsed);
                }
            }
            return this;
        }

        public boolean hasType() {
            return (presenceBits & 0x1) == 0x1;
        }

        public DataSet getType() {
            return type;
        }

        /**
         * Setting a value marks the field present even when it equals the default; clearType
         * removes that mark.
         */
        public DivergenceResponseBuilder setType(DataSet value) {
            if (value == null) {
                throw new NullPointerException();
            }
            presenceBits |= 0x1;
            type = value;
            onChanged();
            return this;
        }

        public DivergenceResponseBuilder clearType() {
            presenceBits &= ~0x1;
            type = DataSet.divergence_us;
            onChanged();
            return this;
        }

        public boolean hasLocation() {
            return (presenceBits & 0x2) == 0x2;
        }

        /**
         * Unlike the message's getter, this always caches the decoded String, even when the bytes
         * are not valid UTF-8.
         */
        public String getLocation() {
            Object ref = location;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            location = s;
            return s;
        }

        public ByteString getLocationBytes() {
            Object ref = location;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                location = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Null is rejected. Any other value, even empty text, marks location as present and so
         * helps satisfy isInitialized.
         */
        public DivergenceResponseBuilder setLocation(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            presenceBits |= 0x2;
            location = value;
            onChanged();
            return this;
        }

        public DivergenceResponseBuilder clearLocation() {
            presenceBits &= ~0x2;
            // Resets to the default instance's location and clears the presence bit.
            location = DivergenceResponse.getDefaultInstance().getLocation();
            onChanged();
            return this;
        }

        public boolean hasKey() {
            return (presenceBits & 0x4) == 0x4;
        }

        public ByteString getKey() {
            return key;
        }

        public DivergenceResponseBuilder setKey(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            presenceBits |= 0x4;
            key = value;
            onChanged();
            return this;
        }

        public DivergenceResponseBuilder clearKey() {
            presenceBits &= ~0x4;
            key = DivergenceResponse.getDefaultInstance().getKey();
            onChanged();
            return this;
        }
    }
}
