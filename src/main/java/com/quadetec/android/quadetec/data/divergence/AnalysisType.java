/*
 * Lists the eight analysis kinds a request can ask for and maps each between its protobuf wire
 * number and its descriptor entry. forNumber turns a wire number into a constant, and the
 * descriptor methods look entries up in the first enum type declared in PatternProto.
 */
package com.quadetec.android.quadetec.data.divergence;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum AnalysisType
  implements ProtocolMessageEnum
{
  divergence_us(0, 0),
  divergence_tw(1, 1),
  divergence_cn(2, 2),
  divergence_hk(3, 3),
  pattern_us(4, 4),
  pattern_tw(5, 5),
  pattern_cn(6, 6),
  pattern_hk(7, 7);

  /**
   * Number lookup for protobuf code that needs an EnumLiteMap; it delegates to forNumber.
   */
  private static Internal.EnumLiteMap internalValueMap = new AnalysisTypeConverter();
  private static final AnalysisType[] VALUES = values();
  /**
   * Position in the descriptor's value list, used by getValueDescriptor; here it equals value for
   * every constant.
   */
  private final int index;
  private final int value;

  @Override
  public final int getNumber()
  {
    return this.value;
  }

  @Override
  public final Descriptors.EnumValueDescriptor getValueDescriptor()
  {
    return getDescriptor().getValues().get(this.index);
  }

  @Override
  public final Descriptors.EnumDescriptor getDescriptorForType()
  {
    return getDescriptor();
  }

  public static final Descriptors.EnumDescriptor getDescriptor()
  {
    return PatternProto.getDescriptor().getEnumTypes().get(0);
  }

  /**
   * Indexes VALUES by descriptor position, so the constants must stay in descriptor order.
   */
  public static AnalysisType valueOf(Descriptors.EnumValueDescriptor desc)
  {
    return VALUES[desc.getIndex()];
  }

  /**
   * Returns null for any number outside 0 to 7, such as 8; the AnalysisRequest parser keeps such
   * values as unknown fields.
   */
  public static AnalysisType forNumber(int number)
  {
    AnalysisType type;
    switch (number)
    {
    case 0:
      type = divergence_us;
      break;
    case 1:
      type = divergence_tw;
      break;
    case 2:
      type = divergence_cn;
      break;
    case 3:
      type = divergence_hk;
      break;
    case 4:
      type = pattern_us;
      break;
    case 5:
      type = pattern_tw;
      break;
    case 6:
      type = pattern_cn;
      break;
    case 7:
      type = pattern_hk;
      break;
    default:
      type = null;
      break;
    }
    return type;
  }

  private AnalysisType(int index, int value)
  {
    this.index = index;
    this.value = value;
  }
}
