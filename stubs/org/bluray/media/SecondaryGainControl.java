// Stand-in for the BD-J platform API org.bluray.media.SecondaryGainControl.
package org.bluray.media;

import javax.media.GainControl;

public interface SecondaryGainControl extends GainControl {
}
