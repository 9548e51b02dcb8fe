/*
 * Holds a glow bitmap with its slice size and outward inset, plus the shared cache of such tiles
 * keyed by glow parameters.
 */
package ui;

import android.graphics.Bitmap;

import java.util.HashMap;

public final class ShadowTile {

	public final static HashMap cache = new HashMap();
	public final Bitmap bitmap;
	public final int slice;
	public final int inset;

	public ShadowTile(Bitmap bitmap, int slice, int inset) {
		this.bitmap = bitmap;
		this.slice = slice;
		this.inset = inset;
	}
}
