package fenviren.preui.utils.layout;

import java.util.ArrayList;
import java.util.List;

import org.newdawn.slick.Font;

/**
 * Splits a paragraph into lines no wider than the width, breaking at spaces where it can. A word
 * wider than the width is cut, so every line takes at least one character.
 */
public class TextBreak {
	private final String text;
	private final int width;
	private final Font font;

	public TextBreak(String text, int width, Font font) {
		this.text = text;
		this.width = width;
		this.font = font;
	}

	public List<String> split() {
		List<String> lines = new ArrayList<String>();
		String rest = text;
		while (font.getWidth(rest) > width) {
			int fits = Math.max(1, FontHelper.getVisibleCharactersFromStart(font, rest, width, 1.0F));
			int cut = rest.lastIndexOf(' ', fits);
			if (cut <= 0) cut = fits;
			lines.add(rest.substring(0, cut));
			rest = rest.substring(cut);
			if (rest.startsWith(" ")) rest = rest.substring(1);
		}
		lines.add(rest);
		return lines;
	}
}
