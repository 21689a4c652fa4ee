/*
 * A package-private mutable holder of an int count, which starts at MODE_ONE (11), and a Date
 * timestamp, which stays null until setTimestamp is called.
 */
package unnamed;

import java.util.Date;

class TimedCounter
{
	
	public static final int MODE_ONE = 11;
	public static final int MODE_TWO = 12;

	int count = MODE_ONE;
	Date timestamp = null;

	public int getCount()
	{
		return count;
	}

	public Date getTimestamp()
	{
		return timestamp;
	}

	/**
	 * @param count count
	 */
	public void setCount( int count )
	{
		this.count = count;
	}

	/**
	 * @param timestamp
	 *            timestamp
	 */
	public void setTimestamp( Date timestamp )
	{
		this.timestamp = timestamp;
	}

}
