package com.belrelia.android.enums;

/**
 * Provides human-consumable description for event category values.
 */
public enum EventCategoryDescription {
	/**
	 * The label strings, not the constant names, are what toString returns.
	 */
	MAIN_EVENT("Main Event"), SUBSCRIPTION("Subscription"), SUITES("Suites");

	/**
	 * Title-case label, returned by toString for display.
	 */
	private final String text;

	/**
	 * Default constructor, which is only called by the enum internally.
	 * 
	 * @param text
	 *            the text in title case
	 */
	EventCategoryDescription(final String text) {
		this.text = text;
	}

	/**
	 * Returns the title-case text for the enum item.
	 * 
	 * @return the text
	 */
	@Override
	public String toString() {
		return text;
	}
}
