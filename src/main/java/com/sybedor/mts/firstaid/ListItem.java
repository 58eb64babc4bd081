package com.sybedor.mts.firstaid;

/**
 * Row model for ItemAdapter. Only imageName can change, and clearImageName sets it to null, which
 * makes the adapter hide the row's image.
 */
class ListItem {
	private final int id;
	private final String name;
	private String imageName;
	private final ItemType.Kind type;

	public ListItem(final int id, final String name, final String imageName, final ItemType.Kind type) {
		this.id = id;
		this.name = name;
		this.imageName = imageName;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getImageName() {
		return imageName;
	}

	public void clearImageName() {
		this.imageName = null;
	}

	public ItemType.Kind getType() {
		return type;
	}

	public int getId() {
		return this.id;
	}
}
