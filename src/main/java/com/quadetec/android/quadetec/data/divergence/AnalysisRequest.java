package com.quadetec.android.quadetec.data.divergence;

import com.google.a.dy;
import com.google.a.eb;
import com.google.a.ec;
import com.google.a.ee;
import com.google.a.ej;
import com.google.a.ev;
import com.google.a.fe;
import com.google.a.ff;
import com.google.a.fh;
import com.google.a.fp;
import com.google.a.gu;
import com.google.a.gv;
import com.google.a.k;
import com.google.a.m;

import java.io.IOException;

public final class AnalysisRequest extends eb implements AnalysisRequestOrBuilder
{
  public static fp PARSER = new AnalysisRequestParser();
  private static final AnalysisRequest defaultInstance;
  private byte memoizedIsInitialized = -1;
  private int memoizedSerializedSize = -1;
  private final gu unknownFields;
  int bitField0;
  AnalysisType type;

  @Override
  protected ff b(ee parent)
  {
    return newBuilderForParent(parent);
  }

  @Override
  public ff r()
  {
    return newBuilderInstance();
  }

  @Override
  public fe s()
  {
    return defaultInstance();
  }

  @Override
  public fh t()
  {
    return toBuilderInstance();
  }

  private AnalysisRequest(ec builder)
  {
    super(builder);
    this.unknownFields = builder.c();
  }

  private AnalysisRequest(boolean noInit)
  {
    this.unknownFields = gu.b();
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
  public final gu c()
  {
    return this.unknownFields;
  }

  /**
   * Parses field 1 only; every other tag is kept in unknownFields, and parsing stops when the
   * default handler returns false.
   */
  private AnalysisRequest(k input, dy extensionRegistry)
    throws ev
  {
    initFields();
    gv unknownFieldsBuilder = gu.a();
    try
    {
      int done = 0;
      while (done == 0)
      {
        // Tag 0 marks end of input; tag 8 is field 1 encoded as a varint (1 << 3 | 0).
        int tag = input.a();
        switch (tag)
        {
        case 0:
          done = 1;
          break;
        case 8:
          int rawValue = input.o();
          AnalysisType parsedType = AnalysisType.forNumber(rawValue);
          // A number outside 0..7 leaves hasType() false and type at its default, but the number
          // survives in unknownFields.
          if (parsedType == null)
          {
            // unrecognized enum values are kept as unknown field 1
            unknownFieldsBuilder.a(1, rawValue);
            break;
          }
          // Bit 0 of bitField0 records that type was explicitly set; the default from initFields
          // alone does not count.
          this.bitField0 = (0x1 | this.bitField0);
          this.type = parsedType;
          break;
        default:
          if (!a(input, unknownFieldsBuilder, extensionRegistry, tag))
            done = 1;
          break;
        }
      }
    }
    catch (ev e)
    {
      // Attaches the partially parsed message to the exception so callers can inspect what was
      // read before the failure.
      throw e.a(this);
    }
    catch (IOException e)
    {
      throw new ev(e.getMessage()).a(this);
    }
    finally
    {
      // Runs on both success and failure, so unknown fields read so far are always kept.
      this.unknownFields = unknownFieldsBuilder.a();
      N();
    }
  }

  @Override
  protected ej b_()
  {
    return PatternProto.fieldAccessorTable.a(AnalysisRequest.class, SpreadControlPanel.class);
  }

  @Override
  public fp e()
  {
    return PARSER;
  }

  public boolean hasType()
  {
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

  /**
   * The result is cached in memoizedIsInitialized as -1 (unknown), 0 (false) or 1 (true); the
   * message is valid only when type has been set.
   */
  @Override
  public final boolean m()
  {
    byte b = this.memoizedIsInitialized;
    if (b == 1)
      return true;
    if (b == 0)
      return false;
    if (!hasType())
    {
      this.memoizedIsInitialized = 0;
      return false;
    }
    this.memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void a(m output)
    throws IOException
  {
    // Computes and caches the size before writing, so the size is settled before any bytes are
    // output.
    n();
    if ((0x1 & this.bitField0) == 1)
      output.d(1, this.type.a());
    c().a(output);
  }

  /**
   * Cached after the first call, which is correct only because the message's fields are final once
   * it is built.
   */
  @Override
  public int n()
  {
    int i = this.memoizedSerializedSize;
    if (i != -1)
      return i;
    i = 0;
    if ((0x1 & this.bitField0) == 1)
      i += m.h(1, this.type.a());
    i += c().n();
    this.memoizedSerializedSize = i;
    return i;
  }

  public static SpreadControlPanel newBuilder()
  {
    return SpreadControlPanel.create();
  }

  public SpreadControlPanel newBuilderInstance()
  {
    return newBuilder();
  }

  public static SpreadControlPanel newBuilder(AnalysisRequest prototype)
  {
    return newBuilder().mergeFrom(prototype);
  }

  public SpreadControlPanel toBuilderInstance()
  {
    return newBuilder(this);
  }

  protected SpreadControlPanel newBuilderForParent(ee parent)
  {
    return new SpreadControlPanel(parent);
  }

  /**
   * The default instance skips parsing; initFields gives it type divergence_us with the has-bit
   * clear.
   */
  static
  {
    defaultInstance = new AnalysisRequest(true);
    defaultInstance.initFields();
  }
}
