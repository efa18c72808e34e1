// Stand-in for the container: the start that does the container's part for the one component it
// hosts. It builds the component through its helper, drives its lifecycle, serves it over CORBA
// on loopback, and cleans it up on stop.
package alma.acs.container;

import alma.ACS.ComponentStates;
import alma.acs.component.ComponentLifecycle;
import alma.acs.component.ComponentStateManager;
import alma.sourcecat.SourceCatalogueSearchImpl.SourceCatalogueSearchHelper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.logging.Logger;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * Usage: ComponentHost &lt;component name&gt; &lt;IOR file&gt;
 */
public class ComponentHost implements ContainerServices {
	private final String name;
	private final ComponentHelper helper;
	private volatile ComponentStates state = ComponentStates.COMPSTATE_NEW;
	private ComponentLifecycle component;

	public ComponentHost(String name, ComponentHelper helper) {
		this.name = name;
		this.helper = helper;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public ComponentStateManager getComponentStateManager() {
		return () -> state;
	}

	/**
	 * Creates the component through the helper, initializes and executes it, and activates its
	 * tie in the ORB's RootPOA. An exception from initialize ends this before anything is served.
	 */
	public org.omg.CORBA.Object activate(ORB orb) throws Exception {
		component = helper._createComponentImpl();
		component.initialize(this);
		state = ComponentStates.COMPSTATE_INITIALIZED;
		component.execute();
		state = ComponentStates.COMPSTATE_OPERATIONAL;
		POA poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
		poa.the_POAManager().activate();
		return poa.servant_to_reference(helper._getPOATieClass()
				.getConstructor(helper._getOperationsInterface()).newInstance(component));
	}

	public void cleanUp() {
		component.cleanUp();
		state = ComponentStates.COMPSTATE_DEFUNCT;
		System.out.println("cleanUp ran for " + name);
	}

	/**
	 * An ORB that listens on loopback only.
	 */
	public static ORB loopbackOrb() {
		Properties props = new Properties();
		props.setProperty("OAIAddr", "127.0.0.1");
		return ORB.init(new String[0], props);
	}

	public static void main(String[] args) throws Exception {
		ORB orb = loopbackOrb();
		ComponentHost host = new ComponentHost(args[0], new SourceCatalogueSearchHelper(Logger.getLogger(args[0])));
		String ior = orb.object_to_string(host.activate(orb));
		Files.write(Paths.get(args[1]), ior.getBytes());
		System.out.println(ior);
		Runtime.getRuntime().addShutdownHook(new Thread(host::cleanUp));
		orb.run();
	}
}
