/*
 * Checks the divergence protobuf messages at the byte level. An AnalysisRequest writes its type as
 * field 1 and parses back. A DivergenceResponse round-trips its type, location and key. Bytes that
 * lack the location are rejected by parseFrom.
 */
package com.quadetec.android.quadetec.data.divergence;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

public class DivergenceProtoTest {
	@Test
	public void requestCarriesTheAnalysisTypeAsField1() throws Exception {
		byte[] bytes = AnalysisRequest.newBuilder().setType(AnalysisType.pattern_tw).build().toByteArray();
		// tag 8 = field 1 as a varint, then the enum number 5
		assertArrayEquals(new byte[] { 8, 5 }, bytes);
		assertEquals(AnalysisType.pattern_tw, ((AnalysisRequest) AnalysisRequest.PARSER.parseFrom(bytes)).getType());
		// the rebuilt descriptor names the message and its field
		assertEquals("type", AnalysisRequest.getDefaultInstance().getDescriptorForType().getFields().get(0).getName());
	}

	@Test
	public void responseRoundTripsAndRequiresTheLocation() throws Exception {
		DivergenceResponse sent = DivergenceResponse.newBuilder().setType(DataSet.divergence_cn)
				.setLocation("http://127.0.0.1/list").setKey(ByteString.copyFromUtf8("tips")).build();
		DivergenceResponse got = DivergenceResponse.parseFrom(sent.toByteArray());
		assertEquals(DataSet.divergence_cn, got.getType());
		assertEquals("http://127.0.0.1/list", got.getLocation());
		assertEquals("tips", got.getKey().toStringUtf8());

		try {
			// The bytes {8, 2} set only field 1 (the type, enum number 2), so location is missing
			// and parsing throws. The exception still carries the partly built message, which is
			// checked for the absent location.
			DivergenceResponse.parseFrom(new byte[] { 8, 2 });
			fail("a reply without location must be rejected");
		} catch (InvalidProtocolBufferException e) {
			assertFalse(((DivergenceResponse) e.getUnfinishedMessage()).hasLocation());
		}
	}
}
