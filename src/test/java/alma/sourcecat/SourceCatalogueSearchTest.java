/*
 * Loads a fixed set of catalogues, bands, sources and measurements once, then serves the search
 * component and reaches it through a stringified reference. Each test sets one constraint on an
 * otherwise empty query and reduces the answer to sorted first names, so results don't depend on
 * the order in which the component returns sources.
 */
package alma.sourcecat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import alma.ACS.ComponentStates;
import alma.acs.container.ComponentHost;
import alma.sourcecat.SourceCatalogueSearchImpl.SourceCatalogueSearchHelper;
import alma.sourcecat.domain.Band;
import alma.sourcecat.domain.Catalogue;
import alma.sourcecat.domain.HibernateUtil;
import alma.sourcecat.domain.Measurement;
import alma.sourcecat.domain.Name;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Logger;

import org.hibernate.Session;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CORBA.ORB;

/**
 * The component hosted as the start hosts it, called by a client on a second ORB, against rows
 * that the test puts into the catalogue database.
 */
public class SourceCatalogueSearchTest {
	/**
	 * GregorianCalendar counts months from 0, so 8 is September; the assertions expect 9 back, and
	 * 0 here as 1.
	 */
	private static final java.util.Date OBSERVED = new GregorianCalendar(2024, 8, 15, 10, 20, 30).getTime();
	private static final java.util.Date CREATED = new GregorianCalendar(2025, 0, 2, 3, 4, 5).getTime();
	/**
	 * Static so the tests can compare against the ids the sequence assigns on save.
	 */
	private static Catalogue vla = new Catalogue("VLA"), atca = new Catalogue("ATCA");
	private static ORB serverOrb, clientOrb;
	private static ComponentHost host;
	private static SourceCatalogueSearch search;

	@BeforeClass
	public static void hostComponent() throws Exception {
		try (Session session = HibernateUtil.getSessionFactory().openSession()) {
			session.beginTransaction();
			// Empties all six tables in one statement, so each run starts from exactly the rows
			// below instead of adding duplicates.
			session.createNativeQuery("TRUNCATE measurements, source_name, names, sources, bands, catalogues").executeUpdate();
			Band band3 = new Band("band 3", 84, 116), band6 = new Band("band 6", 211, 275);
			for (Object o : new Object[] { vla, atca, band3, band6 })
				session.save(o);
			// Fully qualified because the plain name Source is the CORBA result type in this
			// package.
			alma.sourcecat.domain.Source s3c273 = source(session, "3C 273");
			measure(session, s3c273, vla, band3, 1.0, 1, 0);
			measure(session, s3c273, vla, band6, 2.0, 1, 0);
			measure(session, s3c273, atca, band3, 3.0, 1, 0);
			// RA 359 and RA 0 for J0000 lie on either side of RA zero for the wrap-around cone
			// test; M87 stands alone at 180, 12.
			measure(session, source(session, "3C 279"), atca, band6, 5.0, 359, 0);
			measure(session, source(session, "J0000"), vla, band3, 0.5, 0, 0);
			measure(session, source(session, "M87"), atca, band3, 10.0, 180, 12);
			// Has a name but no measurements, so only filters that need no measurement can return
			// it.
			source(session, "3C 48");
			session.getTransaction().commit();
		}
		// The rows are already committed here, so the component's first query sees them.
		serverOrb = ComponentHost.loopbackOrb();
		host = new ComponentHost("SOURCECAT", new SourceCatalogueSearchHelper(Logger.getLogger("test")));
		String ior = serverOrb.object_to_string(host.activate(serverOrb));
		clientOrb = ORB.init(new String[0], null);
		// Named in full because the imported SourceCatalogueSearchHelper is the component's nested
		// helper.
		search = alma.sourcecat.SourceCatalogueSearchHelper.narrow(clientOrb.string_to_object(ior));
	}

	private static alma.sourcecat.domain.Source source(Session session, String name) {
		alma.sourcecat.domain.Source source = new alma.sourcecat.domain.Source();
		source.getNames().add(new Name(name));
		session.save(source);
		return source;
	}

	private static void measure(Session session, alma.sourcecat.domain.Source source, Catalogue catalogue, Band band,
			double flux, double ra, double dec) {
		Measurement m = new Measurement();
		m.setSource(source);
		m.setCatalogue(catalogue);
		m.setBand(band);
		m.setFlux(flux);
		m.setRa(ra);
		m.setDec(dec);
		m.setDate_observed(OBSERVED);
		m.setDate_created(CREATED);
		session.save(m);
	}

	@AfterClass
	public static void stop() {
		// Cleans up the component, then stops the client ORB before the server; shutdown(true)
		// waits for calls in progress.
		host.cleanUp();
		clientOrb.shutdown(true);
		serverOrb.shutdown(true);
	}

	private static SourceQuery query() {
		// No catalogue ids, three null constraints, an empty name and maxSources 0, which the
		// tests expect to return all five sources.
		return new SourceQuery(new short[0], null, null, null, "", 0);
	}

	/** First names of the sources found, sorted, one entry per source returned. */
	private static String[] found(SourceQuery query) {
		return Arrays.stream(search.submit(query)).map(s -> s.names[0].name).sorted().toArray(String[]::new);
	}

	private static String[] cone(double ra, double radelta, double dec, double decdelta) {
		SourceQuery query = query();
		query.cone = new ConeConstraints(ra, radelta, dec, decdelta);
		return found(query);
	}

	@Test
	public void hostedComponentAnswersNameAndState() {
		assertEquals("SOURCECAT", search.name());
		assertEquals(ComponentStates.COMPSTATE_OPERATIONAL, search.componentState());
	}

	@Test
	public void listCataloguesReturnsNamesAndIds() {
		Map<Short, String> catalogues = new TreeMap<>();
		for (CatalogueEntry entry : search.listCatalogues())
			catalogues.put(entry.id, entry.name);
		assertEquals(Map.of((short) vla.getCatalogue_id(), "VLA", (short) atca.getCatalogue_id(), "ATCA"), catalogues);
	}

	@Test
	public void submitReturnsEachSourceOnceWithAPositionPerMeasurement() {
		SourceQuery query = query();
		query.sourceName = "3C 273";
		Source[] sources = search.submit(query);
		assertEquals(1, sources.length);
		assertEquals("3C 273", sources[0].names[0].name);
		// 3C 273 has three measurements, so it has three positions, each with one brightness;
		// these are keyed by flux because their order isn't fixed.
		assertEquals(3, sources[0].positions.length);
		Map<Double, SourceBrightness> byFlux = new TreeMap<>();
		for (SourcePosition position : sources[0].positions) {
			assertEquals(1, position.ra, 0);
			assertEquals(0, position.dec, 0);
			assertEquals(1, position.brightness.length);
			byFlux.put(position.brightness[0].flux, position.brightness[0]);
		}
		assertEquals(Arrays.asList(1.0, 2.0, 3.0), Arrays.asList(byFlux.keySet().toArray()));
		SourceBrightness b = byFlux.get(3.0);
		assertEquals(atca.getCatalogue_id(), b.catalogue_id);
		assertEquals(84, b.frequency_min, 0);
		assertEquals(116, b.frequency_max, 0);
		Date o = b.observed, c = b.created;
		assertArrayEquals(new short[] { 2024, 9, 15, 10, 20, 30 }, new short[] { o.year, o.month, o.day, o.hour, o.minute, o.second });
		assertArrayEquals(new short[] { 2025, 1, 2, 3, 4, 5 }, new short[] { c.year, c.month, c.day, c.hour, c.minute, c.second });
	}

	@Test
	public void coneMatchesInTheMiddleAndAcrossRaZero() {
		assertArrayEquals(new String[] { "M87" }, cone(180, 1, 12, 1));
		// Dec 5 ± 1 spans 4 to 6, and no source lies there.
		assertArrayEquals(new String[0], cone(1, 1, 5, 1));
		String[] aroundZero = { "3C 273", "3C 279", "J0000" };
		// RA 2 ± 5 spans −3 to 7 and must wrap to take in 359; 358 ± 5 spans 353 to 363 and must
		// wrap to take in 0 and 1.
		assertArrayEquals(aroundZero, cone(2, 5, 0, 5));
		assertArrayEquals(aroundZero, cone(358, 5, 0, 5));
	}

	@Test
	public void frequencyPicksOnlyABandWhollyInside() {
		SourceQuery query = query();
		query.frequency = new FrequencyConstraints(80, 120);
		// 80 to 120 wholly holds band 3 (84 to 116) but not band 6; 100 to 110 holds no whole
		// band, and the expected answer is every source, 3C 48 included.
		assertArrayEquals(new String[] { "3C 273", "J0000", "M87" }, found(query));
		query.frequency = new FrequencyConstraints(100, 110);
		assertArrayEquals(new String[] { "3C 273", "3C 279", "3C 48", "J0000", "M87" }, found(query));
	}

	@Test
	public void fluxRangeNamePatternAndCatalogues() {
		SourceQuery query = query();
		query.flux = new FluxConstraints(4, 6);
		// Only 3C 279, with a flux of 5.0, lies between 4 and 6.
		assertArrayEquals(new String[] { "3C 279" }, found(query));
		query = query();
		// % matches any rest of the name, so 3C 48 matches even without measurements.
		query.sourceName = "3C%";
		assertArrayEquals(new String[] { "3C 273", "3C 279", "3C 48" }, found(query));
		query = query();
		query.catalogues = new short[] { (short) vla.getCatalogue_id() };
		assertArrayEquals(new String[] { "3C 273", "J0000" }, found(query));
	}

	@Test
	public void maxSourcesLimitsOnlyWhenAboveZero() {
		SourceQuery query = query();
		query.maxSources = 1;
		assertEquals(1, found(query).length);
		query.maxSources = 2;
		assertEquals(2, found(query).length);
		query.maxSources = 0;
		// Zero means no limit and returns all five.
		assertEquals(5, found(query).length);
	}
}
