package com.zalrivik.metrics.internal;

import org.eclipse.core.runtime.IConfigurationElement;

public class ExtensionDefinitionFactory {
	
	/**
	 * Picks the reader by element name. Any other name returns null, so callers must skip that
	 * element.
	 */
	public static IDefinition getDefinition(IConfigurationElement _element){
		
		if(IMetricDefinition.NAME.equals(_element.getName())){
			ConfigurationReader _reader = new ConfigurationReader(_element);
			return _reader;
		}
		if(ICategoryDefinition.NAME.equals(_element.getName())){
			CategoryReader _reader = new CategoryReader(_element);
			return _reader;
		}
		if(IAggregateDefinition.NAME.equals(_element.getName())){
			AggregateReader _reader = new AggregateReader(_element);
			return _reader;
		}
		return null;
	}
}
