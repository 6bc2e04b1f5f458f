/*
 * Assembles the six string fields of a flow red packet request into a GenerateFlowRedPacket
 * message. Values such as count and shareNumber are kept as text, so a count of 3 is passed as
 * "3", and nothing here parses or range-checks them. Setters return the builder for chaining, and
 * build checks required fields before construction.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GenerateFlowRedPacket$Builder
		extends
			Message$Builder<GenerateFlowRedPacket> {

	public String cellphone;
	public String type;
	public String count;
	public String shareNumber;
	public String splitType;
	public String system;

	public GenerateFlowRedPacket$Builder() {
	}

	/**
	 * Copies every field from the given message, while a null message yields an empty builder.
	 */
	public GenerateFlowRedPacket$Builder(GenerateFlowRedPacket message) {
		super(message);
		if (message != null) {
			this.cellphone = message.cellphone;
			this.type = message.type;
			this.count = message.count;
			this.shareNumber = message.shareNumber;
			this.splitType = message.splitType;
			this.system = message.system;
		}
	}

	public GenerateFlowRedPacket$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public GenerateFlowRedPacket$Builder type(String type) {
		this.type = type;
		return this;
	}
	
	public GenerateFlowRedPacket$Builder count(String count) {
		this.count = count;
		return this;
	}
	
	public GenerateFlowRedPacket$Builder shareNumber(String shareNumber) {
		this.shareNumber = shareNumber;
		return this;
	}
	
	public GenerateFlowRedPacket$Builder splitType(String splitType) {
		this.splitType = splitType;
		return this;
	}
	
	public GenerateFlowRedPacket$Builder system(String system) {
		this.system = system;
		return this;
	}

	public GenerateFlowRedPacket build() {
		checkRequiredFields();
		return new GenerateFlowRedPacket(this);
	}
}
