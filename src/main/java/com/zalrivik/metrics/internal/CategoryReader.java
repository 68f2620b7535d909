/*
 * Holds a category declared by a configuration element: its label, its id and an optional icon,
 * all read once in the constructor. The same object serves as both the definition and the
 * ICategory, and getAdapter hands it out in that role.
 */
package com.zalrivik.metrics.internal;

import com.zalrivik.metrics.ICategory;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;

public class CategoryReader implements ICategoryDefinition,ICategory {
	
	private static final String ICON = "icon";
	private static final String LABEL = "label";
	private String m_label;
	private ImageDescriptor m_icon;
	private String m_id;

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(Class adapter) {
		// isAssignableFrom succeeds when adapter is ICategory or one of its supertypes, so a
		// request for ICategory or for Object returns this, and any other class gets null.
		if (adapter.isAssignableFrom(ICategory.class))
			return this;
		return null;
	}
	
	public CategoryReader(IConfigurationElement _element){
		m_label = _element.getAttribute(LABEL);
		String icon = _element.getAttribute(ICON);
		if(icon != null){
			String namespace = _element.getDeclaringExtension().getNamespace();
			// If the icon URL cannot be built, the stack trace is printed and the image stays
			// null.
			URL pluginUrl = Platform.getBundle(namespace).getEntry("/");
			try {
				m_icon = ImageDescriptor.createFromURL(new URL(pluginUrl,icon));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}			
		}
		m_id = _element.getAttribute(ID);
	}
	
	/* (non-Javadoc)
	 * @see com.zalrivik.metrics.internal.ICategoryDefinition#getName()
	 */
	public String getName() {
		return m_label;
	}

	/* (non-Javadoc)
	 * @see com.zalrivik.metrics.internal.ICategoryDefinition#getImage()
	 */
	public ImageDescriptor getImage() {
		return m_icon;
	}

	/* (non-Javadoc)
	 * @see com.zalrivik.metrics.internal.IDefinition#getId()
	 */
	public String getId() {
		return m_id;
	}
}
