package com.mivetia.bratania.core.util.mode;

import java.io.Serializable;

/**
 * A picture or video of the device (or the "add" tile of a media grid).
 */
public class MediaBean implements Serializable {

	/**
	 * Serializable, so every field, including the Type values, must stay serializable.
	 */
	public enum Type {
		/**
		 * Add marks a grid placeholder tile rather than a file on the device.
		 */
		Image, Video, Add
	}

	private Type type;

	private String path;

	/** For an Add tile: which kind of media it adds. */
	private Type add;

	/** Video length in milliseconds. */
	private int duration;

	/**
	 * No constructor sets this flag, so it always starts false.
	 */
	private boolean select;

	/** Caption of the item in an album. */
	private String desc;

	public MediaBean(Type type, String path) {
		this.type = type;
		this.path = path;
	}

	public MediaBean(Type type, String path, int duration) {
		this(type, path);
		this.duration = duration;
	}

	/** The tile has an empty path: callers walking a grid make a File of every item's path. */
	public MediaBean(Type type, Type add) {
		this(type, "");
		this.add = add;
	}

	public Type getType() {
		return type;
	}

	public String getPath() {
		return path;
	}

	public Type getAdd() {
		return add;
	}

	public int getDuration() {
		return duration;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
