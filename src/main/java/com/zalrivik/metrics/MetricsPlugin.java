/*
 * Reads metric, category and aggregate definitions from the extension registry, then builds
 * wrapped metric and aggregate instances lazily on the first call to getMetrics or
 * getAggregateMetrics. That first call creates metrics before aggregates, because aggregates look
 * up their participants among the created metrics. It then walks every project with a REFRESH
 * event to seed the counts and registers a workspace listener for later changes. Only initModel
 * fills the definition maps, so calling getMetrics before it gives empty arrays and still marks
 * the model as instantiated. releaseModel disposes instances and images and resets both flags so
 * the whole cycle can run again.
 */
package com.zalrivik.metrics;

import com.zalrivik.metrics.internal.AggregateWrapper;
import com.zalrivik.metrics.internal.ExtensionDefinitionFactory;
import com.zalrivik.metrics.internal.IAggregateDefinition;
import com.zalrivik.metrics.internal.ICategoryDefinition;
import com.zalrivik.metrics.internal.IDefinition;
import com.zalrivik.metrics.internal.IMetricDefinition;
import com.zalrivik.metrics.internal.IMetricParticipant;
import com.zalrivik.metrics.internal.MetricWrapper;
import com.zalrivik.metrics.internal.ResourceListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.osgi.framework.BundleContext;

/**
 * Main plugin factory and manager.
 * 
 */
public class MetricsPlugin extends Plugin {

	// Provides easy access to plug-in instance from any where.
	private static MetricsPlugin plugin;

	/**
	 * Category definitions keyed by id; used for labels, names and getCategory.
	 */
	private HashMap m_categories;
	private HashMap m_metricDefs;
	/**
	 * MetricWrapper instances keyed by definition id; these are returned by getMetrics and receive
	 * the dispatched events.
	 */
	private HashMap m_metricInst;
	private HashMap m_aggDefs;
	/**
	 * AggregateWrapper instances keyed by aggregate definition id.
	 */
	private HashMap m_aggInst;
	/**
	 * Images keyed by the id of the category, metric or aggregate definition that supplied the
	 * descriptor; releaseModel disposes them.
	 */
	private HashMap m_images;

	/**
	 * Guards the lazy creation block in getMetrics and getAggregateMetrics.
	 */
	private boolean m_instantiated;

	/**
	 * Registered with the workspace for POST_CHANGE events on first instantiation, and replaced by
	 * releaseModel.
	 */
	private ResourceListener m_listener;

	// Resource bundle.
	private ResourceBundle resourceBundle;

	/**
	 * Makes initModel run processExtensions at most once until releaseModel clears it.
	 */
	private boolean m_modelInit;

	private static final String EXT_ID =
		"com.zalrivik.metrics.Metrics";

	/**
	 *  The constructor.
	 */
	public MetricsPlugin() {
		super();
		// getDefault and getResourceString reach the plug-in through this static field.
		plugin = this;
		m_metricDefs = new HashMap();
		m_categories = new HashMap();
		m_metricInst = new HashMap();
		m_images = new HashMap();
		m_aggInst = new HashMap();
		m_aggDefs = new HashMap();
		m_listener = new ResourceListener();
		try {
			resourceBundle = ResourceBundle.getBundle("com.zalrivik.metrics.MetricsPluginResources");
		} catch (MissingResourceException x) {
			// A missing bundle is tolerated; getResourceString then returns every key unchanged.
			resourceBundle = null;
		}
	}


	/**
	 * Reads the extension definitions once.
	 */
	public void initModel() {
		if (m_modelInit)
			return;
		processExtensions();
		m_modelInit = true;
	}
	
	/**
	 * Disposes of the instances and images and clears the model.
	 */
	public void releaseModel() {
		// The workspace listener goes with the instances it cached, so the next getMetrics call
		// creates new instances and listens again.
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(m_listener);
		m_listener = new ResourceListener();
		m_instantiated = false;
		m_metricDefs.clear();
		m_categories.clear();

		Iterator _iter = m_metricInst.values().iterator();
		while (_iter.hasNext()) {
			IMetricInstance _inst = (IMetricInstance) _iter.next();
			_inst.dispose();
		}
		m_metricInst.clear();

		Iterator _iIter = m_images.values().iterator();
		while (_iIter.hasNext()) {
			Image _img = (Image) _iIter.next();
			_img.dispose();
		}
		m_images.clear();

		Iterator _agIter = m_aggInst.values().iterator();
		while (_agIter.hasNext()) {
			IAggregateInstance _inst = (IAggregateInstance) _agIter.next();
			_inst.dispose();
		}
		m_aggInst.clear();

		m_aggDefs.clear();
		// Clearing this lets the next initModel read the registry again.
		m_modelInit = false;
	}

	/**
	 * @see org.eclipse.core.runtime.Plugin#start(BundleContext)
	 */
	public void start(BundleContext context) 
		throws Exception {
		super.start(context);
	}

	/**
	 * Sorts the configured extensions into metric, category and aggregate
	 * definitions.
	 */
	private void processExtensions() {
		IExtensionRegistry _registry = Platform.getExtensionRegistry();
		IExtensionPoint _ext = _registry.getExtensionPoint(EXT_ID);
		IConfigurationElement[] _cfgs = _ext.getConfigurationElements();
		for (int i = 0; i < _cfgs.length; i++) {
			IDefinition _def;
			// The factory chooses the definition kind from the element; a result that is none of
			// the three kinds, including null, fails every instanceof and is skipped.
			_def = ExtensionDefinitionFactory.getDefinition(_cfgs[i]);
			if (_def instanceof IMetricDefinition) {
				// A later element with the same id replaces the earlier one in its map.
				m_metricDefs.put(_def.getId(), _def);
			} else if (_def instanceof ICategoryDefinition) {
				m_categories.put(_def.getId(), _def);
				ICategoryDefinition cDef = (ICategoryDefinition) _def;
				if (cDef.getImage() != null) {
					ImageDescriptor _desc = cDef.getImage();
					// Category images are created here, while metric and aggregate images wait
					// until their instances are created.
					m_images.put(_def.getId(), _desc.createImage());
				}
			} else if (_def instanceof IAggregateDefinition) {
				m_aggDefs.put(_def.getId(), _def);
			}
		}
	}

	/**
	 * @see org.eclipse.core.runtime.Plugin#stop(BundleContext)
	 */
	public void stop(BundleContext context) 
		throws Exception {
		// The workspace ignores removal of a listener that was never added, so stopping before any
		// instantiation is harmless.
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(m_listener);
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 * 
	 * @return MetricsPlugin
	 */
	public static MetricsPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the string from the plugin's resource bundle, or 'key' if not
	 * found.
	 * 
	 * @param key
	 * @return String
	 */
	public static String getResourceString(String key) {
		ResourceBundle bundle = MetricsPlugin.getDefault().getResourceBundle();
		try {
			// A null bundle and a missing key both fall back to the key itself, so "foo" yields
			// "foo".
			return (bundle != null) ? bundle.getString(key) : key;
		} catch (MissingResourceException e) {
			return key;
		}
	}

	/**
	 * Returns the plugin's resource bundle,
	 * 
	 * @return ResourceBundle
	 */
	public ResourceBundle getResourceBundle() {
		return resourceBundle;
	}

	/**
	 * Add a generic IValueListener to the list of listeners.
	 * @param _listener
	 */
	public void addMetricListener(IValueListener _listener) {
		// Only instances that exist now get the listener; metrics created later, or rebuilt after
		// releaseModel, do not.
		Collection _c = m_metricInst.values();
		Iterator _iter = _c.iterator();
		while (_iter.hasNext()) {
			IMetric _m = (IMetric) _iter.next();
			_m.addValueListener(_listener);
		}
	}

	/**
	 * Returns all the aggregates
	 * 
	 * @return IAggregateInstance[]
	 */
	public IAggregateInstance[] getAggregateMetrics() {
		// Same block as in getMetrics; whichever runs first builds everything. Aggregates need
		// metric instances, and the refresh must come after aggregates subscribe so that they
		// receive the seeded values.
		if (!m_instantiated) {
			createMetricInstances();
			createAggregateInstances();
			refreshRescources();
			ResourcesPlugin.getWorkspace().addResourceChangeListener(m_listener, IResourceChangeEvent.POST_CHANGE);
		}

		IAggregateInstance[] _ret = new IAggregateInstance[m_aggInst.size()];
		// Order follows HashMap iteration and is unspecified.
		return (IAggregateInstance[]) m_aggInst.values().toArray(_ret);
	}

	/**
	 * Returns all the metrics
	 * 
	 * @return IMetricInstance[]
	 */
	public IMetricInstance[] getMetrics() {
		if (!m_instantiated) {
			createMetricInstances();
			createAggregateInstances();
			refreshRescources();
			ResourcesPlugin.getWorkspace().addResourceChangeListener(m_listener, IResourceChangeEvent.POST_CHANGE);
		}

		IMetricInstance[] _ret = new IMetricInstance[m_metricInst.size()];
		return (IMetricInstance[]) m_metricInst.values().toArray(_ret);
	}

	/**
	 * Returns all the category IDs
	 * 
	 * @return String[]
	 */
	public String[] getCategoryIds() {
		// Empty until initModel has run.
		Set s = m_categories.keySet();

		String[] _ret = new String[s.size()];
		return (String[]) s.toArray(_ret);
	}

	/**
	 * Gets the label for a Category ID
	 * 
	 * @param id
	 * @return String
	 */
	public String getCategoryLabel(String id) {
		ICategoryDefinition _def = (ICategoryDefinition) m_categories.get(id);
		if (_def != null) {
			return _def.getName();
		}

		// An unknown id gives an empty string, not null.
		return ""; //$NON-NLS-1$

	}

	/**
	 * Instantiates the aggregates.
	 * 
	 */
	private void createAggregateInstances() {
		Iterator _iter = m_aggDefs.values().iterator();
		while (_iter.hasNext()) {
			IAggregateDefinition _def = (IAggregateDefinition) _iter.next();
			// A definition that yields null is skipped without a message and stays in m_aggDefs.
			IAggregateMetric _am = _def.getExecutableExtension();

			if (_am != null) {
				IMetricParticipant[] _parts;
				_parts = _def.getParticipants();
				ArrayList _located = new ArrayList();

				boolean abort = false;
				for (int i = 0; i < _parts.length; i++) {
					// Each participant must name a metric id in m_metricInst; metrics dropped in
					// createMetricInstances count as missing.
					IMetric _m = (IMetric) m_metricInst.get(_parts[i].getMetricId());
					if (_m == null) {
						// One missing participant rejects the whole aggregate, and because
						// listeners are attached only after every lookup succeeds, no metric is
						// left subscribed to it.
						abort = true;
						break;
					}

					_located.add(_m);
				}							

				if (!abort) {
					Iterator _mIter = _located.iterator();
					while (_mIter.hasNext()) {
						IMetric _metric = (IMetric) _mIter.next();
						// The raw aggregate, not its wrapper, listens, so metric changes reach the
						// aggregate's own valueChanged.
						_metric.addValueListener(_am);
					}

					AggregateWrapper _wrapper = new AggregateWrapper(_am);
					_wrapper.setCategoryId(_def.getCategoryId());
					_wrapper.setId(_def.getId());

					if (_def.getImage() != null) {
						ImageDescriptor _idesc = _def.getImage();
						Image _img = _idesc.createImage();
						m_images.put(_def.getId(), _img);
					}

					m_aggInst.put(_wrapper.getId(), _wrapper);

				} else {
					System.err.println("MetricAggregate: "
						+ _def.getId()
						+ " was misconfigured."); //$NON-NLS-1$
					// Removing through the iterator avoids a ConcurrentModificationException;
					// afterwards getNameForId no longer finds this aggregate's label.
					_iter.remove();
				}
				_located.clear();
				_located = null;
			}			
		}		
	}


	/**
	 * Instantiates the metrics.
	 * 
	 */
	private void createMetricInstances() {
		Iterator _iter = m_metricDefs.values().iterator();
		while (_iter.hasNext()) {
			IMetricDefinition _def = (IMetricDefinition) _iter.next();

			try {
				// A CoreException here skips only this definition, caught below.
				IMetric _metric = _def.getExecutableExtension();
				if (_metric != null) {
					MetricWrapper _wrapper = new MetricWrapper(_metric);
					_wrapper.setCategoryId(_def.getCategory());
					_wrapper.setId(_def.getId());

					Class[] _filter = null;
					try {
						// Names are resolved with Class.forName through this class's loader; one
						// unresolvable name drops the whole metric, so any aggregate that uses it
						// is rejected too.
						_filter = getFilter(_def.getTypeFilter());
					} catch (ClassNotFoundException e) {
						System.err.println("Bad filter defined for extension."); //$NON-NLS-1$
						e.printStackTrace();
						continue; // to next definition.
					}
					_wrapper.setFilter(_filter);

					if (_def.getImage() != null) {
						ImageDescriptor _idesc = _def.getImage();
						Image _img = _idesc.createImage();
						m_images.put(_def.getId(), _img);
					}

					// Keyed by definition id, which is what aggregate participants look up by
					// metric id.
					m_metricInst.put(_def.getId(), _wrapper);
				}
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
		// Only this method sets m_instantiated; releaseModel clears it.
		m_instantiated = true;
	}

	/**
	 * Resolves the given class names into classes.
	 * 
	 * @param _filter
	 * @return Class[]
	 */
	private Class[] getFilter(String[] _filter) throws ClassNotFoundException {
		ArrayList l = new ArrayList();
		try {
			for (int i = 0; i < _filter.length; i++) {
				l.add(Class.forName(_filter[i]));
			}

			Class[] ret = new Class[l.size()];
			return (Class[]) l.toArray(ret);
		} finally {
			// The list is cleared only after toArray has copied it into ret, so the returned array
			// keeps its classes.
			l.clear();
			l = null;
		}
	}

	/**
	 * Gets the Name based on the ID of the object.
	 * 
	 * @param id
	 * @return String
	 */
	public String getNameForId(String id) {
		ICategoryDefinition _def;

		// Lookup order is category, then metric, then aggregate; an id present in several maps
		// resolves to the first match.
		_def = (ICategoryDefinition) m_categories.get(id);
		if (_def != null) 	return _def.getName();

		IMetricDefinition _mDef;
		_mDef = (IMetricDefinition) m_metricDefs.get(id);
		if (_mDef != null) 	return _mDef.getLabel();

		IAggregateDefinition _aDef;
		_aDef = (IAggregateDefinition) m_aggDefs.get(id);
		if (_aDef != null) 	return _aDef.getLabel();

		return ""; //$NON-NLS-1$
	}

	/**
	 * Gets a category.
	 * 
	 * @param id
	 * @return ICategory
	 */
	public ICategory getCategory(String id) {
		// Returns null for unknown ids; the stored definitions must also implement ICategory for
		// the cast to succeed.
		return (ICategory) m_categories.get(id);
	}

	/**
	 * Synchronize resources
	 * 
	 */
	private void refreshRescources() {
		// One snapshot of the instances is shared by every dispatch in this walk.
		IMetric[] _metrics = new IMetric[m_metricInst.values().size()];
		_metrics = (IMetric[]) m_metricInst.values().toArray(_metrics);

		IProject[] _proj = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		for (int i = 0; i < _proj.length; i++) {
			// Each project is walked in full with REFRESH, which the counting metrics in this
			// package treat like an addition.
			dispatchEvent(IMetric.REFRESH, _proj[i], _metrics, true);
		}
	}

	/**
	 *  Recursively dispatch events to the metrics.
	 *  
	 * @param eventId
	 * @param _resource
	 * @param _metrics
	 * @param recurse
	 */
	private void dispatchEvent(int eventId, IResource _resource, IMetric[] _metrics, boolean recurse) 
		{
		// Every metric sees a resource before its children, so a project is reported before its
		// files.
		for (int i = 0; i < _metrics.length; i++) {
			_metrics[i].calculate(eventId, _resource);
		}

		if (recurse) {
			// Resources that do not adapt to IContainer end the recursion.
			IContainer _c = (IContainer) _resource.getAdapter(IContainer.class);
			if (_c != null) {
				try {					
					IResource[] _children = _c.members();
					for (int j = 0; j < _children.length; j++) {
						dispatchEvent(eventId, _children[j], _metrics, recurse);
					}
				} catch (CoreException e) {
					// A failing members call, for example on a closed project, skips only that
					// subtree; the resource itself has already been dispatched.
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Gets the image for an ID.
	 * 
	 * @param _id
	 * @return Image
	 */
	public Image getImage(String _id) {
		// Returns null for ids without an image, and for every id once releaseModel has run.
		return (Image) m_images.get(_id);
	}

}
