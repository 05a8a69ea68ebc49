/*
 * Holds a protocol buffer message with one required enum field, type (field number 1), and
 * converts it to and from the wire format. Instances come from three places: the stream-parsing
 * constructor, the nested builder's buildPartial, and the static default instance. None is changed
 * after construction. Bit 0 of bitField0 records whether type was set. isInitialized, writeTo and
 * getSerializedSize test that bit rather than the value, because an unset type still reads as
 * divergence_us. The initialized check and the serialized size are cached in memo fields after
 * their first computation.
 */
package com.quadetec.android.quadetec.data.divergence;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class AnalysisRequest extends GeneratedMessage implements AnalysisRequestOrBuilder
{
  /**
   * Shared parser returned by getParserForType; the builder's stream mergeFrom goes through its
   * parsePartialFrom.
   */
  public static Parser PARSER = new AnalysisRequestParser();
  private static final AnalysisRequest defaultInstance;
  /**
   * Cache for isInitialized: -1 means not yet computed, 0 means false, 1 means true.
   */
  private byte memoizedIsInitialized = -1;
  /**
   * Cache for getSerializedSize, where -1 means not yet computed; it stays valid only because
   * fields are not changed after construction.
   */
  private int memoizedSerializedSize = -1;
  private final UnknownFieldSet unknownFields;
  /**
   * Presence bits; only bit 0x1, for type, is used.
   */
  int bitField0;
  AnalysisType type;

  @Override
  protected Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent)
  {
    return newBuilderForParent(parent);
  }

  @Override
  public Message.Builder newBuilderForType()
  {
    return newBuilderInstance();
  }

  @Override
  public Message getDefaultInstanceForType()
  {
    return defaultInstance();
  }

  @Override
  public Message.Builder toBuilder()
  {
    return toBuilderInstance();
  }

  /**
   * Used by buildPartial, which then copies type and the presence bit into the new object itself.
   */
  AnalysisRequest(GeneratedMessage.Builder builder)
  {
    super(builder);
    this.unknownFields = builder.getUnknownFields();
  }

  /**
   * Used only for the default instance, which the static block then finishes with initFields.
   */
  private AnalysisRequest(boolean noInit)
  {
    this.unknownFields = UnknownFieldSet.getDefaultInstance();
  }

  public static AnalysisRequest getDefaultInstance()
  {
    return defaultInstance;
  }

  public AnalysisRequest defaultInstance()
  {
    return defaultInstance;
  }

  @Override
  public final UnknownFieldSet getUnknownFields()
  {
    return this.unknownFields;
  }

  /**
   * Reads fields until tag 0 (end of input) or until parseUnknownField reports an end-group tag.
   * Tag 8 is field 1 with wire type 0, since (1 << 3) | 0 = 8, so it carries the varint-encoded
   * type.
   */
  AnalysisRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    // Sets the default before reading, so a stream without field 1 leaves type as divergence_us
    // with the presence bit clear.
    initFields();
    UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
    try
    {
      int done = 0;
      while (done == 0)
      {
        int tag = input.readTag();
        switch (tag)
        {
        case 0:
          done = 1;
          break;
        case 8:
          int rawValue = input.readEnum();
          // For example, raw value 9 has no constant, so forNumber returns null and hasType stays
          // false.
          AnalysisType parsedType = AnalysisType.forNumber(rawValue);
          if (parsedType == null)
          {
            // unrecognized enum values are kept as unknown field 1
            unknownFieldsBuilder.mergeVarintField(1, rawValue);
            break;
          }
          this.bitField0 = (0x1 | this.bitField0);
          this.type = parsedType;
          break;
        default:
          if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag))
            done = 1;
          break;
        }
      }
    }
    catch (InvalidProtocolBufferException e)
    {
      // Attaching this lets callers such as the builder's stream mergeFrom keep whatever was read
      // before the error.
      throw e.setUnfinishedMessage(this);
    }
    catch (IOException e)
    {
      // Any other I/O failure is rethrown as the protobuf exception type, so callers handle a
      // single exception class.
      throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
    }
    finally
    {
      // Runs on success and failure alike, so the unfinished message attached above still carries
      // the unknown fields read so far.
      this.unknownFields = unknownFieldsBuilder.build();
      makeExtensionsImmutable();
    }
  }

  @Override
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return PatternProto.fieldAccessorTable.ensureFieldAccessorsInitialized(AnalysisRequest.class, AnalysisRequestBuilder.class);
  }

  @Override
  public Parser getParserForType()
  {
    return PARSER;
  }

  public boolean hasType()
  {
    // Tests presence, not value: a message whose type was never set still returns divergence_us
    // from getType.
    return (0x1 & this.bitField0) == 1;
  }

  public AnalysisType getType()
  {
    return this.type;
  }

  private void initFields()
  {
    this.type = AnalysisType.divergence_us;
  }

  @Override
  public final boolean isInitialized()
  {
    byte b = this.memoizedIsInitialized;
    if (b == 1)
      return true;
    if (b == 0)
      return false;
    // type is a required field, so its absence makes the message uninitialized, and the builder's
    // build throws in that case.
    if (!hasType())
    {
      this.memoizedIsInitialized = 0;
      return false;
    }
    this.memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
    throws IOException
  {
    // Fills the size cache before writing, so later size queries on this message return the cached
    // value.
    getSerializedSize();
    if ((0x1 & this.bitField0) == 1)
      output.writeEnum(1, this.type.getNumber());
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize()
  {
    int i = this.memoizedSerializedSize;
    if (i != -1)
      return i;
    // For example, type pattern_us (4) costs one tag byte (8) plus one varint byte (4), so
    // computeEnumSize returns 2. The size of any unknown fields is then added.
    i = 0;
    if ((0x1 & this.bitField0) == 1)
      i += CodedOutputStream.computeEnumSize(1, this.type.getNumber());
    i += getUnknownFields().getSerializedSize();
    this.memoizedSerializedSize = i;
    return i;
  }

  public static AnalysisRequestBuilder newBuilder()
  {
    return AnalysisRequestBuilder.create();
  }

  public AnalysisRequestBuilder newBuilderInstance()
  {
    return newBuilder();
  }

  public static AnalysisRequestBuilder newBuilder(AnalysisRequest prototype)
  {
    // Starts from an empty builder and copies the prototype's set fields and unknown fields.
    return newBuilder().mergeFrom(prototype);
  }

  public AnalysisRequestBuilder toBuilderInstance()
  {
    return newBuilder(this);
  }

  protected AnalysisRequestBuilder newBuilderForParent(GeneratedMessage.BuilderParent parent)
  {
    return new AnalysisRequestBuilder(parent);
  }

  static
  {
    // Built with the no-init constructor, so bitField0 stays 0 and hasType is false on the default
    // instance.
    defaultInstance = new AnalysisRequest(true);
    defaultInstance.initFields();
  }

    /**
     * Builder of AnalysisRequest (required field 1, type).
     */
    public static final class AnalysisRequestBuilder extends GeneratedMessage.Builder<AnalysisRequestBuilder>
            implements AnalysisRequestOrBuilder {
        /**
         * The builder's own presence bit for type, copied into the message by buildPartial.
         */
        private int bitField0;
        private AnalysisType type = AnalysisType.divergence_us;

        private AnalysisRequestBuilder() {
        }

        AnalysisRequestBuilder(GeneratedMessage.BuilderParent parent) {
            super(parent);
        }

        static AnalysisRequestBuilder create() {
            return new AnalysisRequestBuilder();
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return PatternProto.fieldAccessorTable.ensureFieldAccessorsInitialized(AnalysisRequest.class, AnalysisRequestBuilder.class);
        }

        @Override
        public AnalysisRequestBuilder clear() {
            super.clear();
            type = AnalysisType.divergence_us;
            bitField0 &= ~0x1;
            return this;
        }

        @Override
        public AnalysisRequestBuilder clone() {
            // Goes through buildPartial, so a builder without type can still be cloned.
            return create().mergeFrom(buildPartial());
        }

        @Override
        public AnalysisRequest getDefaultInstanceForType() {
            return AnalysisRequest.getDefaultInstance();
        }

        @Override
        public AnalysisRequest build() {
            AnalysisRequest result = buildPartial();
            // Rejects a result without type; buildPartial returns such a message without this
            // check.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public AnalysisRequest buildPartial() {
            AnalysisRequest result = new AnalysisRequest(this);
            result.type = type;
            // Masks to bit 0, so only the type presence bit is carried over.
            result.bitField0 = bitField0 & 0x1;
            onBuilt();
            return result;
        }

        @Override
        public AnalysisRequestBuilder mergeFrom(Message other) {
            // Typed messages take the field-by-field path; any other Message falls back to the
            // reflective merge in GeneratedMessage.Builder.
            if (other instanceof AnalysisRequest) {
                return mergeFrom((AnalysisRequest) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public AnalysisRequestBuilder mergeFrom(AnalysisRequest other) {
            // Merging the default instance changes nothing, because it has no set fields and empty
            // unknown fields.
            if (other == AnalysisRequest.getDefaultInstance()) {
                return this;
            }
            // Only a set type overwrites this builder's type; an unset one leaves the builder's
            // value as it is.
            if (other.hasType()) {
                setType(other.getType());
            }
            mergeUnknownFields(other.getUnknownFields());
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return hasType();
        }

        @Override
        public AnalysisRequestBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // On a parse error the partly read message is still merged in the finally block before
            // the exception propagates.
            AnalysisRequest parsed = null;
            try {
                parsed = (AnalysisRequest) AnalysisRequest.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsed = (AnalysisRequest) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsed != null) {
                    mergeFrom(parsed);
                }
            }
            return this;
        }

        public boolean hasType() {
            return (bitField0 & 0x1) == 0x1;
        }

        public AnalysisType getType() {
            return type;
        }

        public AnalysisRequestBuilder setType(AnalysisType value) {
            // Null is rejected; clearType is the way to unset the field.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x1;
            type = value;
            onChanged();
            return this;
        }

        public AnalysisRequestBuilder clearType() {
            bitField0 &= ~0x1;
            type = AnalysisType.divergence_us;
            onChanged();
            return this;
        }
    }
}
