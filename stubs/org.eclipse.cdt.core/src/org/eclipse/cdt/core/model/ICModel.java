/*
 * Stand-in for CDT's ICModel, which cannot be had here: only what the metrics call.
 */
package org.eclipse.cdt.core.model;

public interface ICModel {

	ICProject[] getCProjects() throws CModelException;
}
