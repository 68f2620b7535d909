/*
 * Stand-in for CDT's ICFileType, which cannot be had here: only what the metrics call.
 */
package org.eclipse.cdt.core.filetype;

public interface ICFileType {

	int TYPE_UNKNOWN = 0;
	int TYPE_SOURCE = 1;
	int TYPE_HEADER = 2;

	int getType();
}
