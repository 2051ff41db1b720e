package com.peldatra.libreria.flowtext;

import java.util.ArrayList;

/**
 * A block of flowing text: text fragments, each with its format, and the images beside them.
 */
public class Block {

	/** A run of text with one format. */
	public static class Fragment {
		public String text;
		public FragmentFormat format;

		public Fragment(String text, FragmentFormat format) {
			this.text = text;
			this.format = format;
		}
	}

	public ArrayList<Image> images = new ArrayList<Image>();
	public ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	public void addFragment(String text, FragmentFormat fmt) {
		fragments.add(new Fragment(text, fmt));
	}

	/** Inserts the text at a character index of the whole block. */
	public void insert(String text, FragmentFormat fmt, int absindex) {
		for (int i = 0; i < fragments.size(); i++) {
			if (absindex <= fragments.get(i).text.length()) {
				insertAt(text, fmt, i, absindex);
				return;
			}
			absindex -= fragments.get(i).text.length();
		}
		addFragment(text, fmt);
	}

	/** Inserts the text as a fragment of its own at an offset of a fragment, splitting it. */
	public void insertAt(String text, FragmentFormat fmt, int fragnum, int offset) {
		Fragment f = fragments.get(fragnum);
		String dopo = f.text.substring(offset);
		f.text = f.text.substring(0, offset);
		fragments.add(fragnum + 1, new Fragment(text, fmt));
		if (dopo.length() > 0)
			fragments.add(fragnum + 2, new Fragment(dopo, f.format));
	}

	/** The number of characters of the block. */
	public int dataLength() {
		int n = 0;
		for (Fragment f : fragments)
			n += f.text.length();
		return n;
	}
}
