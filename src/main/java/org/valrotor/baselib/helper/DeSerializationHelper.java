/*
 * Turns a serializable object into a Base64 string through Java object serialization, and turns
 * such a string back into an object. serialize writes through an ObjectOutputStream into an
 * in-memory buffer and then encodes the bytes. deserialize decodes the string and reads one
 * object. I/O and class-lookup failures are wrapped in the checked DeSerializationException, while
 * errors on closing are ignored.
 */
package org.valrotor.baselib.helper;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

/**
 * Helferlein zum bin√§ren Serialisieren und deserialisieren von Daten
 */
public class DeSerializationHelper {
	
	public static String serialize(Object templateStates) throws DeSerializationException {
		String serializedStr = null;
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		
		ObjectOutput serHandler = null;
		try {
			serHandler = new ObjectOutputStream(bos);
			serHandler.writeObject(templateStates);
		}
		catch (IOException ex) {
			throw new DeSerializationException("Cannot serialize object " + templateStates.getClass(), ex);
		}
		finally {
			 try {
				 if (serHandler != null) {
				    	serHandler.close();
				    }
			    } 
				catch (IOException ioEx) {
					//Ignorieren
			    }
			 
			 try {
				    if (bos != null) {
				    	bos.close();
				    }
			    } 
			catch (IOException ioEx) {
				//Ignorieren
		    }
		}
		
		// The bytes are read after close, which flushes buffered object data into bos. A
		// ByteArrayOutputStream stays readable after it is closed.
		byte[] bytes = bos != null ? bos.toByteArray() : null;
		
		if (bytes != null) {
			serializedStr = Base64.encodeToString(bytes, Base64.DEFAULT);
		}
		
		return serializedStr;
	}
	
	
	public static Object deserialize(String pSerializedStates) throws DeSerializationException {
		Object deserialzedObj = null;
		
		// Malformed Base64 fails here, before the try block, so it is not wrapped in
		// DeSerializationException.
		byte[] bytes = Base64.decode(pSerializedStates, Base64.DEFAULT);
		
		ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
		
		ObjectInput deserHandler = null;
		try {
			deserHandler = new ObjectInputStream(bis);
			deserialzedObj = deserHandler.readObject();
		}
		catch (IOException ex) {
			throw new DeSerializationException("Could not deserialize object", ex);
		}
		catch (ClassNotFoundException ex) {
			throw new DeSerializationException("Could not find class", ex);
			
		}
		
		return deserialzedObj;
	}
	
	
	/**
	 * The constructor is package-private, so only code in this package creates the exception.
	 */
	public static class DeSerializationException extends Exception {
		DeSerializationException(String pMsg, Throwable pCause) {
			super(pMsg, pCause);
		}
	}
}
