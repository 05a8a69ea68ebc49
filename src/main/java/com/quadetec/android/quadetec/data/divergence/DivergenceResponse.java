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
import com.google.a.h;
import com.google.a.k;
import com.google.a.m;

import java.io.IOException;

public final class DivergenceResponse extends eb implements DivergenceResponseOrBuilder {
    public static fp PARSER = new DivergenceResponseParser();
    private static final DivergenceResponse DEFAULT_INSTANCE=new DivergenceResponse(true);
    static
    {
        DEFAULT_INSTANCE.initFields();
    }
    int presenceBits;
    DataSet type;
    Object location;
    h key;
    private byte memoizedIsInitialized=-1;
    private int memoizedSerializedSize=-1;
    private final gu unknownFields;
    @Override
    protected ff b(ee parent) {
        return newBuilderForParent(parent);
    }
    @Override
    public ff r()
    {
        return newBuilderForType();
    }
    @Override
    public fe s()
    {
        return getDefaultInstanceForType();
    }
    @Override
    public fh t()
    {
        return toBuilder();
    }

    private DivergenceResponse(ec builder) {
        super(builder);
        unknownFields = builder.c();
    }

    private DivergenceResponse(boolean ignored) {
        unknownFields = gu.b();
    }

    public static DivergenceResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public DivergenceResponse getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final gu c() {
        return unknownFields;
    }

    private DivergenceResponse(k input, dy extensionRegistry) throws ev {
        initFields();
        gv unknownFieldsBuilder = gu.a();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    default:
                        done = !a(input, unknownFieldsBuilder, extensionRegistry, tag);
                        break;
                    case 0:
                        done = true;
                        break;
                    case 8:
                    {
                        int rawValue = input.o();
                        DataSet value = DataSet.forNumber(rawValue);
                        if (value == null) {
                            unknownFieldsBuilder.a(1, rawValue);
                        } else {
                            presenceBits |= 1;
                            type = value;
                        }
                        break;
                    }
                    case 18:
                        h bs = input.m();
                        presenceBits |= 2;
                        location = bs;
                        break;
                    case 26:
                        presenceBits |= 4;
                        key = input.m();
                        break;
                }
            }
        } catch (ev e) {
            throw e.a(this);
        } catch (IOException e) {
            throw new ev(e.getMessage()).a(this);
        } finally {
            this.unknownFields = unknownFieldsBuilder.a();
            N();
        }
    }

    @Override
    protected ej b_() {
        return DivergenceProto.fieldAccessorTable.a(DivergenceResponse.class, DivergenceResponseBuilder.class);
    }

    @Override
    public fp e() {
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

    public String getLocation() {
        Object ref = location;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            h bs = (h) ref;
            String str = bs.f();
            if (bs.g()) {
                location = str;
            }
            return str;
        }
    }

    public h getLocationBytes() {
        Object ref = location;
        if (ref instanceof String) {
            h bytes = h.a((String) ref);
            location = bytes;
            return bytes;
        } else {
            return (h) ref;
        }
    }

    public boolean hasKey() {
        return ((presenceBits & 4) == 4);
    }

    public h getKey() {
        return key;
    }

    private void initFields() {
        type = DataSet.divergence_us;
        location = "";
        key = h.a;
    }

    @Override
    public final boolean m() {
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
    public void a(m output) throws IOException {
        n();
        if ((presenceBits & 1) == 1) {
            output.d(1, type.a());
        }
        if ((presenceBits & 2) == 2) {
            output.a(2, getLocationBytes());
        }
        if ((presenceBits & 4) == 4) {
            output.a(3, key);
        }
        c().a(output);
    }

    @Override
    public int n() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if ((presenceBits & 1) == 1) {
            size += m.h(1, type.a());
        }
        if ((presenceBits & 2) == 2) {
            size += m.c(2, getLocationBytes());
        }
        if ((presenceBits & 4) == 4) {
            size += m.c(3, key);
        }
        size += c().n();
        memoizedSerializedSize = size;
        return size;
    }

    public static DivergenceResponse parseFrom(byte[] data) throws ev {
        return (DivergenceResponse) PARSER.b(data);
    }

    public static DivergenceResponseBuilder newBuilder() {
        return DivergenceResponseBuilder.create();
    }

    public DivergenceResponseBuilder newBuilderForType() {
        return newBuilder();
    }

    public static DivergenceResponseBuilder newBuilderFrom(DivergenceResponse prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public DivergenceResponseBuilder toBuilder() {
        return newBuilderFrom(this);
    }

    protected DivergenceResponseBuilder newBuilderForParent(ee parent) {
        return new DivergenceResponseBuilder(parent);
    }
}
