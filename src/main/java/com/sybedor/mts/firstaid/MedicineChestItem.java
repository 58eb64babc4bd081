/*
 * Holds one medicine chest row whose id, text and image name are fixed at construction; the
 * present flag is its only mutable state.
 */
package com.sybedor.mts.firstaid;

/**
 * Row model for MedicineChestAdapter; the check mark is the row's present flag.
 */
class MedicineChestItem {
	private final int id;
	private final String text;
	private final String imageName;
	private boolean present;

	public MedicineChestItem(final int id, final String text, final String imageName, final boolean present) {
		this.id = id;
		this.text = text;
		this.imageName = imageName;
		this.present = present;
	}

	public int getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public String getImageName() {
		return imageName;
	}

	public boolean isChecked() {
		return present;
	}

	/**
	 * Writes the same field that isPresent reads, so ticking a row also changes what isPresent
	 * reports.
	 */
	public void setChecked(final boolean checked) {
		present = checked;
	}

	public boolean isPresent() {
		return present;
	}
}
