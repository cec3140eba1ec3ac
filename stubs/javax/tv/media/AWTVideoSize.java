// Stand-in for the Java TV API javax.tv.media.AWTVideoSize: a video source rectangle shown in a destination
// rectangle.
package javax.tv.media;

import java.awt.Rectangle;

public class AWTVideoSize {
	private final Rectangle m_Source;
	private final Rectangle m_Destination;

	public AWTVideoSize(Rectangle source, Rectangle destination) {
		m_Source = new Rectangle(source);
		m_Destination = new Rectangle(destination);
	}

	public Rectangle getSource() {
		return new Rectangle(m_Source);
	}

	public Rectangle getDestination() {
		return new Rectangle(m_Destination);
	}

	public float getXScale() {
		return (float) m_Destination.width / m_Source.width;
	}

	public float getYScale() {
		return (float) m_Destination.height / m_Source.height;
	}

	public boolean equals(Object other) {
		return (other instanceof AWTVideoSize)
				&& m_Source.equals(((AWTVideoSize) other).m_Source)
				&& m_Destination.equals(((AWTVideoSize) other).m_Destination);
	}

	public int hashCode() {
		return 31 * m_Source.hashCode() + m_Destination.hashCode();
	}

	public String toString() {
		return "AWTVideoSize[source=" + m_Source + ", destination=" + m_Destination + "]";
	}
}
