// Stand-in for the BD-J platform API org.bluray.media.InvalidAngleException.
package org.bluray.media;

public class InvalidAngleException extends Exception {
	public InvalidAngleException() {
		super();
	}
}
