/*
 * Stand-in for CDT's C nature, which cannot be had here: it marks a C/C++ project and configures
 * nothing.
 */
package org.eclipse.cdt.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;

public class CProjectNature implements IProjectNature {

	private IProject m_project;

	public void configure() {
	}

	public void deconfigure() {
	}

	public IProject getProject() {
		return m_project;
	}

	public void setProject(IProject project) {
		m_project = project;
	}
}
