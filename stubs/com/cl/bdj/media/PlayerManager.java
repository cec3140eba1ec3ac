// Stand-in for the BD-J player runtime's player registry: the started players.
package com.cl.bdj.media;

import java.util.ArrayList;
import java.util.List;

import javax.media.Player;

public class PlayerManager {
	private static final PlayerManager m_Instance = new PlayerManager();

	private final List<BasicPlayer> m_ActivePlayers = new ArrayList<BasicPlayer>();

	public static PlayerManager getInstance() {
		return m_Instance;
	}

	synchronized void addActivePlayer(BasicPlayer player) {
		if (!m_ActivePlayers.contains(player)) {
			m_ActivePlayers.add(player);
		}
	}

	synchronized void removeActivePlayer(BasicPlayer player) {
		m_ActivePlayers.remove(player);
	}

	/** The started players of a type (1 playlist, 2 audio), or null when none. */
	public synchronized Player[] getActivePlayer(int nPlayerType) {
		List<Player> players = new ArrayList<Player>();
		for (BasicPlayer player : m_ActivePlayers) {
			if (nPlayerType == player.getPlayerType()) {
				players.add(player);
			}
		}
		return players.isEmpty() ? null : players.toArray(new Player[0]);
	}
}
