package alma.sourcecat.domain;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Holds the one SessionFactory, built from hibernate.cfg.xml when the class is first used. The
 * build connects to the database, so it fails when the database can't be reached.
 */
public final class HibernateUtil {
	private static final SessionFactory sessionFactory = new Configuration().configure().buildSessionFactory();

	private HibernateUtil() {}

	public static SessionFactory getSessionFactory() {
		return sessionFactory;
	}
}
