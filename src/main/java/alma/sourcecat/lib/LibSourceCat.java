package alma.sourcecat.lib;

import alma.sourcecat.domain.Band;
import alma.sourcecat.domain.Catalogue;
import alma.sourcecat.domain.HibernateUtil;

import java.util.List;
import java.util.Set;

import org.hibernate.Session;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;

/**
 * Holds one Hibernate session, opened in the constructor and closed in cleanUp. A Hibernate
 * session is not thread-safe, so one instance should serve one caller at a time.
 */
public final class LibSourceCat {
	/* --------- [ Search parameters ] --------- */

	public static final class SearchParams {
		/**
		 * Default and upper cap for the number of results per search.
		 */
		public static int SOURCES_LIMIT = 500;
		private Set<Integer> catalogues;
		private String name;
		private Integer band_id;
		private Double flux_min;
		private Double flux_max;
		private Double ra;
		private Double radelta;
		private Double dec;
		private Double decdelta;
		// limits results to this number, can never be more than SOURCES_LIMIT
		private int maxSources = SOURCES_LIMIT;

		public SearchParams setCatalogues(Set<Integer> catalogues) {
			this.catalogues = catalogues;
			return this;
		}

		public SearchParams setName(String name) {
			this.name = name;
			return this;
		}

		public SearchParams setBand_id(Integer band_id) {
			this.band_id = band_id;
			return this;
		}

		public SearchParams setFlux_min(Double flux_min) {
			this.flux_min = flux_min;
			return this;
		}

		public SearchParams setFlux_max(Double flux_max) {
			this.flux_max = flux_max;
			return this;
		}

		public SearchParams setRa(Double ra) {
			this.ra = ra;
			return this;
		}

		public SearchParams setRadelta(Double radelta) {
			this.radelta = radelta;
			return this;
		}

		public SearchParams setDec(Double dec) {
			this.dec = dec;
			return this;
		}

		public SearchParams setDecdelta(Double decdelta) {
			this.decdelta = decdelta;
			return this;
		}

		/**
		 * Values of SOURCES_LIMIT or more are ignored and the earlier value is kept, so 800 leaves 500.
		 */
		public SearchParams setMaxSources(int lim) {
			// check overall limit
			if (lim < SOURCES_LIMIT)
				this.maxSources = lim;
			return this;
		}
	}

	// this is used to make comparison errors restricted to 1e-9
	private static Double compare_threshold = new Double(1e-9);
	private Session db_session;

	// constructor(s)
	public LibSourceCat() {
		db_session = HibernateUtil.getSessionFactory().openSession();
	}

	/**
	 * After this the instance has no session, so any further call throws.
	 */
	public void cleanUp() {
		db_session.close();
		db_session = null;
	}

	public List<Catalogue> getCatalogues() {
		return db_session.createCriteria(Catalogue.class).list();
	}

	public List<Band> getBands() {
		return db_session.createCriteria(Band.class).list();
	}

	/* Build a search which on source level is like the following:
	 * search for name=1 AND catalogue in (2,3) AND c.name != (blank) AND b.identifier = 4 AND m.flux BETWEEN fl and fm
	 */
	@SuppressWarnings("unchecked")
	public List<alma.sourcecat.domain.Source> search(SearchParams params) {
		// the name attribute lives on the source level, search the name table
		// first
		org.hibernate.Criteria root = db_session.createCriteria(alma.sourcecat.domain.Source.class);
		/*
		 * If name is not blank do a search over all names in the name table,
		 * the criterion will inner join name(s) to not thrown out results
		 */
		if (params.name != null && !params.name.isEmpty())
			root = root.createAlias("names", "n").add(Restrictions.like("n.source_name", params.name));
		// make the measurement our new root for search, left joined so that a source without
		// measurements is still found when no measurement constraint is given
		org.hibernate.Criteria m_criteria = root.createCriteria("measurements", JoinType.LEFT_OUTER_JOIN);
		// catalogues set != null and at least one catalogue given
		if (params.catalogues != null && params.catalogues.size() > 0) {
			// Aliases join as inner joins, so measurements without a matching catalogue are
			// dropped when this filter is set.
			m_criteria = m_criteria.createAlias("catalogue", "c")
					.add(Restrictions.in("c.catalogue_id", params.catalogues));
		}
		// band
		if (params.band_id != null)
			m_criteria = m_criteria.createAlias("band", "b").add(Restrictions.eq("b.band_id", params.band_id));
		// flux/brightness
		if (params.flux_min != null && params.flux_max != null)
			m_criteria = m_criteria.add(Restrictions.between("flux", params.flux_min, params.flux_max));		
		// cone search
		// NOTE that this means (around) zero problems, since we may have a box that spans 360/0 resulting in wrap around
		if (params.ra != null && params.radelta != null && params.dec != null && params.decdelta != null) {
			// Example: ra 2 and radelta 5 give low -3, so RA must lie in [357, 360] or [0, 7]. ra
			// 358 gives high 363, so RA must lie in [353, 360] or [0, 3]. DEC is never wrapped.
			double ra_delta_low = params.ra - params.radelta;
			// The 1e-9 margin on upper bounds lets a value equal to the bound pass despite
			// rounding.
			double ra_delta_high = params.ra + params.radelta + compare_threshold;
			/* ra and dec on measurement level
			 * two cases, either we cross 0 degree of RA or do not 
			 */
			if (ra_delta_low < 0) {
				// first add on RA, add the warped box to the other side (360 deg) and make sure that beyond 0 degree also pass			
				m_criteria = m_criteria.add(Restrictions.or(
						Restrictions.between("ra", ra_delta_low + 360, 360 + compare_threshold),
						Restrictions.between("ra", 0.0, ra_delta_high)));
			} else if (ra_delta_high > 360) {
				// passed 0 degree RA, cut off and continue past 0
				m_criteria = m_criteria.add(Restrictions.or(
						Restrictions.between("ra", ra_delta_low, 360 + compare_threshold),
						Restrictions.between("ra", 0.0, ra_delta_high - 360)));
			} else 
				// no overblow on the other side, something in the middle of the circle where there are no 360/0 troubles
				m_criteria = m_criteria.add(Restrictions.between("ra", ra_delta_low, ra_delta_high));
			// want closed interval for delta DEC search
			m_criteria = m_criteria.add(Restrictions.between("dec", params.dec - params.decdelta, params.dec + params.decdelta));
		}
		// return query: the limit counts distinct sources, which are then loaded by id
		List<Integer> ids = root.setProjection(Projections.distinct(Projections.id())).setMaxResults(params.maxSources).list();
		return db_session.byMultipleIds(alma.sourcecat.domain.Source.class).multiLoad(ids);
	}
}
