/*
 * Wraps platform gain hooks with the GainControl behaviour of mute, linear level and decibel gain.
 * While the resource ID is 0xFF no hook is called: setMute, setDB and setLevel record their values
 * in one GainCommand and the getters echo them back, until activeControl installs a real ID and
 * replays the record. Once active, levels go through hookSetLevel and mute through hookSetMute,
 * and the cached level and mute flag follow what the hooks report. A change in level or mute posts
 * a GainChangeEvent through the shared event manager, which also holds the listeners.
 */
package com.cl.bdj.media.control;

import com.cl.bdj.helper.RegistryHelper;
import com.cl.bdj.media.BDJMediaEventManager;
import com.cl.bdj.media.BasicPlayer;
import com.cl.bdj.util.BDJTrace;

import java.awt.Component;

import javax.media.GainChangeEvent;
import javax.media.GainChangeListener;
import javax.media.GainControl;

public abstract class GainControlImpl
{
	static double AudioDB_MAX_VALUE = Math.atan(Double.MAX_VALUE);
	/**
	 * Bounds that setLevel clamps live requests into, so setLevel passes hookSetLevel only values
	 * from 0 to 1.
	 */
	final static float GAIN_MAX_LEVEL = 1.0f;
	final static float GAIN_MIN_LEVEL = 0.0f;

	private boolean m_bMute = false;
	private BDJMediaEventManager m_eventMgr = null;
	/**
	 * Last level reported by the hooks; getLevel returns it while muted instead of querying the
	 * platform.
	 */
	private float m_fLevel = 0.0f;
	/**
	 * Pending requests made while no resource is assigned; null once replayed or when none were
	 * made.
	 */
	private GainCommand m_GainCommand = null;
	protected boolean m_Debug = false;
	/**
	 * 0xFF (255) marks no resource assigned; it selects the recording path in the setters and the
	 * echo path in getLevel and getDB.
	 */
	protected int m_nResourceId = 0xFF;
	protected BasicPlayer m_player = null;

	public GainControlImpl(BasicPlayer player, BDJMediaEventManager eventMgr)
	{
		this.m_player = player;
		this.m_eventMgr = eventMgr;
	}

	public void activeControl(int nResourceID)
	{
		// The ID is stored before the replay so that the replayed setters take the live path
		// instead of recording again.
		this.m_nResourceId = nResourceID;
		if (null != this.m_GainCommand)
		{
			BDJTrace.info("Execute GainCommand");
			// Replay runs mute, then dB, then level, so when both a dB and a level were requested
			// the level is applied last and wins.
			if (true == this.m_GainCommand.ExCommand[0])
			{
				setMute(this.m_GainCommand.m_Mute);
			}
			if (true == this.m_GainCommand.ExCommand[1])
			{
				setDB(this.m_GainCommand.m_DB);
			}
			if (true == this.m_GainCommand.ExCommand[2])
			{
				setLevel(this.m_GainCommand.m_Level);
			}
			m_GainCommand = null;
		}
		if (this.m_nResourceId != 0xFF)
		{
			// Refreshes the cache so getLevel still has the platform's value if the control is
			// muted later.
			this.m_fLevel = hookGetLevel(this.m_nResourceId);
		}
	}

	public void addGainChangeListener(GainChangeListener GainChangeListener)
	{
		if ((this.m_Debug) || (RegistryHelper.isTraceListener()))
		{
			BDJTrace.info("ID: " + this.m_nResourceId + ", Listener = " + GainChangeListener);
		}
		this.m_eventMgr.addGainChangeListener(GainChangeListener);
	}

	public Component getControlComponent()
	{
		if (this.m_Debug)
		{
			BDJTrace.info("null");
		}
		return null;
	}

	public float getDB()
	{
		float fReturnDB = 0.0F;
		if (255 == this.m_nResourceId)
		{
			if (null != this.m_GainCommand)
			{
				if (this.m_Debug)
				{
					BDJTrace.info("InvalidResourceID, return " + this.m_GainCommand.m_DB);
				}
				// Echoes the pending dB; if only a level was requested this is still the default
				// 0.
				return this.m_GainCommand.m_DB;
			}
			if (this.m_Debug)
			{
				BDJTrace.info("InvalidResourceID, return 0");
			}

			return 0.0F;
		}
		// Derived from the current level: level 0.5 gives 10*log10(0.5), about -3.01 dB, and level
		// 0 gives negative infinity.
		fReturnDB = getDBFromLevel(getLevel());

		if (this.m_Debug)
		{
			BDJTrace.info("ID: " + this.m_nResourceId + ", return " + fReturnDB);
		}
		return fReturnDB;
	}

	public float getLevel()
	{
		float fLevel = 0.0F;

		if (255 == this.m_nResourceId)
		{
			if (null != this.m_GainCommand)
			{
				if (this.m_Debug)
				{
					BDJTrace.info("InvalidResourceID, return " + this.m_GainCommand.m_Level);
				}
				return this.m_GainCommand.m_Level;
			}
			if (this.m_Debug)
			{
				BDJTrace.info("InvalidResourceID, return 0");
			}
			return 0.0F;
		}

		if (this.m_bMute)
		{
			if (this.m_Debug)
			{
				BDJTrace.info("ID: " + this.m_nResourceId + ", m_bMute == true, return " + this.m_fLevel);
			}
			return this.m_fLevel;
		}

		fLevel = hookGetLevel(this.m_nResourceId);
		if (this.m_Debug)
		{
			BDJTrace.info("ID: " + this.m_nResourceId + ", level = " + fLevel);
		}
		return fLevel;
	}

	public boolean getMute()
	{
		if (this.m_Debug)
		{
			BDJTrace.info("ID: " + this.m_nResourceId + ", mute = " + this.m_bMute);
		}
		return this.m_bMute;
	}

	public void removeGainChangeListener(GainChangeListener GainChangeListener)
	{
		if ((this.m_Debug) || (RegistryHelper.isTraceListener()))
		{
			BDJTrace.info("ID: " + this.m_nResourceId + ", Listener = " + GainChangeListener);
		}
		this.m_eventMgr.removeGainChangeListener(GainChangeListener);
	}

	public float setDB(float fDB)
	{
		float fResultDB = 0.0F;

		if (255 == this.m_nResourceId)
		{
			if (null == this.m_GainCommand)
			{
				this.m_GainCommand = new GainCommand();
			}
			this.m_GainCommand.ExCommand[1] = true;
			this.m_GainCommand.m_DB = fDB;

			if (this.m_Debug)
			{
				BDJTrace.info("InvalidResourceID, setDB = " + fDB + ", return " + fDB);
			}
			return fDB;
		}

		// Converts to a linear level, lets setLevel clamp and apply it, then reports the dB of
		// what was applied: +3 dB asks for about 1.995, is clamped to 1.0 and returns 0 dB, while
		// -10 dB asks for 0.1.
		float fLevel = setLevel(getLevelFromDB(fDB));
		fResultDB = getDBFromLevel(fLevel);

		if (this.m_Debug)
		{
			BDJTrace.info("ID: " + this.m_nResourceId + ", setDB = " + fDB + ", result = " + fResultDB);
		}
		return fResultDB;
	}

	public float setLevel(float fRequestedLevel)
	{
		if (this.m_nResourceId == 255)
		{
			if (null == this.m_GainCommand)
			{
				this.m_GainCommand = new GainCommand();
			}
			this.m_GainCommand.ExCommand[2] = true;
			this.m_GainCommand.m_Level = fRequestedLevel;

			if (this.m_Debug)
			{
				BDJTrace.info("InvalidResourceID, setLevel = " + fRequestedLevel + ", result = " + fRequestedLevel);
			}

			return fRequestedLevel;
		}

		float fResultLevel = fRequestedLevel;

		// Clamping turns 1.7 into 1.0 and -0.2 into 0.0.
		if (fResultLevel > GAIN_MAX_LEVEL)
		{
			fResultLevel = GAIN_MAX_LEVEL;
		}
		if (fResultLevel < GAIN_MIN_LEVEL)
		{
			fResultLevel = GAIN_MIN_LEVEL;
		}
		float new_fLevel = this.m_fLevel;
		// While muted the hook is not called and the cached level is kept, so the request is not
		// applied and no event follows.
		if (!this.m_bMute)
		{
			new_fLevel = hookSetLevel(this.m_nResourceId, fResultLevel);
		}

		// An event is posted only when the platform reports a level different from the cache, so
		// repeating the same level is silent.
		if (new_fLevel != this.m_fLevel)
		{
			this.m_fLevel = new_fLevel;
			// The cast here and in setMute requires the concrete subclass to implement
			// GainControl.
			GainChangeEvent chagneEvent = new GainChangeEvent((GainControl) this, this.m_bMute,
					getDBFromLevel(this.m_fLevel), this.m_fLevel);
			this.m_eventMgr.postGainChagneEvent(chagneEvent);
		}

		if (this.m_Debug)
		{
			BDJTrace.info("ID: " + this.m_nResourceId + ", setLevel = " + fRequestedLevel + ", result = "
					+ this.m_fLevel);
		}
		// Returns the level the hook reported, which may differ from the clamped request.
		return this.m_fLevel;
	}

	public void setMute(boolean OnOff)
	{
		if (this.m_Debug)
		{
			BDJTrace.info("ID: " + this.m_nResourceId + ", setMute = " + OnOff);
		}
		if (this.m_nResourceId == 0xFF)
		{
			if (null == this.m_GainCommand)
			{
				this.m_GainCommand = new GainCommand();
			}
			this.m_GainCommand.ExCommand[0] = true;
			this.m_GainCommand.m_Mute = OnOff;

			return;
		}

		// The hook is called even when the mute state does not change; only the event depends on a
		// change.
		hookSetMute(OnOff);
		if (this.m_bMute != OnOff)
		{
			this.m_bMute = OnOff;
			// The level is re-read from the platform after toggling, and the event carries it with
			// its dB value.
			this.m_fLevel = hookGetLevel(this.m_nResourceId);
			GainChangeEvent chagneEvent = new GainChangeEvent((GainControl) this, this.m_bMute,
					getDBFromLevel(this.m_fLevel), this.m_fLevel);
			this.m_eventMgr.postGainChagneEvent(chagneEvent);
		}
	}

	private float getDBFromLevel(float fLevel)
	{
		// Linear level to decibels as 10*log10(level): 0.1 gives -10 and 1.0 gives 0.
		return 10.0F * (float) (Math.log(fLevel) / Math.log(10.0D));
	}

	private float getLevelFromDB(float fDB)
	{
		// Inverse of getDBFromLevel as 10^(dB/10), so -20 dB gives 0.01.
		return (float) Math.pow(10.0D, fDB / 10.0D);
	}

	protected abstract float hookGetLevel(int nResourceId);

	/**
	 * setLevel takes the returned value as the new cached level.
	 */
	protected abstract float hookSetLevel(int nResourceID, float fLevel);

	protected abstract void hookSetMute(boolean mute);

	// Requests made while no resource is assigned; replayed by activeControl
	private class GainCommand
	{
		public float m_DB = 0.0F;
		/**
		 * Flags in the order mute, dB, level; activeControl replays only entries whose flag is
		 * true.
		 */
		public boolean[] ExCommand =
		{ false, false, false };
		public float m_Level = 0.0F;
		public boolean m_Mute = false;

		private GainCommand()
		{
		}
	}
}
