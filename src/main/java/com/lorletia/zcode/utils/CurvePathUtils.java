/*
 * Appends to a Path two cubic Bézier segments that bulge out as a half circle from baseLoc to
 * ctrlLoc. The arc is centred on the midpoint of the two points, with a radius of half their
 * distance. cubicTo starts at the path's current point, so the caller must already have moved or
 * drawn the path to baseLoc. The horizontal flag chooses the side of the bulge, and the sign held
 * in carry flips it with the direction of travel.
 */
package com.lorletia.zcode.utils;

import android.graphics.Path;
import android.graphics.PointF;

public class CurvePathUtils {

	public static void drawBezierConnector(final PointF baseLoc, final PointF ctrlLoc, final Path path, boolean horizontal) {
		PointF center = new PointF(baseLoc.x + (ctrlLoc.x - baseLoc.x) / 2, baseLoc.y
				+ (ctrlLoc.y - baseLoc.y) / 2);
		float radius = (float) Math.sqrt(Math.pow((center.x - baseLoc.x), 2)
				+ Math.pow((center.y - baseLoc.y), 2));
		//半圆对应正方形边长的比值约为0.55
		float circleConnector = 0.55191505f * radius;
		//两点在x坐标一致的垂直线上
		if (baseLoc.x == ctrlLoc.x) {
			// For vertically stacked points the bulge goes sideways. With horizontal it sits at
			// +carry·radius in x, otherwise at −carry·radius.
			boolean bottomToTop = ctrlLoc.y - baseLoc.y > 0;
			int carry = bottomToTop ? 1 : -1;
			if (horizontal) {
				path.cubicTo(baseLoc.x + carry * circleConnector, baseLoc.y, center.x + carry * radius, center.y - carry * circleConnector,
						center.x + carry * radius, center.y);
				path.cubicTo(center.x + carry * radius, center.y + carry * circleConnector, ctrlLoc.x + carry * circleConnector, ctrlLoc.y,
						ctrlLoc.x, ctrlLoc.y);
			} else {
				path.cubicTo(baseLoc.x - carry * circleConnector, baseLoc.y, center.x - carry * radius, center.y
						- carry * circleConnector,
						center.x - carry * radius, center.y);
				path.cubicTo(center.x - carry * radius, center.y
						+ carry * circleConnector, ctrlLoc.x - carry * circleConnector,
						ctrlLoc.y, ctrlLoc.x, ctrlLoc.y);
			}
			return;
		}
		//两点x坐标不同
		boolean rightToLeft = ctrlLoc.x - baseLoc.x > 0;
		// Example: base (0,0), ctrl (10,0), horizontal. The center is (5,0), the radius 5 and
		// carry 1, so the first segment ends at (5,-5) and the second at (10,0), an arc above the
		// line in screen coordinates.
		int carry = rightToLeft ? 1 : -1;
		if (horizontal) {
			path.cubicTo(baseLoc.x, baseLoc.y
					- carry * circleConnector, center.x
					- carry * circleConnector, center.y - carry
					* radius, center.x, center.y - carry * radius);
			path.cubicTo(center.x + carry * circleConnector, center.y
							- carry * radius, ctrlLoc.x, ctrlLoc.y
							- carry * circleConnector, ctrlLoc.x,
					ctrlLoc.y);
		} else {
			path.cubicTo(baseLoc.x, baseLoc.y + carry * circleConnector,
					center.x - carry * circleConnector, center.y + carry * radius,
					center.x, center.y + carry * radius);
			path.cubicTo(center.x + carry * circleConnector, center.y + carry * radius,
					ctrlLoc.x, ctrlLoc.y + carry * circleConnector, ctrlLoc.x, ctrlLoc.y);
		}
	}
}
