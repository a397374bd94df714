package fenviren.preui.utils.layout;

import org.newdawn.slick.Font;

public class FontHelper {

	/**
	 * Counts how many characters from the start of the text fit into the width, with the text
	 * scaled by the given factor.
	 */
	public static int getVisibleCharactersFromStart(Font font, String text, int width, float scale) {
		int count = 0;
		while (count < text.length() && font.getWidth(text.substring(0, count + 1)) * scale <= width) {
			count++;
		}
		return count;
	}
}
