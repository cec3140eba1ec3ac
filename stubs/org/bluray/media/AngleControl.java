// Stand-in for the BD-J platform API org.bluray.media.AngleControl: only the members this project implements.
package org.bluray.media;

import javax.media.Control;

public interface AngleControl extends Control {
	public void addAngleChangeListener(AngleChangeListener listener);

	public int getAvailableAngles();

	public int getCurrentAngle();

	public void removeAngleChangeListener(AngleChangeListener listener);

	public void selectAngle(int angle) throws InvalidAngleException;

	public void selectDefaultAngle();
}
