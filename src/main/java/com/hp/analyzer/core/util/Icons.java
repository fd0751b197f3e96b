package com.hp.analyzer.core.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Images and pages on the class path.
 */
public class Icons
{
	/** The resource on the class path, else the file of that path; never null. */
	public static URL getResource(String path)
	{
		// The class loader takes no leading slash, so "/img/a.png" is looked up as "img/a.png".
		URL url = Icons.class.getClassLoader().getResource(path.startsWith("/") ? path.substring(1) : path);
		if (url != null)
			return url;
		try {
			// Otherwise a file URL is built, relative to the working directory, whether or not the
			// file exists.
			return new File(path).toURI().toURL();
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(path, e);
		}
	}
}
