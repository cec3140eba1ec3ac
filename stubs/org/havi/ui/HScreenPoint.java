// Stand-in for the HAVi API org.havi.ui.HScreenPoint: a point in screen fractions.
package org.havi.ui;

/**
 * Lacks HAVi's setLocation method.
 */
public class HScreenPoint {
	public float x;
	public float y;

	public HScreenPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
