// Stand-in for the HAVi API org.havi.ui.HScreenRectangle: an area in screen fractions.
package org.havi.ui;

/**
 * Lacks HAVi's setLocation and setSize methods.
 */
public class HScreenRectangle {
	public float x;
	public float y;
	public float width;
	public float height;

	public HScreenRectangle(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public String toString() {
		return "HScreenRectangle[" + x + ", " + y + ", " + width + ", " + height + "]";
	}
}
