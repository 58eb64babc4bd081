/*
 * Maps flag integers to booleans and back; any nonzero integer reads as true.
 */
package com.sybedor.mts.firstaid;

/**
 * The database keeps flags as 0 and 1.
 */
class BoolConverter {

	static boolean toBoolean(int value) {
		return value != 0;
	}

	static int toInt(boolean value) {
		return value ? 1 : 0;
	}
}
