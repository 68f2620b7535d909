/*
 * Chooses the reader class for a configuration element by its element name: metric, category or
 * aggregate definition. Any other name yields null, so callers must check the result.
 */
package com.zalrivik.metrics.internal;

import org.eclipse.core.runtime.IConfigurationElement;

public class ExtensionDefinitionFactory {
	
	public static IDefinition getDefinition(IConfigurationElement _element){
		
		if(IMetricDefinition.NAME.equals(_element.getName())){
			return new ConfigurationReader(_element);
		}
		if(ICategoryDefinition.NAME.equals(_element.getName())){
			return new CategoryReader(_element);
		}
		if(IAggregateDefinition.NAME.equals(_element.getName())){
			return new AggregateReader(_element);
		}
		return null;
	}
}
