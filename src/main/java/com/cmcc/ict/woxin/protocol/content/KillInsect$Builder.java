/*
 * Gathers the five string values of a KillInsect message, through chained setters or by copying an
 * existing message, and hands itself to the KillInsect constructor in build().
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class KillInsect$Builder extends Message$Builder<KillInsect>
{

	public String cellphone;
	public String accessToken;
	public String isOther;
	public String otherCellphone;
	public String goodsId;

    public KillInsect$Builder()
    {
    }

	public KillInsect$Builder(KillInsect message)
    {
        super(message);
        // With no source message every field stays null, the same as with the no-argument
        // constructor.
        if (message == null) return;
		this.cellphone = message.cellphone;
		this.accessToken = message.accessToken;
		this.isOther = message.isOther;
		this.otherCellphone = message.otherCellphone;
		this.goodsId = message.goodsId;
    }

	public KillInsect$Builder cellphone(String cellphone)
	{
		this.cellphone = cellphone;
		return this;
	}

	public KillInsect$Builder accessToken(String accessToken)
	{
		this.accessToken = accessToken;
		return this;
	}

	public KillInsect$Builder isOther(String isOther)
	{
		this.isOther = isOther;
		return this;
	}

	public KillInsect$Builder otherCellphone(String otherCellphone)
	{
		this.otherCellphone = otherCellphone;
		return this;
	}

	public KillInsect$Builder goodsId(String goodsId)
	{
		this.goodsId = goodsId;
		return this;
	}

    @Override
    public KillInsect build()
    {
        // The Wire base check runs first, so build() throws instead of constructing when a field
        // the message type marks required is still null.
        checkRequiredFields();
        return new KillInsect(this);
    }

}
