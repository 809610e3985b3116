/*
 * Holds one shared ImageServices instance, created when this class loads.
 */
package com.MelvaLor.mini.services.image;

public final class ImageServiceHolder {
	
	public static ImageServices imageService = new ImageServices();
}
