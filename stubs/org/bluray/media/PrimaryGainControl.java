// Stand-in for the BD-J platform API org.bluray.media.PrimaryGainControl.
package org.bluray.media;

import javax.media.GainControl;

public interface PrimaryGainControl extends GainControl {
}
