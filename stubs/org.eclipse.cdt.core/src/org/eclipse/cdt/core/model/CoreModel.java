/*
 * Stand-in for CDT's CoreModel, which cannot be had here: only what the metrics call.
 */
package org.eclipse.cdt.core.model;

import java.util.ArrayList;

import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.cdt.core.filetype.ICFileType;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

public class CoreModel {

	/** The nature of a C/C++ project. */
	public static final String C_NATURE_ID = "org.eclipse.cdt.core.cnature";

	private static CoreModel model = new CoreModel();

	public static CoreModel getDefault() {
		return model;
	}

	/**
	 * True for the name of a C/C++ source; a header is not a source.
	 */
	public static boolean isValidSourceUnitName(IProject project, String name) {
		return CCorePlugin.getDefault().getFileType(project, name).getType() == ICFileType.TYPE_SOURCE;
	}

	/**
	 * Gives the translation unit of a C/C++ source or header, and null for any other file.
	 */
	public ICElement create(IFile file) {
		if (CCorePlugin.getDefault().getFileType(file.getProject(), file.getName()).getType() == ICFileType.TYPE_UNKNOWN)
			return null;
		return new TranslationUnit(file);
	}

	/**
	 * Gives the model of the workspace: a project of it for each open project with the C nature.
	 */
	public ICModel getCModel() {
		// Builds a new model on each call, unlike CDT, which returns one shared model.
		return new ICModel() {
			public ICProject[] getCProjects() throws CModelException {
				ArrayList _ps = new ArrayList();
				IProject[] _all = ResourcesPlugin.getWorkspace().getRoot().getProjects();
				try {
					for (int i = 0; i < _all.length; i++) {
						if (_all[i].isOpen() && _all[i].hasNature(C_NATURE_ID))
							_ps.add(new ICProject() {});
					}
				} catch (CoreException e) {
					throw new CModelException(e.getStatus());
				}
				return (ICProject[]) _ps.toArray(new ICProject[_ps.size()]);
			}
		};
	}
}
