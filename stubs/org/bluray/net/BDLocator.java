// Stand-in for the BD-J platform API org.bluray.net.BDLocator: reads the playlist and play item of a
// locator such as bd://1.PLAYLIST:00003.ITEM:02.
package org.bluray.net;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BDLocator {
	private final String m_Url;
	private final int m_nPlayListId;
	private final int m_nPlayItemId;

	/**
	 * Accepts any string with no syntax check, unlike BD-J, whose constructor throws
	 * InvalidLocatorException.
	 */
	public BDLocator(String url) {
		m_Url = url;
		m_nPlayListId = readId(url, "PLAYLIST");
		m_nPlayItemId = readId(url, "ITEM");
	}

	private static int readId(String url, String name) {
		Matcher m = Pattern.compile("\\b" + name + ":(\\d+)").matcher(url);
		return m.find() ? Integer.parseInt(m.group(1)) : -1;
	}

	public int getPlayListId() {
		return m_nPlayListId;
	}

	public int getPlayItemId() {
		return m_nPlayItemId;
	}

	public String toString() {
		return m_Url;
	}
}
