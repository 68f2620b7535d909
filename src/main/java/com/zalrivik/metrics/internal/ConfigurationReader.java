/*
 * Captures a metric declaration from a configuration element: its class name, label, category id,
 * id, optional icon, and a list of type names split from a comma-separated attribute. The element
 * is kept so getExecutableExtension can create the declared class later; it returns null when the
 * created object is not an IMetric and passes on any CoreException from creation.
 */
package com.zalrivik.metrics.internal;

import com.zalrivik.metrics.IMetric;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;

public class ConfigurationReader implements IMetricDefinition {
	
	private static final String LABEL = "label";
	private static final String CATEGORY = "categoryId";
	private static final String CLASS = "class";
	private static final String FILTER = "TypeFilter";
	private static final String ICON = "icon";
	
	private String m_class;
	private String m_label;
	private String m_category;
	private String m_id;
	
	/**
	 * Never null after construction; it is empty when the element has no TypeFilter attribute.
	 */
	private String[] m_filter;
	
	private ImageDescriptor m_imageDesc;
	
	private IConfigurationElement m_element;
	
	public IMetric getExecutableExtension() throws CoreException{
		Object _obj = m_element.createExecutableExtension(CLASS);
		if(_obj instanceof IMetric){
			return (IMetric) _obj;
		}
		return null;
	}
	
	public String getCategory() {
		return m_category;
	}
	public String getClassName() {
		return m_class;
	}
	public String getLabel() {
		return m_label;
	}
	
	public ConfigurationReader(IConfigurationElement _element){
		m_element = _element;
		m_class = _element.getAttribute(CLASS);
		m_label = _element.getAttribute(LABEL);
		m_category = _element.getAttribute(CATEGORY);
		m_id = _element.getAttribute(ID);
		String icon = _element.getAttribute(ICON);
		if(icon != null){
			String namespace = _element.getDeclaringExtension().getNamespace();
			URL pluginUrl = Platform.getBundle(namespace).getEntry("/");
			try {
				m_imageDesc = ImageDescriptor.createFromURL(new URL(pluginUrl,icon));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}			
		}
		String tFilter = _element.getAttribute(FILTER);
		if(tFilter != null){
			// Splits on commas and trims each token. For example, "A, B,,C" gives [A, B, C],
			// because adjacent commas yield no token, but a token made only of spaces becomes an
			// empty string.
			StringTokenizer _tok = new StringTokenizer(tFilter,",");
			ArrayList _filter = new ArrayList();
			while(_tok.hasMoreTokens()){
				String t = _tok.nextToken();
				_filter.add(t.trim());
			}
			String[] _f = new String[_filter.size()];
			m_filter = (String[]) _filter.toArray(_f);
			_filter.clear();
			_filter = null;
			_f = null;
		}
		else {
			m_filter = new String[0];
		}
	}

	/* (non-Javadoc)
	 * @see com.zalrivik.metrics.internal.IDefinition#getId()
	 */
	public String getId() {
		return m_id;
	}

	/* (non-Javadoc)
	 * @see com.zalrivik.metrics.internal.IMetricDefinition#getTypeFilter()
	 */
	public String[] getTypeFilter() {
		// Returns the stored array itself, so a caller's changes to it show up in later calls.
		return m_filter;
	}

	/* (non-Javadoc)
	 * @see com.zalrivik.metrics.internal.IMetricDefinition#getImage()
	 */
	public ImageDescriptor getImage() {
		return m_imageDesc;
	}
}
