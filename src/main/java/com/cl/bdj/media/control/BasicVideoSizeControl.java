/*
 * Implements AWTVideoSizeControl for a single video plane type. Getting, setting and source size
 * are delegated to BDJPlaneControlHelper. checkSize approximates a request: it snaps the source to
 * the nearest of eight supported dimensions, builds candidate destinations from the scaling
 * factors, and snaps the destination to the nearest candidate. It then clamps the position, either
 * by fixed or screen-based limits in keep-resolution mode or by the source bounds otherwise.
 * getDefaultSize falls back to the title's initial HAVi resolution, or 1920x1080, when the plane
 * data is unusable.
 */
package com.cl.bdj.media.control;

import com.cl.bdj.helper.AppsDatabaseHelper;
import com.cl.bdj.helper.BDJPlaneControlHelper;
import com.cl.bdj.helper.BDJTitleInfoHelper;
import com.cl.bdj.util.BDJTrace;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.tv.media.AWTVideoSize;
import javax.tv.media.AWTVideoSizeControl;

/**
 * Base AWTVideoSizeControl implementation backed by BDJPlaneControlHelper.
 * 
 */
public class BasicVideoSizeControl implements AWTVideoSizeControl {
	// Supported source dimensions
	protected final static Dimension[] m_SupportedSourceDimension = {
			new Dimension(1920, 1080), new Dimension(1280, 720),
			new Dimension(720, 576), new Dimension(720, 480),
			new Dimension(1024, 576), new Dimension(768, 576),
			new Dimension(852, 480), new Dimension(640, 480)
	};

	/**
	 * Get supported scaling factors.
	 * 
	 * @return Supported scaling factors.
	 */
	public static final float[] getSupportedScalingFactors() {
		float[] scaling;
		
		// With the system property set to "YES", two upscaling factors are added. For example,
		// 1.875 turns 1024x576 into 1920x1080, and 2.25 turns 640x480 into 1440x1080.
		if ("YES".equals(System.getProperty("bluray.video.fullscreenSD"))) {
			scaling = new float[] { 0.25f, 0.5f, 1f, 1.875f, 2.25f };
		} else {
			scaling = new float[] { 0.25f, 0.5f, 1f };
		}

		return scaling;
	}

	/**
	 * The initial 2 is always replaced by the constructor argument.
	 */
	private int m_VideoPlaneType = 2;

	/**
	 * Class constructor
	 * 
	 * @param nVideoPlaneType
	 *            Video plane type
	 */
	public BasicVideoSizeControl(int nVideoPlaneType) {
		m_VideoPlaneType = nVideoPlaneType;
	}

	/**
	 * Starts false and is not assigned anywhere else in this class; it gates all of its tracing.
	 */
	protected boolean m_Debug = false;

	public AWTVideoSize checkSize(AWTVideoSize videoSize) {
		AWTVideoSize actualSize = null;
		Rectangle source = videoSize.getSource();
		Rectangle destination = videoSize.getDestination();

		final Dimension closestSource = getClosestDimension(source.width,
				source.height, m_SupportedSourceDimension);

		float[] supportedScaling = getSupportedScalingFactors();

		Dimension[] candidateDestRec = new Dimension[supportedScaling.length];
		// Each candidate is the snapped source scaled by one factor, truncated to int. For
		// example, 1920x1080 at 0.25 gives 480x270.
		for (int i = 0; i < supportedScaling.length; i++) {
			candidateDestRec[i] = new Dimension(
					(int) (closestSource.width * supportedScaling[i]),
					(int) (closestSource.height * supportedScaling[i]));
			// An upscaled candidate survives only if it is exactly 1920x1080 or 1440x1080.
			// Otherwise it becomes the unscaled source; for example, 720x480 at 1.875 gives
			// 1350x900, which becomes 720x480. An 852x480 source forces every upscaled candidate
			// to 1920x1080, since 2.25 truncates to 1917x1080.
			if (1 < supportedScaling[i]) {
				// check if supported full screen
				if ((1920 == candidateDestRec[i].width && 1080 == candidateDestRec[i].height)
						|| (1440 == candidateDestRec[i].width && 1080 == candidateDestRec[i].height)) {
					// do nothing
				} else {
					candidateDestRec[i] = new Dimension(closestSource.width,
							closestSource.height);
				}

				if ((852 == closestSource.width && 480 == closestSource.height)) {
					candidateDestRec[i] = new Dimension(1920, 1080);
				}
			}
		}

		// The requested destination size is matched against the candidates, not the original
		// request, so the result is always one of the scaled sizes.
		Dimension closestDestination = getClosestDimension(destination.width,
				destination.height, candidateDestRec);

		boolean isKeepResoultion = BDJPlaneControlHelper
				.getScreenKeepResolution();

		// Negative offsets are clamped to 0 before any upper bound is applied.
		int dx = Math.max(0, destination.x);
		int dy = Math.max(0, destination.y);
		// In keep-resolution mode, the five small sizes listed here get fixed maximum offsets; for
		// example, 256x144 is capped at x 1664 and y 972.
		if (isKeepResoultion) {
			if (256 == closestDestination.width
					&& 144 == closestDestination.height) {
				dx = Math.min(dx, 1664);
				dy = Math.min(dy, 972);
			}
			else if (384 == closestDestination.width
					&& 288 == closestDestination.height) {
				dx = Math.min(dx, 1494);
				dy = Math.min(dy, 792);
			}
			else if (192 == closestDestination.width
					&& 144 == closestDestination.height) {
				dx = Math.min(dx, 1728);
				dy = Math.min(dy, 972);
			}
			else if (426 == closestDestination.width
					&& 240 == closestDestination.height) {
				dx = Math.min(dx, 1458);
				dy = Math.min(dy, 840);
			}
			else if (213 == closestDestination.width
					&& 120 == closestDestination.height) {
				dx = Math.min(dx, 1708);
				dy = Math.min(dy, 960);
			} else {
				// A 1440-wide destination has its x fixed at 240, which centres it on 1920. Other
				// sizes are bounded by the 1920x1080 screen, so a 960x540 destination gets x no
				// more than 960.
				if (1440 == closestDestination.width) {
					dx = 240;
				} else {
					dx = Math.min(dx, 1920 - closestDestination.width);
				}
				dy = Math.min(dy, 1080 - closestDestination.height);
			}
		} else {
			// Without keep-resolution, bounds come from the source. A destination wider than the
			// source is pinned at the origin. Otherwise it is kept inside the source; for example,
			// a 720x480 source with a 360x240 destination limits x and y to 360 and 240.
			if (closestDestination.width > closestSource.width) {
				dx = 0;
				dy = 0;
			} else {
				if (213 == closestDestination.width) {
					dx = Math.min(dx, closestSource.width - 212);
				} else {
					dx = Math.min(dx, closestSource.width
							- closestDestination.width);
				}
				dy = Math.min(dy, closestSource.height
						- closestDestination.height);
			}
		}

		// An 852x480 source at 0.25 gives 213x120. The returned rectangle is 212 wide, and
		// getXScale is overridden so it still reports exactly 0.25.
		if ((852 == closestSource.width && 213 == closestDestination.width)) {
			actualSize = new AWTVideoSize(new Rectangle(closestSource.width,
					closestSource.height), new Rectangle(dx, dy, 212,
					closestDestination.height)) {
				public float getXScale() {
					return 0.25f;
				}
			};
		} else {
			// The source rectangle always sits at the origin with the snapped source size.
			actualSize = new AWTVideoSize(new Rectangle(closestSource.width,
					closestSource.height), new Rectangle(dx, dy,
					closestDestination.width, closestDestination.height));
		}

		if (m_Debug) {
			BDJTrace.info("Approximated videoSize = " + actualSize);
		}

		return actualSize;
	}

	public Component getControlComponent() {
		if (m_Debug) {
			BDJTrace.info("return null ___");
		}
		return null;
	}

	/**
	 * Get Default AWTVideoSize from BDJPlaneControlHelper
	 */
	public AWTVideoSize getDefaultSize() {
		AWTVideoSize videoSize = null;

		// Both plane values must be usable: a destination with positive size, and a two-element
		// original size with positive entries.
		int[] originalSize = BDJPlaneControlHelper
				.getOriginalPlaneSize(m_VideoPlaneType);
		Rectangle destination = BDJPlaneControlHelper
				.getCurrentDisplayPosition(m_VideoPlaneType);

		// source & destination is valid
		if (null != destination && 0 < destination.width
				&& 0 < destination.height && null != originalSize
				&& 2 == originalSize.length && 0 < originalSize[0]
				&& 0 < originalSize[1]) {

			Rectangle source = new Rectangle(originalSize[0], originalSize[1]);
			videoSize = new AWTVideoSize(source, destination);
		} else {
			// The fallback requires a four-element resolution array but uses only its first two
			// values. Source and destination are then the same rectangle at the origin.
			final int title_num = BDJTitleInfoHelper
					.getCurrentTitleNumberFromC();
			int[] size = AppsDatabaseHelper.getInitHAVIResolution(title_num);
			if ((null == size) || (4 != size.length)) {
				if (m_Debug) {
					BDJTrace.error("Can't get initial HAVi resolution");
				}
				// Set full screen by default
				size = new int[] { 1920, 1080 };
			}

			destination = new Rectangle(size[0], size[1]);
			videoSize = new AWTVideoSize(destination, destination);
		}

		if (m_Debug) {
			BDJTrace.info("Default AWTVideoSize = " + videoSize);
		}

		return videoSize;
	}

	/**
	 * getSize and setSize are synchronized on this instance, so a read cannot overlap a write made
	 * through the same control.
	 */
	public synchronized AWTVideoSize getSize() {
		AWTVideoSize videoSize = BDJPlaneControlHelper.getAWTVideoSize(m_VideoPlaneType);
		if (m_Debug) {
			BDJTrace.info("getSize = " + videoSize);
		}
		return videoSize;
	}

	public Dimension getSourceVideoSize() {

		Dimension videoSize = null;
		int[] size = BDJPlaneControlHelper
				.getOriginalPlaneSize(m_VideoPlaneType);

		// The helper's size is used only when it is a two-element array with positive entries;
		// otherwise 1920x1080 is reported.
		if ((null != size) && (2 == size.length) && (0 < size[0])
				&& (0 < size[1])) {
			videoSize = new Dimension(size[0], size[1]);
		} else {
			if (m_Debug) {
				BDJTrace.info("Can't get original plane size");
			}
			videoSize = new Dimension(1920, 1080);

		}

		if (m_Debug) {
			BDJTrace.info("SourceVideoSize = " + videoSize);
		}

		return videoSize;
	}

	public synchronized boolean setSize(AWTVideoSize videoSize) {
		boolean succeed = BDJPlaneControlHelper.setAWTVideoSize(videoSize,
				m_VideoPlaneType);

		if (m_Debug) {
			BDJTrace.info("setSize(" + videoSize + ") = " + succeed);
		}

		return succeed;
	}

	/**
	 * Returns the entry with the smallest Euclidean distance. Ties keep the earlier entry because
	 * the comparison is strict. For example, 1000x560 maps to 1024x576 at a distance of about
	 * 28.8. An empty array makes the final lookup of index 0 throw ArrayIndexOutOfBoundsException.
	 */
	protected final Dimension getClosestDimension(int width, int height,
			Dimension[] supportedDimensionSet) {

		double distance = Integer.MAX_VALUE;
		double minDistance = Integer.MAX_VALUE;
		int candidate = 0;

		// Pick the entry with the smallest Euclidean distance
		for (int i = 0; i < supportedDimensionSet.length; i++) {
			distance = Math
					.pow(Math.pow(width - supportedDimensionSet[i].width, 2)
							+ Math.pow(height
									- supportedDimensionSet[i].height, 2), 1.0 / 2);

			if (minDistance > distance) {
				minDistance = distance;
				candidate = i;
			}
		}

		return supportedDimensionSet[candidate];
	}
}
