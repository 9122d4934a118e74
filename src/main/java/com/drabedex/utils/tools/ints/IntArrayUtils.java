/*
 * Stores lists of integers as strings of decimal values joined by "#", such as "3#5#9", and
 * converts between the two forms. appendValue and removeValue edit such a string, contains tests
 * membership, and parseIntArray exposes the parsed numbers; the private helpers split, count and
 * rejoin parts. Parts that are not integers are handled two ways: parseIntArray keeps their slot
 * as 0, while the membership and removal paths drop them.
 */
package com.drabedex.utils.tools.ints;

import com.drabedex.utils.tools.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * class for integer array operations.
 */
public final class IntArrayUtils
{
	/**
	 * Null gives null, an empty array gives "", and [3, 5, 9] gives "3#5#9" with no trailing
	 * separator.
	 */
	private static String join(int[] ids)
	{
		String result = "";
		if (ids == null)
		{
			return null;
		}
		else if (ids.length == 0)
		{
			return "";
		}
		else
		{
			result = Integer.toString(ids[0]);
			for (int i = 1; i < ids.length; i++)
			{
				result += "#" + Integer.toString(ids[i]);
			}
		}
		return result;
	}

	/**
	 * Parts that fail to parse are skipped before comparing, so contains(0, "x") is false.
	 */
	public static boolean contains(int id, String data)
	{
		int[] ids = parseList(data);
		if (ids == null || ids.length == 0)
		{
			return false;
		}
		for (int i = 0; i < ids.length; i++)
		{
			if (ids[i] == id)
			{
				return true;
			}
		}
		return false;
	}

	public static int[] parseIntArray(String data)
	{
		if (data == null)
		{
			return null;
		}
		if (data.length() == 0)
		{
			return new int[0];
		}
		else
		{
			// split drops trailing empty strings, so "#" or "##" yields no parts and an empty
			// array, while "3#x#5" gives [3, 0, 5].
			String[] parts = data.split("#");

			if (parts != null)
			{
				if (parts.length == 0)
				{
					return new int[0];
				}

				int[] items = new int[parts.length];

				for (int i = 0; i < parts.length; i++)
				{
					try
					{
						items[i] = Integer.parseInt(parts[i]);
					}
					catch (NumberFormatException e)
					{
						items[i] = 0;
					}
				}

				return items;
			}
		}
		return null;
	}

	/**
	 * A null list becomes an empty array rather than null.
	 */
	private static int[] toIntArray(List<Integer> items)
	{
		if (items != null)
		{
			int[] myInts = new int[items.size()];
			for (int i = 0; i < myInts.length; i++)
			{
				myInts[i] = items.get(i);
			}
			return myInts;
		}
		else
			return new int[0];
	}

	/**
	 * Duplicates are not checked, so appendValue(7, "3#7") gives "3#7#7"; for null, "" or "#" the
	 * result is just "7".
	 */
	public static String appendValue(int id, String data)
	{
		if (StringUtils.isEmpty(data))
		{
			return Integer.toString(id);
		}
		if (count(data) == 0)
		{
			return Integer.toString(id);
		}
		else
		{
			return data + "#" + id;
		}
	}

	/**
	 * Unlike parseIntArray, unparsable parts are left out after their stack trace is printed, so
	 * "3#x#5" gives [3, 5].
	 */
	private static int[] parseList(String data)
	{
		if (data == null)
		{
			return null;
		}
		if (data.length() == 0)
		{
			return new int[0];
		}
		else
		{
			String[] parts = data.split("#");

			if (parts != null)
			{
				if (parts.length == 0)
				{
					return new int[0];
				}
				List<Integer> items = new ArrayList<Integer>();
				for (int i = 0; i < parts.length; i++)
				{
					try
					{
						items.add(Integer.parseInt(parts[i]));
					}
					catch (NumberFormatException e)
					{
						e.printStackTrace();
					}
				}
				int[] result = new int[items.size()];
				for(int i = 0; i<items.size(); i++)
				{
					result[i] = items.get(i);
				}
				return result;
			}
		}
		return null;
	}

	/**
	 * Counts split parts, unparsable ones included; "#" counts as 0 because split drops trailing
	 * empty strings.
	 */
	private static int count(String data)
	{
		if (data == null)
		{
			return 0;
		}
		if (data.length() == 0)
		{
			return 0;
		}
		else
		{
			String[] parts = data.split("#");
			if (parts != null)
			{
				return parts.length;
			}
		}
		return 0;
	}

	/**
	 * Removes every occurrence, so removeValue(5, "3#5#9#5") gives "3#9". When nothing matches,
	 * the input comes back unchanged with any unparsable parts; when something is removed, the
	 * rebuilt string holds only the parsed numbers.
	 */
	public static String removeValue(int id, String data)
	{
		if (StringUtils.isEmpty(data))
		{
			return "";
		}
		if (count(data) == 0)
		{
			return "";
		}
		else
		{
			List<Integer> items = new ArrayList<Integer>();
			int[] array = parseList(data);
			if (array != null)
			{
				int count = array.length;
				for (int i = 0; i < array.length; i++)
				{
					if (array[i] != id)
					{
						items.add(array[i]);
					}
				}
				if (items.size() == count)
				{
					return data;
				}
				else
				{
					return join(toIntArray(items));
				}
			}
		}
		return data;
	}
}
