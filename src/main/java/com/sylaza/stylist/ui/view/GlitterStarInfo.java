/*
 * Holds one star's image position, random 3D normal, bitmap choice and highlight flags.
 */
package com.sylaza.stylist.ui.view;

public class GlitterStarInfo {
	float xCoordinate;
	float yCoordinate;
	float directionX;
	float directionY;
	float directionZ;
	int starIndex;

	boolean isHighLight;
	boolean hasShowOnce;
}
