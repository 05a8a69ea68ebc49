/*
 * Holds one commodity: its code, its name and the category entry it belongs to, resolved through
 * BrokerConfig. Instances come from a bit-packed reply, from fields that are already parsed, or
 * from a stream written by writeTo. Two commodities are equal when their codes match.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collection;

public class Commodity {
	private final BranchEntry category;
	private final String code;
	final String name;

	public String getName() {
		return this.name;
	}

	public String getCode() {
		return this.code;
	}

	public BranchEntry getCategory() {
		return this.category;
	}

	/**
	 * The long form reads a 20-unit Big5 category name and leaves the commodity name empty; the
	 * short form skips the category name and reads a 5-unit name after the code. In both forms the
	 * category code doubles as its own alternate code.
	 */
	Commodity(
			Collection entries,
			BitReader reader,
			boolean shortForm)
	{
		String categoryCode = reader.readUtf8String(5);
		String categoryName = shortForm ? "" : reader.readString(20, "Big5");
		this.category = BrokerConfig.instance.upsertEntry(entries, categoryCode, categoryName, categoryCode);
		this.code = reader.readUtf8String(7);
		this.name = shortForm ? reader.readUtf8String(5) : "";
	}

	Commodity(Collection entries, String categoryCode, String categoryAltCode, String code, String name) {
		category = BrokerConfig.instance.upsertEntry(entries, categoryCode, "", categoryAltCode);
		this.code = code;
		this.name = name;
	}

	/**
	 * Reads the code, the category code and the name in the same order that writeTo writes them.
	 */
	Commodity(DataInputStream stream, Collection entries) throws IOException {
		this.code = stream.readUTF();
		this.category = BrokerConfig.findEntryByCode(entries, stream.readUTF());
		this.name = stream.readUTF();
	}

	static void writeTo(Commodity commodity, DataOutputStream stream) throws IOException {
		commodity.writeTo(stream);
	}

	void writeTo(DataOutputStream stream) throws IOException {
		stream.writeUTF(this.code);
		if (this.category != null) {
			stream.writeUTF(this.category.getCode());
		} else {
			stream.writeUTF("");
		}

		stream.writeUTF(this.name);
	}

	public boolean sameCodeAs(Commodity other) {
		return other != null && this.code.equals(other.code);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Commodity ? this.sameCodeAs((Commodity)o) : super.equals(o);
	}
}
