/*
 * Declares encoding one object into another; Base64Codec implements it through ByteArrayEncoder.
 */
package com.garreno.rennsdk.base64;

public interface ObjectEncoder
{	
	public Object encodeObject ( Object pObject ) throws EncodeException;
}
