/*
 * Static helpers that turn raw values into display strings. They cover hex dumps of byte and short
 * arrays, dates through four shared SimpleDateFormat instances with Locale.CHINA patterns, elapsed
 * time, file sizes, tag-stripped HTML, truncated abstracts and delimited joins. No method keeps
 * state beyond those formatters.
 */
package com.elvator.support.text;

import com.elvator.support.Fusion;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Formatter
{
	/**
	 * K, M and G are powers of 1024 that formatSize uses both as thresholds and as divisors.
	 */
	private static final long K = 1024;
	private static final long M = K * K;
	private static final long G = M * K;
	private final static SimpleDateFormat TimeFormat = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5 HH\u65f6mm\u5206", 
			Locale.CHINA);
	private final static SimpleDateFormat NoYearTimeFormat = new SimpleDateFormat("MM\u6708dd\u65e5 HH\u65f6mm\u5206",
			Locale.CHINA);
	private final static SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5",
			Locale.CHINA);
	private final static SimpleDateFormat ShortDateFormat = new SimpleDateFormat("yyyy-MM-dd,HH:mm",
			Locale.CHINA);

	public static String formatByteArray(byte[] array)
	{
		StringBuilder sb = new StringBuilder();
		
	    for(int i = 0;i < array.length;i++)
	    {
	    	// Each byte prints as two uppercase hex digits and a space, so {0x0A, -1} gives "0A FF
	    	// " with a trailing space, and an empty array gives "".
	    	sb.append(String.format("%02X ", array[i]));
	    }
	    return sb.toString();
	}
	
	public static String formatDate(long time)
	{
		return DateFormat.format(time);
	}

	public static String formatDateTime(long time)
	{
		return TimeFormat.format(time);
	}

	public static String formatDateTimeNoYear(long time)
	{
		return NoYearTimeFormat.format(time);
	}

	/**
	 * 转换 以毫秒为单位时间 时间为毫秒
	 * 
	 */
	public static String formatElapsedTime(long millis)
	{
		long hours = TimeUnit.MILLISECONDS.toHours(millis);
		// Each step subtracts the part already counted before converting the rest. For 3723000 ms
		// that gives 1 hour, then 2 minutes from the 123000 ms left, then 3 seconds from the 3000
		// ms left. Leftover milliseconds are dropped, so 999 ms prints as zero seconds.
		long minutes = TimeUnit.MILLISECONDS.toMinutes(millis -= TimeUnit.HOURS.toMillis(hours));
		long seconds = TimeUnit.MILLISECONDS.toSeconds(millis -= TimeUnit.MINUTES.toMillis(minutes));
		// Larger units are omitted only when they are zero: 125000 ms shows minutes and seconds,
		// while exactly one hour still shows zero minutes and zero seconds.
		if (hours != 0)
		{
            StringBuilder time = new StringBuilder();
			time.append(String.format(Locale.CHINA, "%d\u5c0f\u65f6%d\u5206%d\u79d2", hours, minutes,
					seconds));
			return time.toString();
		}
		else if (minutes != 0)
        {
            StringBuilder time = new StringBuilder();
            time.append(String.format(Locale.CHINA, "%d\u5206%d\u79d2", minutes, seconds));
			return time.toString();
		}
		else
			return String.format(Locale.CHINA, "%d\u79d2", seconds);
	}

	public static String formatHTML(String source)
	{
		// Order matters: p tags with attributes and br tags become CRLF before the last pattern
		// deletes every remaining tag. So "<p class=a>x<br/>y</p>" becomes CRLF, x, CRLF, y, and a
		// bare <p>, having no space, is simply deleted.
		return source.replaceAll("<p .*?>", "\r\n").replaceAll("<br\\s*/?>", "\r\n").replaceAll("\\<.*?>", "");
	}
	
	public static String formatShortArray(short[] array)
	{
		StringBuilder sb = new StringBuilder();
		
	    for(int i = 0;i < array.length;i++)
	    {
	    	// %04X on a short prints its 16-bit two's-complement form, so -1 gives "FFFF".
	    	sb.append(String.format("%04X ", array[i]));
	    }
	    return sb.toString();
	}

	public static String formatShortDateTime(long time)
	{
		return ShortDateFormat.format(time);
	}

	public static String formatSize(long size)
	{
		String result;
		// Comparisons are strict, so exactly 1024 stays in the byte branch while 1536 gives
		// "1.5KB". The default locale decides the decimal separator.
		if (size > G)
		{
			result = String.format(Locale.getDefault(), "%.1fGB", (float) size / G);
		}
		else if (size > M)
		{
			result = String.format(Locale.getDefault(), "%.1fMB", (float) size / M);
		}
		else if (size > K)
		{
			result = String.format(Locale.getDefault(), "%.1fKB", (float) size / K);
		}
		else
        {
            StringBuilder sb = new StringBuilder();
			sb.append((long) size);
			sb.append("字节");
			result = sb.toString();
		}
		return result;
	}

	public static String getAbstract(String pContent, int pLength)
	{
		String content = "";
		if (Fusion.isEmpty(pContent))
		{
			return content;
		}
		else
		{
			content = pContent;
			// The text is cut only when it is longer than pLength: "abcdef" with 3 gives "abc...",
			// while a 3-character string comes back unchanged.
			if (pLength < content.length())
			{
                StringBuilder sb = new StringBuilder();
				sb.append(content.substring(0, pLength));
				sb.append("...");
				return sb.toString();
			}
			else
			{
				return content;
			}
		}
	}
	
	 public static String join(String delimiter, List<String> tokens)
	 {
        StringBuilder sb = new StringBuilder();
        boolean firstTime = true;
        // The delimiter goes before every token except the first, so ["a","b","c"] with "," gives
        // "a,b,c", and an empty list gives "".
        for (String token: tokens)
        {
	       if (firstTime)
	       {
		      firstTime = false;
		  }
		  else
          {
	          sb.append(delimiter);
          }
	      sb.append(token);
	    }
	    return sb.toString();
	 }
	 
	 public static String join(String delimiter, String[] tokens)
	 {
		boolean firstTime = true;
        StringBuilder sb = new StringBuilder();
        for (String token: tokens)
        {
	       if (firstTime)
	       {
		      firstTime = false;
		   }
		   else
           {
	          sb.append(delimiter);
           }
		   sb.append(token);
        }
	    return sb.toString();
	 }
}
