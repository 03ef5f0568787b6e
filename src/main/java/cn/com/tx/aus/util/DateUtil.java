/*
 * Converts a yyyy-MM-dd birth date into an age in whole years as of today.
 */
package cn.com.tx.aus.util;

import java.util.Calendar;

public class DateUtil {

	/** Age in whole years today of a yyyy-MM-dd birth date. */
	public static int birth2Age(String birth) {
		String[] p = birth.split("-");
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - Integer.parseInt(p[0]);
		int monthDay = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
		// Month and day become MMDD numbers. Born on 8-15 with today 3-10 gives 310 < 815, so the
		// birthday has not come yet and one year is taken off.
		return monthDay < Integer.parseInt(p[1]) * 100 + Integer.parseInt(p[2]) ? age - 1 : age;
	}
}
