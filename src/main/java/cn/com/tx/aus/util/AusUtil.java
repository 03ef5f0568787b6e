/*
 * Formats a user's age, height and income into one profile line.
 */
package cn.com.tx.aus.util;

import cn.com.tx.aus.dao.domain.UserDo;

public class AusUtil {

	/** "25岁 170cm 5000-8000元", leaving out what the user has not given. */
	public static String getAgeHeightIncome(UserDo user) {
		StringBuilder sb = new StringBuilder();
		if (user.getBirth() != null)
			sb.append(DateUtil.birth2Age(user.getBirth())).append("岁 ");
		if (NumericUtil.isNotNullOr0(user.getHeight()))
			sb.append(user.getHeight()).append("cm ");
		if (user.getIncome() != null)
			sb.append(user.getIncome());
		// Example: with all three given the result is "25岁 170cm 5000-8000元". trim drops the
		// trailing space left when income is missing.
		return sb.toString().trim();
	}
}
