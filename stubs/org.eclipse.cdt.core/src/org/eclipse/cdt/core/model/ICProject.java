/*
 * Stand-in for CDT's ICProject, which cannot be had here: the metrics only count them.
 */
package org.eclipse.cdt.core.model;

public interface ICProject {
}
