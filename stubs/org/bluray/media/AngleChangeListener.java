// Stand-in for the BD-J platform API org.bluray.media.AngleChangeListener.
package org.bluray.media;

import java.util.EventListener;

public interface AngleChangeListener extends EventListener {
	public void angleChange(AngleChangeEvent event);
}
