package alma.sourcecat.SourceCatalogueSearchImpl;

import alma.ACS.ComponentStates;
import alma.acs.component.ComponentLifecycle;
import alma.acs.container.ContainerServices;
import alma.sourcecat.CatalogueEntry;
import alma.sourcecat.ConeConstraints;
import alma.sourcecat.Date;
import alma.sourcecat.FluxConstraints;
import alma.sourcecat.Source;
import alma.sourcecat.SourceBrightness;
import alma.sourcecat.SourceCatalogueSearchOperations;
import alma.sourcecat.SourceName;
import alma.sourcecat.SourcePosition;
import alma.sourcecat.SourceQuery;
import alma.sourcecat.domain.Band;
import alma.sourcecat.domain.Catalogue;
import alma.sourcecat.lib.LibSourceCat;
import alma.sourcecat.lib.LibSourceCat.SearchParams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Source catalogue search component.
 */
public class SourceCatalogueSearchImpl implements ComponentLifecycle, SourceCatalogueSearchOperations {
	
	/**
	 * Created in initialize and set to null in cleanUp; every operation uses it, so operations
	 * work only between those two calls.
	 */
	private LibSourceCat lib;
	private ContainerServices containerServices;
	
	/* --------------- [ Component Lifecycle ] -------------- */
 
	/**
	 * initialize container services and the helper lib
	 */
	@Override
	public void initialize(ContainerServices containerServices) {
		// initialise all
		this.containerServices = containerServices;
		lib = new LibSourceCat();
	}

	/**
	 * execute
	 */
	@Override
	public void execute() {}

	/**
	 * cleanUp
	 */
	@Override
	public void cleanUp() {
		// clean up helper lib
		lib.cleanUp();
		lib = null;
	}

	/**
	 * aboutToAbort
	 */
	@Override
	public void aboutToAbort() {
		cleanUp();
	}

	/**
	 * @return current state
	 */
	@Override
	public ComponentStates componentState() {
		return containerServices.getComponentStateManager().getCurrentState();
	}

	/**
	 * @return the component name as registered in the CDB
	 */
	@Override
	public String name() {
		return containerServices.getName();
	}
	
	/* --------------- [ Operations ] -------------- */	
	
	public CatalogueEntry[] listCatalogues(){
		List<CatalogueEntry> cls = new ArrayList<CatalogueEntry>();
		for(Catalogue c :  lib.getCatalogues()){
			// Ids are cast to short, so an id above 32767 wraps; for example, 40000 becomes
			// -25536.
			cls.add(new CatalogueEntry(c.getCatalogue_name(), (short) c.getCatalogue_id()));
		}
		return cls.toArray(new CatalogueEntry[0]);
	}
	
	/**
	 * A band is set only if it lies wholly inside [min, max]. When several bands fit, the last one
	 * in list order wins. When none fit, no band filter applies.
	 */
	private void addBandId(SourceQuery query, final SearchParams params){
		// target frequency as set of bands
		if(query.frequency != null){
			List<Band> bds = lib.getBands();
			// band lookup by frequency interval (given constraints)
			double minf = query.frequency.min;
			double maxf = query.frequency.max;
			for(Band band : bds){
				// only pin-point bands which fall completely within the interval [min, max]
				if(minf <= band.getFrequency_min() &&  maxf >= band.getFrequency_max())
					params.setBand_id(new Integer(band.getBand_id()));
			}
		}
	}
	
	private void addCatalogues(SourceQuery query, final SearchParams params){
		// catalogue ids
		if(query.catalogues != null && query.catalogues.length > 0){
			Set<Integer> cs = new HashSet<Integer>();
			for(short sid : query.catalogues)
				cs.add(new Integer(sid));
			params.setCatalogues(cs);
		}
	}
	
	/**
	 * All four cone values are set together, so the search's null check on the group always sees
	 * them as present or absent as one.
	 */
	private void addCone(SourceQuery query, final SearchParams params){
		// cone constraints
		if(query.cone != null){
			ConeConstraints cons = query.cone;
			params.setRa(new Double(cons.ra)).setRadelta(new Double(cons.radelta)).setDec(new Double(cons.dec)).setDecdelta(new Double(cons.decdelta));
		}
	}
	
	private void addBrightness(SourceQuery query, final SearchParams params){
		// flux constraints
		FluxConstraints fluxc = query.flux;
		if(fluxc != null){
			params.setFlux_min(new Double(fluxc.min)).setFlux_max(new Double(fluxc.max));
		}
	}
	
	/**
	 * Calendar.MONTH counts from 0, so 1 is added to give a month from 1 to 12. The fields follow
	 * the default time zone.
	 */
	private static Date convert2Date(java.util.Date dt){
		java.util.Calendar cal = java.util.Calendar.getInstance();
		cal.setTime(dt);
		return new Date((short)cal.get(java.util.Calendar.YEAR), (short)(cal.get(java.util.Calendar.MONTH) + 1), (short)cal.get(java.util.Calendar.DAY_OF_MONTH), 
				(short)cal.get(java.util.Calendar.HOUR_OF_DAY), (short)cal.get(java.util.Calendar.MINUTE), (short)cal.get(java.util.Calendar.SECOND));
	}

	/**
	 * Each constraint that is null is left out of the search. maxSources applies only when 0 <
	 * maxSources < SOURCES_LIMIT, so 0 or 1000 both keep the 500 cap.
	 */
	@Override
	public Source[] submit(SourceQuery query) {
		// build query parameter
		SearchParams params = new SearchParams();
		addCatalogues(query, params);
		addCone(query, params);
		addBandId(query, params);
		addBrightness(query, params);
		// name, may wildcards etc should be escaped or replaced in the backend
		params.setName(query.sourceName);
		// max
		if(query.maxSources > 0 && query.maxSources < SearchParams.SOURCES_LIMIT)
			params.setMaxSources(query.maxSources);
		
		/* ---------------- [ DB Query ] ---------------- */
		// go and fetch something
		List<alma.sourcecat.domain.Source> srcs = lib.search(params);
		// domain to idl object
		ArrayList<Source> res = new ArrayList<Source>(srcs.size());
		for(alma.sourcecat.domain.Source src : srcs){
			// have names
			ArrayList<SourceName> sns = new ArrayList<SourceName>(src.getNames().size());
			for(alma.sourcecat.domain.Name sn : src.getNames()){
				// name, catalogue_id
				sns.add(new SourceName(sn.getSource_name(), (short)0));
			}
			// have measurements
			ArrayList<SourcePosition> sps = new ArrayList<SourcePosition>(src.getMeasurements().size());
			for(alma.sourcecat.domain.Measurement m : src.getMeasurements()){
				// Each measurement becomes its own position with exactly one brightness, so a
				// source with three measurements yields three positions.
				SourceBrightness[] bs ={
						new SourceBrightness(m.getFlux(), m.getBand().getFrequency_min(), m.getBand().getFrequency_max(), 
								(short)m.getCatalogue().getCatalogue_id(),
								convert2Date(m.getDate_observed()),
								convert2Date(m.getDate_created()))
				};
				sps.add(new SourcePosition(m.getRa().doubleValue(), m.getDec().doubleValue(), false, bs));
			}
			// Build query result
			res.add(new Source(sns.toArray(new SourceName[0]), sps.toArray(new SourcePosition[0])));
		}
		return res.toArray(new Source[0]);
	}
	
}
