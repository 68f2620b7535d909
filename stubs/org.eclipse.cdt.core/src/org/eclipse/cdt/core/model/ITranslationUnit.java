/*
 * Stand-in for CDT's ITranslationUnit, which cannot be had here: only what the metrics call.
 */
package org.eclipse.cdt.core.model;

import java.util.List;

public interface ITranslationUnit extends ICElement {

	/**
	 * Returns the unit's top-level elements of the given type.
	 */
	List getChildrenOfType(int type) throws CModelException;
}
