/*
 * nResourceID is the id the player was constructed with, such as an AudioPlayer's sound resource.
 */
package com.cl.bdj.media.control;

/**
 * A control whose resource is bound by its player. The player calls activeControl when it binds
 * the resource, which replays the requests made before.
 */
public interface ActiveControl {
	public void activeControl(int nResourceID);
}
