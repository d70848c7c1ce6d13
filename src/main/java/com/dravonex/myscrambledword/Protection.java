/*
 * Reversibly scrambles strings. encode XORs the string's bytes with a repeating key,
 * Base64-encodes them and prefixes "!EM:"; decode strips that prefix, Base64-decodes and XORs
 * again with the same key. TryToEncrypt returns input that already starts with the header
 * unchanged, so a value is not scrambled twice.
 */
package com.dravonex.myscrambledword;

public class Protection {
	
	public final static String EncHeaderInt = "!EM:";
	
	public static String TryToEncrypt(String KeyCode, String in, int VersionNumber)
	{
		String ret;
		String header = "";			
	
		if (in.length() > 4)
		{			
			header = in.substring(0, 4);
			
			if (header.equalsIgnoreCase(EncHeaderInt)) //Already encrypted !
			{				
				return in;
			}
			else
			{
				ret = encode(in, KeyCode, VersionNumber);				
			}			
		}
		else
		{
			ret = encode(in, KeyCode, VersionNumber);
		}
		
		return ret;
	}
	
	public static String encode(String in, String rawkey, int VersionNumber)
	{	 				
		byte[] key = rawkey.getBytes();

		byte[] bytes = in.getBytes();
		
		bytes = xor(bytes, key);
		
		String b64 = base64Encode(bytes);
		
		String r = EncHeaderInt + b64;
		return r;
	}
	
	public static String decode(String in, String rawkey)
	{			
		String out;

	    if (in.length() > 4) {
	      String header = in.substring(0, 4);

	      if (header.equals(EncHeaderInt)) {
	        out = in.substring(4, in.length());
	      }
	      else {
	        out = in;
	      }
	    }
	    else {
	      out = in;
	    }	    	   	    
	    	    
	    byte[] key = rawkey.getBytes();
	    byte[] bytes = base64Decode(out);
	    
	    bytes = xor(bytes, key);
	    String str = new String(bytes);
	    
	    return str;
	}	
	
	private static byte[] xor(byte[] in, byte[] key)
	{
		int i;
		byte[] out = new byte[in.length];
		
		for(i=0; i < in.length; i++)
		{
			// The key repeats cyclically: with a 3-byte key, byte 4 uses key[1] because 4 % 3 is
			// 1. Applying the same XOR twice restores the original bytes, which is what decode
			// relies on.
			out[i] = (byte) (in[i] ^ key[i%key.length]);
		}
	    return out;
	}	
	
	private static byte[] base64Decode(String input) {
		return  android.util.Base64.decode(input,android.util.Base64.DEFAULT);
	}
	
	private static String base64Encode( byte[] input ) {
		String ouput = android.util.Base64.encodeToString(input, android.util.Base64.DEFAULT);
		// Base64.DEFAULT inserts line breaks, so all whitespace is removed to keep the result on
		// one line.
		return ouput.replaceAll("\\s", "");
	}	
	
}
