/*
 * Decodes compactly packed numbers from a bit stream, building on BitReader and moving its
 * position field with each readBits or readLongBits call. Each method reads a small tag, picks
 * field widths from it, and builds the value from integer digits and a scale through Formatter's
 * helpers. Several layouts encode NaN as a negative zero. Calls must follow the writer's field
 * order, since each value starts where the previous read ended.
 */
package com.quadetec.android.quadetec.data.format;

public class DecimalReader
extends BitReader
{
  public DecimalReader(byte[] aroundBits, int length)
  {
    super(aroundBits, length);
  }
  
  public DecimalReader(byte[] aroundBits)
  {
    super(aroundBits);
  }
  
  // A 3-bit tag selects how the value is encoded; tag 3 repeats prev, tags above 3 are added to prev.
  public float readFloatDelta(float prev)
  {
    int errNumHat = 0;
    // Tags 0 to 2 read an absolute value in tiers that start where the last one ends: tag 1 adds
    // 256 (2^8) and tag 2 adds 65792 (256 + 2^16), so tag 1 with 16 bits of 10 gives 266.
    int i = readBits(3);
    switch (i)
    {
    case 0: 
      errNumHat = readBits(8);
      break;
    case 1: 
      errNumHat = 256 + readBits(16);
      break;
    case 2: 
      errNumHat = 65792 + readBits(24);
      break;
    case 3: 
      return prev;
    // Tags 4 and 5 look up a small step in a fixed table. For example, tag 4 with sub-code 3 gives
    // -5.
    case 4: 
      switch (readBits(2))
      {
      case 0: 
        errNumHat = 1;
        break;
      case 1: 
        errNumHat = 5;
        break;
      case 2: 
        errNumHat = -1;
        break;
      case 3: 
        errNumHat = -5;
        break;
      default: 
        break;
      }
      break;
    case 5: 
      switch (readBits(3))
      {
      case 0: 
        errNumHat = 2;
        break;
      case 1: 
        errNumHat = 3;
        break;
      case 2: 
        errNumHat = 4;
        break;
      case 3: 
        errNumHat = 6;
        break;
      case 4: 
        errNumHat = -2;
        break;
      case 5: 
        errNumHat = -3;
        break;
      case 6: 
        errNumHat = -4;
        break;
      case 7: 
        errNumHat = -6;
        break;
      default: 
        break;
      }
      break;
    // Tag 6 folds the sign into 5 bits: 0 to 15 map to 7 through 22, and 16 to 31 map to -7
    // through -22, so 20 gives -(4 + 7) = -11.
    case 6: 
      errNumHat = readBits(5);
      if (errNumHat < 16)
      {
        errNumHat += 7;
        break;
      }
      errNumHat -= 16;
      errNumHat = -(errNumHat + 7);
      break;
    // Tag 7 does the same with 12 bits around 23, covering 23 to 2070 and -23 to -2070.
    case 7: 
      errNumHat = readBits(12);
      if (errNumHat < 2048)
      {
        errNumHat += 23;
        break;
      }
      errNumHat -= 2048;
      errNumHat = -(errNumHat + 23);
      break;
    default: 
      break;
    }
    // The scale follows the value for every tag except 3 and is negated, so its 3 bits give 0 down
    // to -7.
    int errScale = -readBits(3);
    float errNum = Formatter.scaleIntToFloat(errNumHat, errScale);
    if (i >= 3) {
      return prev + errNum;
    }
    return errNum;
  }
  
  public float readFloatScaled()
  {
    // Fixed 32-bit layout: a sign bit, then 4 scale bits shifted by 5 for a range of -5 to 10,
    // then 27 digit bits.
    int sign = readBits(1);
    int scale = readBits(4) - 5;
    int digits = readBits(27);
    return Formatter.scaleIntToFloat(sign == 1 ? -digits : digits, scale);
  }
  
  // A negative zero encodes NaN.
  public float readFloatVariant()
  {
    // Prefix 0 reads one fsz bit, the sign and 13 digits, with scale 0 or -2. Prefix 10 reads two
    // fsz bits, the sign and 27 digits, with scale 0 or -(fsz + 1), that is -2 to -4. Prefix 11
    // reads a 3-bit exponent with its own sign bit, an fsz bit and the sign, then either 56 raw
    // bits or digits from Formatter.readDigitsInt.
    int type = readBits(1);
    int scale = 0;
    switch (type)
    {
    case 0: 
      {
        int fsz = readBits(1);
        int sign = readBits(1);
        long digits = readBits(13);
        if ((sign == 1) && (digits == 0L)) {
          return (0.0F / 0.0F);
        }
        return Formatter.scaleLongToFloat(sign == 1 ? -digits : digits, fsz == 1 ? -2 : scale);
      }
    case 1: 
      switch (readBits(1))
      {
      case 0: 
        {
          int fsz = readBits(2);
          int sign = readBits(1);
          long digits = readBits(27);
          if ((sign == 1) && (digits == 0L)) {
            return (0.0F / 0.0F);
          }
          return Formatter.scaleLongToFloat(sign == 1 ? -digits : digits, fsz > 0 ? -(fsz + 1) : scale);
        }
      case 1: 
        {
          int exp = readBits(3);
          int fsz = readBits(1);
          int sc = readBits(1);
          int sign = readBits(1);
          if (sc == 1) {
            exp = -exp;
          }
          if (fsz == 0)
          {
            long digits = readLongBits(56);
            if ((sign == 1) && (digits == 0L)) {
              return (0.0F / 0.0F);
            }
            return Formatter.scaleLongToFloat(sign == 1 ? -digits : digits, exp);
          }
          long digits = Formatter.readDigitsInt(this, 14);
          if ((sign == 1) && (digits == 0L)) {
            return (0.0F / 0.0F);
          }
          return Formatter.scaleLongToFloat(sign == 1 ? -digits : digits, exp);
        }
      default: 
        return 0.0F;
      }
    default: 
      break;
    }
    return 0.0F;
  }
  
  /**
   * Reads the same bit layout as readFloatVariant, but scales to double and takes its digit path
   * from Formatter.readDigitsLong.
   */
  public double readDoubleVariant()
  {
    int type = readBits(1);
    int scale = 0;
    switch (type)
    {
    case 0: 
      {
        int fsz = readBits(1);
        int sign = readBits(1);
        long digits = readBits(13);
        if ((sign == 1) && (digits == 0L)) {
          return (0.0D / 0.0D);
        }
        return Formatter.scaleLongToDouble(sign == 1 ? -digits : digits, fsz == 1 ? -2 : scale);
      }
    case 1: 
      switch (readBits(1))
      {
      case 0: 
        {
          int fsz = readBits(2);
          int sign = readBits(1);
          long digits = readBits(27);
          if ((sign == 1) && (digits == 0L)) {
            return (0.0D / 0.0D);
          }
          return Formatter.scaleLongToDouble(sign == 1 ? -digits : digits, fsz > 0 ? -(fsz + 1) : scale);
        }
      case 1: 
        {
          int exp = readBits(3);
          int fsz = readBits(1);
          int sc = readBits(1);
          int sign = readBits(1);
          if (sc == 1) {
            exp = -exp;
          }
          if (fsz == 0)
          {
            long digits = readLongBits(56);
            if ((sign == 1) && (digits == 0L)) {
              return (0.0D / 0.0D);
            }
            return Formatter.scaleLongToDouble(sign == 1 ? -digits : digits, exp);
          }
          long digits = Formatter.readDigitsLong(this, 14);
          if ((sign == 1) && (digits == 0L)) {
            return (0.0D / 0.0D);
          }
          return Formatter.scaleLongToDouble(sign == 1 ? -digits : digits, exp);
        }
      default: 
        return 0.0D;
      }
    default: 
      break;
    }
    return 0.0D;
  }
  
  public float readFloatCompact()
  {
    int digits = 0;
    // A 3-bit size tag comes before the sign bit. Tags 0 to 4 are tiers that each begin after the
    // last one's maximum, e.g. tag 1 at 32 = 2^5 and tag 2 at 1056 = 32 + 2^10. Tags 5 to 7 read
    // 14, 17 or 20 bits and then a scale.
    int fsz = readBits(3);
    int sign = readBits(1);
    int scale = 0;
    switch (fsz)
    {
    case 0: 
      digits = readBits(5);
      break;
    case 1: 
      digits = 32 + readBits(10);
      break;
    case 2: 
      digits = 1056 + readBits(15);
      break;
    case 3: 
      digits = 33824 + readBits(20);
      break;
    case 4: 
      digits = 1082400 + readBits(25);
      break;
    case 5: 
      digits = readBits(14);
      break;
    case 6: 
      digits = readBits(17);
      break;
    case 7: 
      digits = readBits(20);
      break;
    default: 
      break;
    }
    // Only tag 0 maps negative zero to NaN; tiers 1 to 4 start at 32 or more, and tags 5 to 7 just
    // give zero.
    if ((fsz == 0) && (sign == 1) && (digits == 0)) {
      return (0.0F / 0.0F);
    }
    digits = sign == 1 ? -digits : digits;
    if (fsz >= 5)
    {
      // Scale codes 0 to 3 become 0, 3, 6 and 9, and codes 4 to 7 become -1 to -4; e.g. code 6
      // gives 3 - 6 = -3.
      scale = readBits(3);
      if (scale <= 3) {
        scale *= 3;
      } else {
        scale = 3 - scale;
      }
    }
    return Formatter.scaleIntToFloat(digits, scale);
  }
  
  /**
   * Decodes the readFloatCompact layout but also returns the scale it used as the second element.
   * That element is 0 for tags 0 to 4, and both slots hold NaN for the tag-0 negative zero.
   */
  public Float[] readFloatPair()
  {
    int fsz = readBits(3);
    int sign = readBits(1);
    int digits = 0;
    int scale = 0;
    Float[] pair = new Float[2];
    switch (fsz)
    {
    case 0: 
      digits = readBits(5);
      break;
    case 1: 
      digits = 32 + readBits(10);
      break;
    case 2: 
      digits = 1056 + readBits(15);
      break;
    case 3: 
      digits = 33824 + readBits(20);
      break;
    case 4: 
      digits = 1082400 + readBits(25);
      break;
    case 5: 
      digits = readBits(14);
      break;
    case 6: 
      digits = readBits(17);
      break;
    case 7: 
      digits = readBits(20);
      break;
    default: 
      break;
    }
    if ((fsz == 0) && (sign == 1) && (digits == 0))
    {
      pair[0] = Float.valueOf((0.0F / 0.0F));
      pair[1] = Float.valueOf((0.0F / 0.0F));
      return pair;
    }
    digits = sign == 1 ? -digits : digits;
    if (fsz >= 5)
    {
      scale = readBits(3);
      if (scale <= 3) {
        scale *= 3;
      } else {
        scale = 3 - scale;
      }
    }
    pair[0] = Float.valueOf(Formatter.scaleIntToFloat(digits, scale));
    pair[1] = Float.valueOf(scale);
    return pair;
  }
  
  public short readShortValue()
  {
    int v;
    // A 0 prefix reads 8 bits (0 to 255), 10 reads 10 bits from 256 (up to 1279), and 11 reads 13
    // bits from 1280 (up to 9471), all within short range.
    if (readBits(1) == 0) {
      v = readBits(8);
    } else if (readBits(1) == 0) {
      v = 256 + readBits(10);
    } else {
      v = 1280 + readBits(13);
    }
    return (short)(v);
  }
  
  // Lets the reader walk over a nested value, then rewinds and returns the bits it consumed.
  public byte[] readNested(EventListener reader)
  {
    int startBit = this.position;
    reader.onEvent(this);
    int endBit = this.position;
    int dataSize = endBit - startBit;
    // Rewinding before readBytes makes the returned data start where the listener began.
    this.position = startBit;
    return readBytes(dataSize);
  }
}
