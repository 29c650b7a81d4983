/*
 * Declares decoding one object into another, throwing DecodeException on failure.
 */
package com.garreno.rennsdk.base64;

public interface ObjectDecoder
{	
	public Object decodeObject ( Object pObject ) throws DecodeException;
}
