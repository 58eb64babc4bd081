package com.sybedor.mts.firstaid;

/**
 * Row model for ItemAdapter. Only text can change, and clearText sets it to null, which makes the
 * adapter hide the row's image.
 */
class ListItem {
	private final int id;
	private final String imageName;
	private String text;
	private final ItemType.Kind type;

	public ListItem(final int id, final String imageName, final String text, final ItemType.Kind type) {
		this.id = id;
		this.imageName = imageName;
		this.text = text;
		this.type = type;
	}

	public String getImageName() {
		return imageName;
	}

	public String getText() {
		return text;
	}

	public void clearText() {
		this.text = null;
	}

	public ItemType.Kind getType() {
		return type;
	}

	public int getId() {
		return this.id;
	}
}
