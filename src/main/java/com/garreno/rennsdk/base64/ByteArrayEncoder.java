package com.garreno.rennsdk.base64;

/**	
 *	This interface specifies a method for encoding a byte array.
 */

public interface ByteArrayEncoder 
    extends ObjectEncoder
{	
/**
 *	Encode a byte[] into another byte[] according to the encoding scheme specified 
 *	by this encoder.
 *
 *	@param pByteArray the byte[] to be encoded.
 *
 *	@return the encoded byte[].
 *
 *	@exception EncodeException if an error occurs during encoding.
 */

	public byte[] encode ( byte[] pByteArray ) throws EncodeException;


}
