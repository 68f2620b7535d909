/*
 * Stand-in for CDT's CModelException, which cannot be had here.
 */
package org.eclipse.cdt.core.model;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;

public class CModelException extends CoreException {

	public CModelException(IStatus status) {
		super(status);
	}
}
