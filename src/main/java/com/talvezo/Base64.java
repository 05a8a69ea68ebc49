package com.talvezo;

/**
 * Base64 encoding utilities
 * 
 */
public final class Base64
{
	static final byte[] lineSeparator = "\r\n".getBytes();

	  /**
	   * Byte array used for decoding
	   */
	  private static byte [] decodeTable;

	  /**
	   * Byte array used for encoding
	   */
	  private static byte [] encodeTable;

	  /**
	   * Static constructor to create the encode and decode tables
	   */
	  static
	  {
	    int i, j;

	    // Indexed by character code, so only inputs below 255 can be looked up; every entry not
	    // set below stays -1.
	    decodeTable = new byte [255];
	    encodeTable = new byte [64];

	    for ( i = 0; i < 255; ++ i )
	    {
	      decodeTable[i] = (byte)-1;
	    }

	    for ( i = 'Z'; i >= 'A'; -- i ) { decodeTable [i] = (byte)(i - 'A');        }
	    for ( i = 'z'; i >= 'a'; -- i ) { decodeTable [i] = (byte)(i - 'a' + 26);   }
	    for ( i = '9'; i >= '0'; -- i ) { decodeTable [i] = (byte)(i - '0' + 52);   }
	    decodeTable['+'] = 62;
	    decodeTable['/'] = 63;

	    for ( i = 0; i <= 25; ++ i  ) { encodeTable [i]    = (byte)('A' + i);    }
	    for ( i = 26, j = 0; i <= 51; ++ i, ++ j ) { encodeTable [i] = (byte)('a' + j); }
	    for ( i = 52, j = 0; i <= 61; ++ i, ++ j ) { encodeTable [i] = (byte)('0' + j); }
	    encodeTable [62] = '+';
	    encodeTable [63] = '/';
	  }

	  /**
	   * Encode the given byte array and return as a string
	   * @param bytes the bytes to encode
	   * @return a string containing the Base64 encoded bytes
	   */
	  public static String encodeToString ( byte[] bytes )
	  {
		// Null input is rejected here rather than failing later inside the length calculation.
		if ( bytes == null ) {
			throw new NullPointerException();
		}
		
	    return new String ( Base64.encode ( bytes ) );
	  }

	  /**
	   * Performs Base64 encoding on the bytes in the input array and returns an
	   * array containing the encoded bytes.  When chunked, the output is broken
	   * into lines of 76 characters.
	   *
	   * @param binaryData the array of bytes to encode
	   * @param isChunked whether to insert line separators
	   * @return containing the Base64 encoded data 
	   */
	  private static byte[] encodeInternal(byte[] binaryData, boolean isChunked)
	  {
	    // Bytes are grouped in 24-bit triplets; e.g. 5 bytes = 40 bits give 1 full triplet, 16
	    // leftover bits and 2 output quartets, 8 chars.
	    int      lengthDataBits  = binaryData.length*8;
	    int      fewerThan24bits = lengthDataBits%24;
	    int      numberTriplets  = lengthDataBits/24;
	    int      numberQuartet   = fewerThan24bits != 0 ? numberTriplets+1 : numberTriplets;
	    int newLine=0;
	    
	    /**
	     * number of line separators needed to break the output into 76 character lines
	     */
	    int lineBreakCount=0;
	    int totalLenChunks = 4*numberQuartet;
	    if ( isChunked )
	    {
	      // One separator per started 76-character line, e.g. 80 output chars give ceil(80/76) = 2
	      // breaks.
	      lineBreakCount = lineSeparator.length == 0 ? 0 : (int) Math.ceil(totalLenChunks / 76.0f);
	      totalLenChunks += lineSeparator.length * lineBreakCount;
	    }
	    byte encodedData []    = new byte [totalLenChunks];

	    byte k=0, l=0, b1=0, b2=0, b3=0;                

	    int encodedIndex       = 0;
	    // 76 output characters is 19 quartets; each quartet carries 3 input bytes.
	    int lineBreakThreshold = 4*19;
	    int dataIndex          = 0;
	    int i                  = 0;

	    for ( i = 0; i < numberTriplets; ++ i )
	    {
	      dataIndex = i*3;
	      b1 = binaryData[dataIndex];
	      b2 = binaryData[dataIndex + 1];
	      b3 = binaryData[dataIndex + 2];

	      l  = (byte)(b2 & 0x0f );
	      k  = (byte)(b1 & 0x03);

	      /**
	       * sign-ext for binaryData[dataIndex] >>2
	       */
	      byte val1 = ((b1 & 0x80) == 0) ? (byte)(b1 >> 2) : (byte)((b1) >> 2 ^ 0xc0);
	      byte val2 = ((b2 & 0x80) == 0) ? (byte)(b2 >> 4) : (byte)((b2) >> 4 ^ 0xf0);
	      byte val3 = ((b3 & 0x80) == 0) ? (byte)(b3 >> 6) : (byte)((b3) >> 6 ^ 0xfc);

	      encodedData[encodedIndex++] = encodeTable[val1];
	      encodedData[encodedIndex++] = encodeTable[ val2 | ( k<<4 )];
	      encodedData[encodedIndex++] = encodeTable[ (l <<2 ) | val3 ];
	      // The low six bits of the third byte need no shift, so masking alone keeps the index in
	      // range.
	      encodedData[encodedIndex++] = encodeTable[ b3 & 0x3f ];

	      // test for Chunking
	      if ( isChunked )
	      {
	        if ( encodedIndex == lineBreakThreshold )
	        {
	          System.arraycopy ( lineSeparator, 0, encodedData, encodedIndex, lineSeparator.length );
	          ++newLine;
	          // Next threshold counts the separators already written, e.g. after one break it is
	          // 76*2 + 2 = 154.
	          lineBreakThreshold = 4*19 * (newLine+1) + lineSeparator.length*newLine;
	          encodedIndex += lineSeparator.length;
	        }
	      }
	    }

	    // form integral number of 6-bit groups
	    dataIndex = i*3;

	    // One leftover byte yields two characters and two '=' pad characters.
	    if (fewerThan24bits == 8 )
	    {
	      b1 = binaryData[dataIndex];

	      k  = (byte)(b1 &0x03);
	      /**
	       * sign-ext for binaryData[dataIndex] >>2
	       */
	      byte val1 = ((b1 & 0x80) == 0) ? (byte)(b1 >> 2) : (byte)((b1) >> 2 ^ 0xc0);

	      encodedData[encodedIndex++] = encodeTable[val1];
	      encodedData[encodedIndex++] = encodeTable[ k<<4 ];
	      encodedData[encodedIndex++] = '=';
	      encodedData[encodedIndex++] = '=';
	     } 
	    else if ( fewerThan24bits == 16 )
		{
		  b1 = binaryData[dataIndex];
		  b2 = binaryData[dataIndex +1 ];

		  l  = (byte)(b2 & 0x0f );
		  k  = (byte)(b1 & 0x03);

		  /**
		   * sign-ext for binaryData[dataIndex] >>2
		   */
		  byte val1 = ((b1 & 0x80) == 0) ? (byte)(b1 >> 2) : (byte)((b1) >> 2 ^ 0xc0);
		  byte val2 = ((b2 & 0x80) == 0) ? (byte)(b2 >> 4) : (byte)((b2) >> 4 ^ 0xf0);

		  encodedData[encodedIndex++] = encodeTable[val1];
		  encodedData[encodedIndex++] = encodeTable[val2 | ( k<<4 )];
		  encodedData[encodedIndex++] = encodeTable[l << 2];
		  encodedData[encodedIndex++] = '=';
		}

	    // Writes a final separator at the very end of the buffer when fewer breaks were inserted
	    // than were sized for.
	    if ( isChunked && (newLine < lineBreakCount) )
	      System.arraycopy ( lineSeparator, 0, encodedData, totalLenChunks-lineSeparator.length, lineSeparator.length );

	    return encodedData;
	  }

	  /**
	   * Encodes bytes into Base64 without line breaks
	   *
	   * @param binaryData Array containing binaryData
	   * @return Encoded Base64 array
	   */
	  public static byte[] encode ( byte[] binaryData )
	  {
	    return encodeInternal(binaryData, false);
	  }
}
