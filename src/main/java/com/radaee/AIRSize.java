/*
 * Holds a screen rectangle given in the application's DPI and scales it to the device's DPI. Both
 * constructors fill the same ten-value int array, which is how a size travels as an Intent extra:
 * one side builds it from raw values and calls getArray, the other rebuilds it from that array
 * without recalculating.
 */
package com.radaee;

public class AIRSize {

	protected int x = 0, y = 0, width = 0, height = 0;
	protected int applicationDPI = 0, deviceDPI = 0;
	protected int adjustedX = 0, adjustedY = 0, adjustedWidth = 0, adjustedHeight = 0;
	protected int[] array;

	public AIRSize(int x, int y, int width, int height, int app_dpi, int device_dpi) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.applicationDPI = app_dpi;
		this.deviceDPI = device_dpi;
		
		calculateAdjustedValues();
		array = new int[] {x, y, width, height, app_dpi, device_dpi, adjustedX, adjustedY, adjustedWidth, adjustedHeight};
	}

	/**
	 * Expects the order the other constructor writes: x, y, width, height, app DPI, device DPI,
	 * then adjusted x, y, width, height. The adjusted values are taken as given.
	 */
	public AIRSize(int[] array) {
		this.array = array;
		x = array[0];
		y = array[1];
		width = array[2];
		height = array[3];
		applicationDPI = array[4];
		deviceDPI = array[5];
		adjustedX = array[6];
		adjustedY = array[7];
		adjustedWidth = array[8];
		adjustedHeight = array[9];
	}

	/**
	 * Multiplies before dividing, so integer truncation happens only once. For example, x=7 at 160
	 * to 240 DPI gives 1680/160 = 10, not 10.5.
	 */
	protected void calculateAdjustedValues() {
		// If either DPI is zero the adjusted values keep their initial zero.
		if(applicationDPI != 0 && deviceDPI != 0) {
		adjustedX = x * deviceDPI / applicationDPI;
		adjustedY = y * deviceDPI / applicationDPI;
		adjustedWidth = width * deviceDPI / applicationDPI;
		adjustedHeight = height * deviceDPI / applicationDPI;
		}
	}

	public int[] getArray() {
		return array;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getApplicationDPI() {
		return applicationDPI;
	}

	public int getDeviceDPI() {
		return deviceDPI;
	}

	public int getAdjustedX() {
		return adjustedX;
	}

	public int getAdjustedY() {
		return adjustedY;
	}

	public int getAdjustedWidth() {
		return adjustedWidth;
	}

	public int getAdjustedHeight() {
		return adjustedHeight;
	}
}
