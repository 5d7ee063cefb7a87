/*
 * Holds a rectangle and two DPI values, scales the rectangle by deviceDPI/applicationDPI, and
 * packs all ten numbers into one int array that the array constructor turns back into a size.
 */
package air.extensions;

public class AIRSize
{
	protected int x = 0;
	protected int y = 0;
	protected int width = 0;
	protected int height = 0;
	protected int applicationDPI = 0;
	protected int deviceDPI = 0;
	protected int adjustedX = 0;
	protected int adjustedY = 0;
	protected int adjustedWidth = 0;
	protected int adjustedHeight = 0;
	protected int[] array;
	
	public AIRSize( int x, int y, int width, int height, int applicationDPI, int deviceDPI )
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.applicationDPI = applicationDPI;
		this.deviceDPI = deviceDPI;
		
		// Must run before the array is built, because the array takes the adjusted values as they
		// are at this point.
		calculateAdjustedValues();
		
		// The array constructor reads the values back in this same order.
		this.array = new int[] { x, y, width, height, applicationDPI, deviceDPI, adjustedX, adjustedY, adjustedWidth, adjustedHeight };
	}
	
	public AIRSize( int[] array )
	{
		// The array is kept rather than copied and needs at least ten elements; the adjusted
		// values are read from it, not recomputed.
		this.array = array;
		this.x = array[0];
		this.y = array[1];
		this.width = array[2];
		this.height = array[3];
		this.applicationDPI = array[4];
		this.deviceDPI = array[5];
		this.adjustedX = array[6];
		this.adjustedY = array[7];
		this.adjustedWidth = array[8];
		this.adjustedHeight = array[9];
	}
	
	protected void calculateAdjustedValues()
	{
		// If either DPI is zero, the adjusted fields stay 0 and no division happens.
		if ( applicationDPI != 0 && deviceDPI != 0 )
		{
			// Integer division truncates: x=15, deviceDPI=240, applicationDPI=160 gives 3600/160 =
			// 22.
			adjustedX = ( x * deviceDPI ) / applicationDPI;
			adjustedY = ( y * deviceDPI ) / applicationDPI;
			adjustedWidth = ( width * deviceDPI ) / applicationDPI;
			adjustedHeight = ( height * deviceDPI ) / applicationDPI;
		}
	}
	
	public int[] getArray()
	{
		return array;
	}
	
	public int getX()
	{
		return x;
	}
	
	public int getY()
	{
		return y;
	}	
	
	public int getWidth()
	{
		return width;
	}
	
	public int getHeight()
	{
		return height;
	}
	
	public int getApplicationDPI()
	{
		return applicationDPI;
	}
	
	public int getDeviceDPI()
	{
		return deviceDPI;
	}
	
	public int getAdjustedX()
	{
		return adjustedX;
	}
	
	public int getAdjustedY()
	{
		return adjustedY;
	}	
	
	public int getAdjustedWidth()
	{
		return adjustedWidth;
	}
	
	public int getAdjustedHeight()
	{
		return adjustedHeight;
	}	
}
