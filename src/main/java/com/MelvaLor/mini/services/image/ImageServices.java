/*
 * Exposes an image loader, a new CachingBitmapLoader for each ImageServices instance.
 */
package com.MelvaLor.mini.services.image;

public final class ImageServices {
	
	public final BitmapLoader loader = new CachingBitmapLoader();

	public ImageServices() {}
}
