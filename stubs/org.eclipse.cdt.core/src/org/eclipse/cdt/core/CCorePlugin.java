/*
 * Stand-in for CDT's CCorePlugin, which cannot be had here: only what the metrics call.
 */
package org.eclipse.cdt.core;

import java.util.Arrays;
import java.util.List;

import org.eclipse.cdt.core.filetype.ICFileType;
import org.eclipse.core.resources.IProject;

public class CCorePlugin {

	private static final List HEADERS = Arrays.asList(new String[] {"h", "hh", "hpp", "hxx"});
	private static final List SOURCES = Arrays.asList(new String[] {"c", "cc", "cpp", "cxx"});

	private static CCorePlugin plugin = new CCorePlugin();

	public static CCorePlugin getDefault() {
		return plugin;
	}

	/**
	 * Tells a header from a source by the extension of the file name; any other name is unknown.
	 */
	public ICFileType getFileType(IProject project, String fileName) {
		int _dot = fileName.lastIndexOf('.');
		String _ext = (_dot < 0) ? "" : fileName.substring(_dot + 1);
		final int _type;
		if (HEADERS.contains(_ext))
			_type = ICFileType.TYPE_HEADER;
		else if (SOURCES.contains(_ext))
			_type = ICFileType.TYPE_SOURCE;
		else
			_type = ICFileType.TYPE_UNKNOWN;
		return new ICFileType() {
			public int getType() {
				return _type;
			}
		};
	}
}
