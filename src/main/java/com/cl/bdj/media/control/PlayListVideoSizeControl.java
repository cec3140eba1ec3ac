/*
 * Video size control for a playlist player that forwards size queries and changes to the player,
 * checking validity before resizing and falling back for the source size.
 */
package com.cl.bdj.media.control;

import com.cl.bdj.helper.RegistryHelper;
import com.cl.bdj.media.PlayListPlayer;
import com.cl.bdj.util.BDJTrace;

import java.awt.Dimension;

import javax.tv.media.AWTVideoSize;

public class PlayListVideoSizeControl extends BasicVideoSizeControl
{
	private PlayListPlayer m_Player = null;

	public PlayListVideoSizeControl(PlayListPlayer player)
	{
		super(2);
		this.m_Player = player;
		this.m_Debug = RegistryHelper.isDumpPlayListControl();
	}

	/**
	 * Goes through the superclass setSize, bypassing this class's checks, and returns true for any
	 * non-null size whatever that call returned.
	 */
	public boolean applySetting(AWTVideoSize videoSize)
	{
		if (null != videoSize)
		{
			boolean bResult = super.setSize(videoSize);
			videoSize = null;
			if (this.m_Debug)
			{
				BDJTrace.info("Apply current video setting = " + bResult);
			}
			return true;
		}
		return false;
	}

	public synchronized AWTVideoSize getSize()
	{
		AWTVideoSize videoSize = this.m_Player.getSize();
		if (this.m_Debug)
		{
			BDJTrace.info("getSize = " + videoSize);
		}
		return videoSize;
	}

	public Dimension getSourceVideoSize()
	{
		int[] videoSize = this.m_Player.getSourceVideoSizeAndAspectRatio();
		// Used only with exactly four entries; entries 0 and 1 are width and height.
		if ((null != videoSize) && (4 == videoSize.length))
		{
			if (this.m_Debug)
			{
				BDJTrace.info(videoSize[0] + ", " + videoSize[1]);
			}
			return new Dimension(videoSize[0], videoSize[1]);
		}
		BDJTrace.error("GetSourceVideoSize Error!!!");
		return super.getSourceVideoSize();
	}

	public synchronized boolean setSize(AWTVideoSize videoSize)
	{
		boolean bResult = false;
		// Resizes only when checkSize returns a size equal to the request and the player reports
		// PiP scaling as valid.
		if ((checkSize(videoSize).equals(videoSize)) && (this.m_Player.isPiPScalingValid()))
		{
			bResult = this.m_Player.setSize(videoSize);
		}
		if (this.m_Debug)
		{
			BDJTrace.info("setSize(" + videoSize + ") = " + bResult);
		}
		return bResult;
	}
}
