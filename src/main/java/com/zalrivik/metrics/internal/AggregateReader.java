/*
 * Reads an aggregate metric declaration from a configuration element into fields when it is
 * constructed, and keeps the element so the declared class can be created later on request. Child
 * elements named as metric participants become ParticipantReader objects, each carrying a metric
 * id.
 */
package com.zalrivik.metrics.internal;

import com.zalrivik.metrics.IAggregateMetric;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;

public class AggregateReader implements IAggregateDefinition {
	
	private String m_id;
	private String m_class;
	private String m_label;
	private ImageDescriptor m_icon;
	private String m_catId;
	private IConfigurationElement m_element;
	
	private ArrayList m_parts = new ArrayList();
	
	public AggregateReader(IConfigurationElement _element){
		m_id = _element.getAttribute(ID);
		m_class = _element.getAttribute(CLASS);
		String icon = _element.getAttribute(ICON);
		if(icon != null){
			String namespace = _element.getDeclaringExtension().getNamespace();
			// A relative icon path is resolved against the root entry of the declaring bundle; if
			// the URL is malformed, the stack trace is printed, the icon stays null and
			// construction goes on.
			URL pluginUrl = Platform.getBundle(namespace).getEntry("/");
			try {
				m_icon = ImageDescriptor.createFromURL(new URL(pluginUrl,icon));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}			
		}
		m_label = _element.getAttribute(LABEL);
		m_catId = _element.getAttribute(CATEGORY);
		m_element = _element;
		IConfigurationElement[] _children = _element.getChildren();
		// Children with any other element name are ignored, and participants keep their declared
		// order.
		for(int i = 0;i< _children.length;i++){
			if(IMetricParticipant.NAME.equals(_children[i].getName())){
				m_parts.add(new ParticipantReader(_children[i]));
			}
		}
		
	}
	public String getLabel() {
		return m_label;
	}
	
	public String getCategoryId(){
		return m_catId;
	}
	
	public String getClassName() {
		return m_class;
	}
	public ImageDescriptor getImage() {
		return m_icon;
	}
	public IAggregateMetric getExecutableExtension() {
		// Returns null both when creation throws CoreException and when the created object is not
		// an IAggregateMetric.
		try {
			Object ret = m_element.createExecutableExtension(CLASS);
			if(ret instanceof IAggregateMetric){
				return (IAggregateMetric) ret;
			}
		} catch (CoreException e) {
			e.printStackTrace();
		}
		return null;
	}
	public String getId() {
		return m_id;
	}

	public IMetricParticipant[] getParticipants() {
		// Each call builds a new array, so a caller cannot change the stored list through it.
		IMetricParticipant[] _ret = new IMetricParticipant[m_parts.size()];
		return (IMetricParticipant[]) m_parts.toArray(_ret);
	}
}
