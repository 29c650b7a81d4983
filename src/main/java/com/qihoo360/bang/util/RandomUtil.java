/*
 * Random helpers: randomInt gives a value in [0, bound) for a positive bound, and randomUniqueInts
 * fills an array with distinct values taken modulo max by retrying draws until each one is unseen.
 */
package com.qihoo360.bang.util;

import java.util.Random;

public class RandomUtil {
	
	public static int randomInt(int bound) {
		return Math.abs(new Random().nextInt() % bound);
	}

	/**
	 * 随机取出唯一一组int型数值 </br> 不能保证时间
	 */
	public static int[] randomUniqueInts(int max, int count) {
		int[] result = new int[count];
		int rand = 0;
		boolean found = false;
		// count must not exceed max, or the loop can never find enough distinct values.
		for (int i = 0; i < count;) {
			Random myRand = new Random(System.currentTimeMillis());
			rand = Math.abs(myRand.nextInt()) % max;
			found = false;
			for (int j = 0; j < i; j++) {
				if (result[j] == rand) {
					found = true;
					break;
				}
			}
			if (!found) {
				result[i] = rand;
				i++;
			}
		}
		return result;
	}
	
}
