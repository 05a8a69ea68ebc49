package com.quadetec.android.resources;

/**
 * The attribute sets that custom views read with obtainStyledAttributes. Each array lists its
 * attributes in the index order the view reads them, which is also the order of their ids.
 */
public final class ResStyleable {
	/** 0: FB bar shown, 1: question bar shown. */
	public static final int[] titlebar = { AttrIds.fbVisiable, AttrIds.questionVisiable };
	/** 0: text, 1: colour, 2: size, 3: direction. */
	public static final int[] verticaltextview = { AttrIds.text, AttrIds.Color, AttrIds.Size, AttrIds.direction };
	/** 0: smallest text size, 1: step, 2: resize on. */
	public static final int[] FontFitTextView = { AttrIds.minTextSize, AttrIds.decreaseValue, AttrIds.needResize };
	/** 0: circle radius, 1: angle, 2: largest angle, 3: smallest angle, 4: chart direction, 5: touch on. */
	public static final int[] DivergenceLineView = { AttrIds.circleRadius, AttrIds.angle, AttrIds.maxAngle,
			AttrIds.minAngle, AttrIds.chart, AttrIds.move };
}
