/*
 * Stand-in for CDT's ICElement, which cannot be had here: only what the metrics call.
 */
package org.eclipse.cdt.core.model;

public interface ICElement {

	/** A C/C++ source or header file. */
	int C_UNIT = 60;
	/** A class or struct definition. */
	int C_CLASS = 64;
	/** A function or method definition with a body. */
	int C_METHOD = 71;

	int getElementType();
}
