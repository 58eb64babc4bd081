/*
 * Maps a tid to a Kind by ordinal minus one, so ids outside 1 to 3 throw an index error.
 */
package com.sybedor.mts.firstaid;

/**
 * Kinds of ListView rows; the tid column holds 1 for an item, 2 for a category and 3 for a phone.
 */
class ItemType {

	enum Kind {
		ITEM,
		CATEGORY,
		PHONE
	}

	static Kind fromId(int id) {
		return Kind.values()[id - 1];
	}
}
