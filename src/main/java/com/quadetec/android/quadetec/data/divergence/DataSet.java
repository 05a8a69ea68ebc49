/*
 * Lists the eight data sets that the type field of DivergenceResponse can carry, and links each
 * constant to protobuf reflection. Wire numbers map to constants through forNumber and through the
 * value map. Descriptors come from the first enum type of the DivergenceProto file, so any
 * descriptor lookup first runs DivergenceProto's static setup. For every constant, index and
 * number are equal.
 */
package com.quadetec.android.quadetec.data.divergence;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum DataSet implements ProtocolMessageEnum {
    divergence_us(0, 0),
    divergence_tw(1, 1),
    divergence_cn(2, 2),
    divergence_hk(3, 3),
    pattern_us(4, 4),
    pattern_tw(5, 5),
    pattern_cn(6, 6),
    pattern_hk(7, 7);
    /**
     * Position in the descriptor's value list; valueOf looks constants up by the same position in
     * VALUES.
     */
    private final int index;
    /**
     * Wire number that is written and read for the enum field.
     */
    private final int number;
    private static Internal.EnumLiteMap VALUE_MAP = new DataSetValueMap();
    private static final DataSet[] VALUES = values();

    @Override
    public final int getNumber() {
        return number;
    }

    @Override
    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        return getDescriptor().getValues().get(index);
    }

    @Override
    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static final Descriptors.EnumDescriptor getDescriptor() {
        return DivergenceProto.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * Precondition: desc must belong to this enum type, because its index is used unchecked as a
     * position in VALUES.
     */
    public static DataSet valueOf(Descriptors.EnumValueDescriptor desc) {
        return VALUES[desc.getIndex()];
    }

    /**
     * Returns null for any number outside 0..7. DivergenceResponse relies on that null to keep
     * such values as unknown fields.
     */
    public static DataSet forNumber(int value) {
        switch (value) {
            case 0:
                return divergence_us;
            case 1:
                return divergence_tw;
            case 2:
                return divergence_cn;
            case 3:
                return divergence_hk;
            case 4:
                return pattern_us;
            case 5:
                return pattern_tw;
            case 6:
                return pattern_cn;
            case 7:
                return pattern_hk;
            default:
                return null;
        }
    }

    private DataSet(int index, int value) {
        this.index = index;
        number = value;
    }

}
