// Stand-in for the BD-J platform API org.bluray.media.OverallGainControl.
package org.bluray.media;

import javax.media.GainControl;

public interface OverallGainControl extends GainControl {
}
