/*
 * Unchecked exception with an optional message, so callers need not declare it.
 */
package com.letv.lecplayer.proc;

public class NativeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public NativeException() {
		super();		
	}
	
	public NativeException(String msg) {
		super(msg);		
	}

}
