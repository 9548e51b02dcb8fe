package com.bumptech.glide;

/** Library name used by the project's code for a merged member of the R8 static class (project): a focused title is selected, so its marquee runs; each member hands on to it. */
public final class TextFocusStyle {
	private TextFocusStyle() {
	}

	public static void setFocused(android.widget.TextView view, boolean focused) { view.setSelected(focused); }
}
