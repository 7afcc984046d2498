/*
 * Orders alarms by time of day, comparing hour first and then minutes; days and all other fields
 * are ignored, so equal times compare as 0.
 */
package com.torbedex.lift.utils.alarm;

import java.util.Comparator;

final class AlarmTimeComparator implements Comparator<Alarm> {

	public int compareTimes(Alarm a, Alarm b) {
		if (a.hour < b.hour) {
			return -1;
		}
		if (a.hour > b.hour) {
			return 1;
		}
		if (a.minutes < b.minutes) {
			return -1;
		}
		if (a.minutes > b.minutes) {
			return 1;
		}
		return 0;
	}

	@Override
	public int compare(Alarm a, Alarm b) {
		return compareTimes(a, b);
	}
}
