package com.evsario.jlib.image;

import java.net.URL;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import unnamed.IconKey;

/**
 * Loads icons by name as class-path resources, from the image paths registered with addImagePath.
 */
public class Icons
{
	public static ArrayList imagePaths = new ArrayList();

	public static void addImagePath(String path) {
		imagePaths.add(path);
	}

	/**
	 * Looks for <path>/<name>.png in each registered path in turn. A missing image gives a blank
	 * ImageIcon, never null.
	 */
	public static Icon getIcon(String name) {
		for (int i = 0; i < imagePaths.size(); i++) {
			URL url = Icons.class.getResource(imagePaths.get(i) + "/" + name + ".png");
			if (url != null) {
				return new ImageIcon(url);
			}
		}
		return new ImageIcon();
	}

	public static Icon getIcon(IconKey key) {
		return getIcon(key.getName());
	}
}
