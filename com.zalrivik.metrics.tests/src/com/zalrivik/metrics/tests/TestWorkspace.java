package com.zalrivik.metrics.tests;

import java.io.ByteArrayInputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

/**
 * Builds the projects and files that the tests count, without auto-build, so that no build
 * output adds to the counts.
 */
public class TestWorkspace {

    public static final String JAVA_NATURE = "org.eclipse.jdt.core.javanature";
    public static final String C_NATURE = "org.eclipse.cdt.core.cnature";

    /**
     * Creates and opens a project with the given nature, or none when it is null.
     */
    public static IProject project(String name, String natureId) throws CoreException {
        IWorkspace _ws = ResourcesPlugin.getWorkspace();
        IWorkspaceDescription _wd = _ws.getDescription();
        // This is a workspace-wide setting, turned off again each time a project is made.
        _wd.setAutoBuilding(false);
        _ws.setDescription(_wd);
        IProject _p = _ws.getRoot().getProject(name);
        // create throws a CoreException when the name is taken, so tests reusing "jp" or "plain"
        // depend on clear() in between.
        _p.create(null);
        _p.open(null);
        if(natureId != null) {
            IProjectDescription _d = _p.getDescription();
            // Replaces every nature of the project with this one.
            _d.setNatureIds(new String[] {natureId});
            _p.setDescription(_d, null);
        }
        return _p;
    }

    public static IFile file(IProject project, String name, String text) throws CoreException {
        IFile _f = project.getFile(name);
        // The text is written in the platform's default charset; create fails if the file already
        // exists.
        _f.create(new ByteArrayInputStream(text.getBytes()), true, null);
        return _f;
    }

    /**
     * Counts the files of the workspace, those that the workspace itself writes included.
     */
    public static int fileCount() throws CoreException {
        final int[] _count = new int[1];
        ResourcesPlugin.getWorkspace().getRoot().accept(new IResourceVisitor() {
            public boolean visit(IResource resource) {
                if(resource.getType() == IResource.FILE) {
                    _count[0]++;
                }
                // Returning true descends into every project and folder.
                return true;
            }
        });
        return _count[0];
    }

    /**
     * Deletes every project of the workspace.
     */
    public static void clear() throws CoreException {
        IProject[] _ps = ResourcesPlugin.getWorkspace().getRoot().getProjects();
        for(int i = 0; i < _ps.length; i++) {
            // Deletes the contents on disk as well, so the next test can reuse the names.
            _ps[i].delete(true, true, null);
        }
    }
}
