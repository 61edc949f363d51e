/*
 * Stand-in for the Facebook SDK's DialogError, which can't be had here.
 */
package com.facebook.livebox;

public class DialogError extends Throwable {

	public DialogError(String message) {
		super(message);
	}
}
